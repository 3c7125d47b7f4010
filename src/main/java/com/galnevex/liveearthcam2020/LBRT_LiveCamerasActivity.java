/*
 * onCreate fills the camera list before it builds LBRT_LiveCamAdapter with that list, and it
 * registers itself as the adapter's click listener. A tapped position indexes the same list, and
 * its URL and name go to the player activity as the extras "path" and "name".
 */
package com.galnevex.liveearthcam2020;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Lists the live cameras of assets/live_cams.json; a tap opens the camera in the player.
 */
public class LBRT_LiveCamerasActivity extends AppCompatActivity implements LBRT_LiveCamAdapter.ItemClickListener {

    /**
     * Rows keep the order of the JSON array, and onItemClick reads them by adapter position.
     */
    ArrayList<HashMap<String, String>> liveCamsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbrt_activity_live_cameras);
        loadLiveCams();
        RecyclerView recyclerView = findViewById(R.id.rvLiveCameras);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LBRT_LiveCamAdapter adapter = new LBRT_LiveCamAdapter(this, liveCamsList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each camera object's fields become one row's keys: live_cam_name, live_cam_country, lat,
     * lon and live_cam_url_mpeg.
     */
    private void loadLiveCams() {
        try (InputStream in = getAssets().open("live_cams.json")) {
            // The \A delimiter makes next() return the whole stream as one token. An empty file
            // makes next() throw, which is caught below and leaves the list empty.
            JSONArray cams = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < cams.length(); i++) {
                JSONObject cam = cams.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> keys = cam.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns numbers into text as well, so a numeric lat such as 35.659
                    // is stored as the string "35.659".
                    row.put(key, cam.getString(key));
                }
                liveCamsList.add(row);
            }
        } catch (Exception e) {
            // Any failure (missing asset, bad JSON) ends loading. Rows already added stay, and the
            // screen shows those or none.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, LBRT_HORI_CustomPlayerControlActivity.class);
        // A key missing from the row gives a null extra instead of an error.
        intent.putExtra("path", liveCamsList.get(position).get("live_cam_url_mpeg"));
        intent.putExtra("name", liveCamsList.get(position).get("live_cam_name"));
        startActivity(intent);
    }

    /**
     * Turns dp into pixels by the display's density, so 50 dp is 150 px at density 3.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The float cast avoids integer division. At 420 dpi, 420/160 would truncate to 2, but the
        // cast gives 2.625, so 50 dp becomes 131.25 px.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
