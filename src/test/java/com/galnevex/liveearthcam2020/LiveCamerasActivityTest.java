/*
 * Both tests start LBRT_LiveCamerasActivity on the shipped assets and give the RecyclerView an
 * exact 1080 by 1920 layout so that row holders exist. They check a row's texts, the player intent
 * a tap sends, and what rebinding does to a row's thumbnail.
 */
package com.galnevex.liveearthcam2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveCamerasActivityTest {

    @Test
    public void rowsShowTheShippedCamerasAndATapOpensThePlayer() {
        LBRT_LiveCamerasActivity activity = Robolectric.buildActivity(LBRT_LiveCamerasActivity.class).setup().get();
        RecyclerView list = laidOutList(activity);
        // This count matches the five objects in the shipped live_cams.json, so editing the asset
        // breaks the test.
        assertEquals(5, list.getAdapter().getItemCount());

        // Position 1 is the second object in the file, because rows keep JSON order.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Shibuya Crossing", ((TextView) row.findViewById(R.id.cameraTitle)).getText().toString());
        assertEquals("Japan", ((TextView) row.findViewById(R.id.cityName)).getText().toString());
        assertEquals("Lat: 35.659", ((TextView) row.findViewById(R.id.latTv)).getText().toString());
        assertEquals("Lon: 139.700", ((TextView) row.findViewById(R.id.lngTv)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LBRT_HORI_CustomPlayerControlActivity.class.getName(), intent.getComponent().getClassName());
        // The "path" extra carries the row's live_cam_url_mpeg value unchanged.
        assertEquals("https://www.youtube.com/embed/DjdUEyjx8GM", intent.getStringExtra("path"));
        assertEquals("Shibuya Crossing", intent.getStringExtra("name"));
    }

    @Test
    public void aRecycledRowWithoutAnEmbeddedVideoLosesThePreviousThumbnail() throws InterruptedException {
        LBRT_LiveCamerasActivity activity = Robolectric.buildActivity(LBRT_LiveCamerasActivity.class).setup().get();
        RecyclerView list = laidOutList(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = holder.itemView.findViewById(R.id.insidecatimg_iv);
        // Glide loads off the main thread and delivers the image on it. The loop therefore sleeps
        // and drains the main looper up to 500 times, about 5 s, stopping as soon as a drawable
        // appears.
        Glide.with(activity).load(new ColorDrawable(Color.RED)).into(thumbnail);
        for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumbnail.getDrawable());

        ((LBRT_LiveCamAdapter) list.getAdapter()).liveCamsListFull.get(0).put("live_cam_url_mpeg", "https://www.example.com/live");
        list.getAdapter().bindViewHolder(holder, 0);
        assertNull(thumbnail.getDrawable());
    }

    private static RecyclerView laidOutList(LBRT_LiveCamerasActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvLiveCameras);
        // An exact measure and layout gives the list a fixed size, so holders for the first
        // positions exist before they are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return list;
    }
}
