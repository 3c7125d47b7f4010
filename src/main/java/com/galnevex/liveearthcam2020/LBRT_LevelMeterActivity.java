/*
 * Shows a bubble-level screen with the device tilt in degrees on two labels, a rotation-driven
 * AccelerometerView and an adaptive banner ad. SensorListener reports rotation through
 * onRotationChanged, which forwards it to the view. A Handler loop polls the listener's X and Y
 * readings, starting 210 ms after onCreate and then repeating every 50 ms. The sensor listener
 * runs between onStart and onStop, while the polling loop runs until onDestroy removes it. The
 * static activity field points at the instance that last resumed and is cleared when that instance
 * is destroyed.
 */
package com.galnevex.liveearthcam2020;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galnevex.liveearthcam2020.levelmeter.AccelerometerView;
import com.galnevex.liveearthcam2020.levelmeter.SensorListener;

public class LBRT_LevelMeterActivity extends AppCompatActivity implements SensorListener.OnValueChangedListener {

    public Handler handler;
    public Runnable runnableCode;
    public static Activity activity;
    public static double degreesX = -1;
    public static double degreesY = -1;
    private TextView angleX;
    private TextView angleY;
    private SensorListener mSensorListener;
    private AccelerometerView mAccelerometerView;
    float correctBubbleX, correctBubbleY, correctBubbleZ;

    private FrameLayout adContainerView;
    AdView adView;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_level_meter);
        loadBanner();
        // If any step here throws, the remaining steps are skipped and only a stack trace is
        // printed. mSensorListener can then be null, which onStart and onStop check for, and the
        // polling loop never starts.
        try {
            angleX = findViewById(R.id.angleX);
            angleY = findViewById(R.id.angleY);
            mSensorListener = new SensorListener(this);
            mSensorListener.setOnValueChangedListener(this);
            mAccelerometerView = findViewById(R.id.accelerometer_view);
            initBubbleLevelsLoop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tick updates the readings and re-posts runnableCode after 50 ms, so the refresh repeats
     * until onDestroy removes it.
     */
    class LevelUpdater implements Runnable {
        public void run() {
            updateBubbleLevels();
            handler.postDelayed(runnableCode, 50);
        }
    }

    public void onRotationChanged(float azimuth, float pitch, float roll) {
        this.mAccelerometerView.getSensorValue().setRotation(azimuth, pitch, roll);
    }

    public void onMagneticFieldChanged(float strength) {
    }

    public void onStart() {
        super.onStart();
        if (mSensorListener != null) {
            mSensorListener.start();
        }
    }

    public void onStop() {
        if (mSensorListener != null) {
            mSensorListener.stop();
        }
        super.onStop();
    }

    public void initBubbleLevelsLoop() {
        this.handler = new Handler();
        this.runnableCode = new LevelUpdater();
        this.handler.postDelayed(this.runnableCode, 210);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void updateBubbleLevels() 
    {
        // mSensorListener is non-null whenever the loop runs, because initBubbleLevelsLoop is
        // called only after it is assigned.
        this.correctBubbleX = mSensorListener.getX();
        this.correctBubbleY = this.mSensorListener.getY();
        this.correctBubbleZ = this.mSensorListener.getZ();

        // Readings are clamped to ±9.8 so their ratio to 9.82 stays inside asin's domain of -1 to
        // 1. For example, X = 4.91 gives asin(0.5) = 30°, shown as "X = 30°". X = 12 is clamped to
        // 9.8, which gives asin(0.998) ≈ 86°, the largest angle that can be shown.
        if (this.correctBubbleX > 9.8d) {
            this.correctBubbleX = 9.8f;
        }
        if (this.correctBubbleX < -9.8d) {
            this.correctBubbleX = -9.8f;
        }
        if (this.correctBubbleY > 9.8d) {
            this.correctBubbleY = 9.8f;
        }
        if (this.correctBubbleY < -9.8d) {
            this.correctBubbleY = -9.8f;
        }

        degreesX = Math.toDegrees(Math.asin(this.correctBubbleX / 9.82d));

        degreesY = Math.toDegrees(Math.asin(this.correctBubbleY / 9.82d));

        // Negative angles above -1 are set to 0 so that "%.0f" prints "0" and not "-0" for a
        // nearly level device; for example, -0.4 becomes 0.
        if (degreesX > -1.0d && degreesX < 0.0d) {
            degreesX = 0.0d;
        }
        if (degreesY > -1.0d && degreesY < 0.0d) {
            degreesY = 0.0d;
        }


        this.angleX.setText(String.format("X = %.0f°", degreesX));
        this.angleY.setText(String.format("Y = %.0f°", degreesY));
    }

    public void onResume() {
        try {
            super.onResume();
            // Publishes this instance statically for other code. onDestroy clears the field only
            // while it still points here, so a newer instance's reference is not wiped.
            activity = this;
        }
        catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // handler is null if onCreate failed before initBubbleLevelsLoop. Removing runnableCode
        // ends the 50 ms loop.
        if (handler != null) {
            handler.removeCallbacks(runnableCode);
        }
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        finish();
    }

    private void loadBanner() {

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_level_meter_id));
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        View layADs=findViewById(R.id.layADs);
        // The layADs container's height is set from the chosen banner height, which is in dp, so
        // the layout reserves the banner's space.
        layADs.getLayoutParams().height= (int) LBRT_LiveCamerasActivity.convertDpToPixel(adSize.getHeight(), this);

        // Next, create an ad request
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        // Start loading ads
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp is pixels divided by density. For example, 1080 px at density 3.0 gives 360
        // dp, which becomes the adaptive banner width.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
