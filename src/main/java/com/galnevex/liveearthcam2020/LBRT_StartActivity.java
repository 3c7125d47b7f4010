/*
 * onCreate makes this activity the click listener of all three buttons, and onClick maps the
 * clicked view's id to the activity it starts. This screen is not finished, so it stays beneath
 * whichever screen opens.
 */
package com.galnevex.liveearthcam2020;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen the splash hands on to: one button each for the live cameras, the sensors and
 * the level meter.
 */
public class LBRT_StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbrt_activity_start);
        findViewById(R.id.btnLiveCameras).setOnClickListener(this);
        findViewById(R.id.btnSensors).setOnClickListener(this);
        findViewById(R.id.btnLevelMeter).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btnLiveCameras:
                startActivity(new Intent(this, LBRT_LiveCamerasActivity.class));
                break;
            case R.id.btnSensors:
                startActivity(new Intent(this, LBRT_SensorActivity.class));
                break;
            case R.id.btnLevelMeter:
                startActivity(new Intent(this, LBRT_LevelMeterActivity.class));
                break;
        }
    }
}
