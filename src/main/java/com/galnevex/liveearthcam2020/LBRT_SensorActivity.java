/*
 * Shows live readings from thirteen device sensor types on one screen, with an adaptive banner ad
 * below them. onCreate sizes the panels, loads the banner, then calls startSensing, which asks the
 * SensorManager for the default sensor of each type and registers this activity for every one the
 * device has. Each reading arrives in onSensorChanged, which picks the branch for the event's
 * sensor type, keeps the value array and writes the formatted numbers into that sensor's text
 * views. onDestroy unregisters through stopSensing and clears the static activity reference, so
 * startSensing must have set sensorManager before stopSensing can run.
 */
package com.galnevex.liveearthcam2020;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galnevex.liveearthcam2020.Extras.HelperResizer;
import com.galnevex.liveearthcam2020.Extras.RobotoRegular;

public class LBRT_SensorActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Points at the most recently resumed instance until it is destroyed.
     */
    public static Activity activity;
    ImageView img_back;
    /**
     * Default sensor of each type, or null when the device has none of that type; filled in by
     * startSensing.
     */
    Sensor accelerometer;
    Sensor gravity;
    Sensor gyroscope;
    Sensor linearAcceleration;
    Sensor rotationVector;
    Sensor gameRotationVector;
    Sensor geomagneticRotationVector;
    Sensor magneticField;
    Sensor proximity;
    Sensor ambientTemperature;
    Sensor light;
    Sensor pressure;
    /**
     * Set only in startSensing, so it stays null if onCreate throws before that call.
     */
    SensorManager sensorManager;
    Sensor relativeHumidity;
    /**
     * One panel per sensor type; onCreate passes the same 331 by 354 to HelperResizer for each.
     */
    LinearLayout mAcc;
    LinearLayout mGra;
    LinearLayout mGyro;
    LinearLayout mLinear;
    LinearLayout mRotation;
    LinearLayout mGame;
    LinearLayout mGeo;
    LinearLayout mMagnetic;
    LinearLayout mProximity;
    LinearLayout mAmbient;
    LinearLayout mLight;
    LinearLayout mPressure;
    LinearLayout mHumidity;
    /**
     * Three section headers, each passed 419 by 96 in onCreate.
     */
    RobotoRegular mHeader1;
    RobotoRegular mHeader2;
    RobotoRegular mHeader3;
    /**
     * Set to true by onSensorChanged when an event of the matching type arrives, and reset to
     * false in onCreate before sensing starts.
     */
    boolean accCheck;
    boolean graCheck;
    boolean gyrCheck;
    boolean linAccCheck;
    boolean rotVecCheck;
    boolean gamRotVecCheck;
    boolean geoRotVecCheck;
    boolean magFieCheck;
    boolean proCheck;
    boolean ambTemCheck;
    boolean ligCheck;
    boolean preCheck;
    boolean relHumCheck;
    /**
     * The values array from the latest event of each type, kept as handed in by the event; null
     * until the first event of that type.
     */
    float[] acc;
    float[] gra;
    float[] gyr;
    float[] linAcc;
    float[] rotVec;
    float[] gamRotVec;
    float[] geoRotVec;
    float[] magFie;
    float[] pro;
    float[] ambTem;
    float[] lig;
    float[] pre;
    float[] relHum;
    /**
     * The banner AdView is created in code and added to this container by loadBanner.
     */
    private FrameLayout adContainerView;
    AdView adView;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Remove title bar
        super.onCreate(savedInstanceState);
        // Android refuses a window feature requested after content is set, so this call and the
        // fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //set content view AFTER ABOVE sequence (to avoid crash)
        HelperResizer.getheightandwidth(getApplicationContext());
        setContentView(R.layout.activity_sensor);
        // The banner is loaded outside the try block, so it still appears even if a view lookup or
        // sensor registration below fails.
        loadBanner();
        // Any failure here is only printed; the activity stays open with the panels resized so
        // far, and sensing may never start.
        try {
            mAcc = findViewById(R.id.accelerometer_layout);
            HelperResizer.setSize(mAcc, 331, 354);
            mGra = findViewById(R.id.gravity_layout);
            HelperResizer.setSize(mGra, 331, 354);
            mGyro = findViewById(R.id.gyroscope_layout);
            HelperResizer.setSize(mGyro, 331, 354);
            mLinear = findViewById(R.id.linearAcceleration_layout);
            HelperResizer.setSize(mLinear, 331, 354);
            mRotation = findViewById(R.id.rotationVector_layout);
            HelperResizer.setSize(mRotation, 331, 354);
            mGame = findViewById(R.id.gameRotationVector_layout);
            HelperResizer.setSize(mGame, 331, 354);
            mGeo = findViewById(R.id.geomagneticRotationVector_layout);
            HelperResizer.setSize(mGeo, 331, 354);
            mMagnetic = findViewById(R.id.magneticField_layout);
            HelperResizer.setSize(mMagnetic, 331, 354);
            mProximity = findViewById(R.id.proximity_layout);
            HelperResizer.setSize(mProximity, 331, 354);
            mAmbient = findViewById(R.id.ambientTemperature_layout);
            HelperResizer.setSize(mAmbient, 331, 354);
            mLight = findViewById(R.id.light_layout);
            HelperResizer.setSize(mLight, 331, 354);
            mPressure = findViewById(R.id.pressure_layout);
            HelperResizer.setSize(mPressure, 331, 354);
            mHumidity = findViewById(R.id.humidity_layout);
            HelperResizer.setSize(mHumidity, 331, 354);
            mHeader1 = findViewById(R.id.sensor_header1);
            HelperResizer.setSize(mHeader1, 419, 96);
            mHeader2 = findViewById(R.id.sensor_header2);
            HelperResizer.setSize(mHeader2, 419, 96);
            mHeader3 = findViewById(R.id.sensor_header3);
            HelperResizer.setSize(mHeader3, 419, 96);
            // Handles and flags are cleared before registering, so each creation starts with no
            // reading recorded.
            accelerometer = null;
            gravity = null;
            gyroscope = null;
            linearAcceleration = null;
            rotationVector = null;
            gameRotationVector = null;
            geomagneticRotationVector = null;
            magneticField = null;
            proximity = null;
            ambientTemperature = null;
            light = null;
            pressure = null;
            relativeHumidity = null;
            accCheck = false;
            graCheck = false;
            gyrCheck = false;
            linAccCheck = false;
            rotVecCheck = false;
            gamRotVecCheck = false;
            geoRotVecCheck = false;
            magFieCheck = false;
            proCheck = false;
            ambTemCheck = false;
            ligCheck = false;
            preCheck = false;
            relHumCheck = false;
            startSensing();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers only the sensors that exist; getDefaultSensor returns null for a missing type, so
     * that panel simply never gets an event and keeps whatever text it had. All use
     * SENSOR_DELAY_GAME, and with no Handler given, events are delivered on the main thread, where
     * onSensorChanged can touch views directly.
     */
    @SuppressLint("WrongConstant")
    public void startSensing() {
        // Kept in a field because stopSensing and onDestroy need the same manager.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity != null) {
            sensorManager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_GAME);
        }
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
        linearAcceleration = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        if (linearAcceleration != null) {
            sensorManager.registerListener(this, linearAcceleration, SensorManager.SENSOR_DELAY_GAME);
        }
        rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotationVector != null) {
            sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_GAME);
        }
        gameRotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (gameRotationVector != null) {
            sensorManager.registerListener(this, gameRotationVector, SensorManager.SENSOR_DELAY_GAME);
        }
        geomagneticRotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR);
        if (geomagneticRotationVector != null) {
            sensorManager.registerListener(this, geomagneticRotationVector, SensorManager.SENSOR_DELAY_GAME);
        }
        magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticField != null) {
            sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_GAME);
        }
        proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_GAME);
        }
        ambientTemperature = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (ambientTemperature != null) {
            sensorManager.registerListener(this, ambientTemperature, SensorManager.SENSOR_DELAY_GAME);
        }
        light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_GAME);
        }
        pressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (pressure != null) {
            sensorManager.registerListener(this, pressure, SensorManager.SENSOR_DELAY_GAME);
        }
        relativeHumidity = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        if (relativeHumidity != null) {
            sensorManager.registerListener(this, relativeHumidity, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Unregisters by asking the manager for each default sensor again rather than using the
     * fields, which yields the same sensors startSensing registered. It relies on sensorManager
     * having been set, which onDestroy checks first.
     */
    public void stopSensing() {
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE));
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY));
    }

    /**
     * Each branch tests the event's type, so only the matching branch runs per event, and its text
     * views are looked up on every event. Values print with one decimal, e.g. an accelerometer x
     * of 9.81 shows as "x = 9.8"; String.format uses the default locale, so the decimal mark may
     * be a comma.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            acc = sensorEvent.values;
            accCheck = true;
            TextView accelerometer = findViewById(R.id.accelerometer);
            accelerometer.setText(String.format("x = %.1f", acc[0]));
            TextView accelerometer2 = findViewById(R.id.accelerometer2);
            accelerometer2.setText(String.format("y = %.1f", acc[1]));
            TextView accelerometer3 = findViewById(R.id.accelerometer3);
            accelerometer3.setText(String.format("z = %.1f", acc[2]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gra = sensorEvent.values;
            graCheck = true;
            TextView gravity = findViewById(R.id.gravity);
            gravity.setText(String.format("x = %.1f", gra[0]));
            TextView gravity2 = findViewById(R.id.gravity2);
            gravity2.setText(String.format("y = %.1f", gra[1]));
            TextView gravity3 = findViewById(R.id.gravity3);
            gravity3.setText(String.format("z = %.1f", gra[2]));

        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            gyr = sensorEvent.values;
            gyrCheck = true;
            TextView gyroscope = findViewById(R.id.gyroscope);
            gyroscope.setText(String.format("x = %.1f", gyr[0]));
            TextView gyroscope2 = findViewById(R.id.gyroscope2);
            gyroscope2.setText(String.format("y = %.1f", gyr[1]));
            TextView gyroscope3 = findViewById(R.id.gyroscope3);
            gyroscope3.setText(String.format("z = %.1f", gyr[2]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            linAcc = sensorEvent.values;
            linAccCheck = true;
            TextView linearAcceleration = findViewById(R.id.linearAcceleration);
            linearAcceleration.setText(String.format("x = %.1f", linAcc[0]));
            TextView linearAcceleration2 = findViewById(R.id.linearAcceleration2);
            linearAcceleration2.setText(String.format("y = %.1f", linAcc[1]));
            TextView linearAcceleration3 = findViewById(R.id.linearAcceleration3);
            linearAcceleration3.setText(String.format("z = %.1f", linAcc[2]));
        }
        // The rotation vector is the only branch that also shows a fourth element, cos(θ/2); the
        // game and geomagnetic rotation branches below show just the first three.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            rotVec = sensorEvent.values;
            rotVecCheck = true;
            TextView rotationVector = findViewById(R.id.rotationVector);
            rotationVector.setText(String.format("x * sin(θ/2) = %.1f", rotVec[0]));
            TextView rotationVector2 = findViewById(R.id.rotationVector2);
            rotationVector2.setText(String.format("y * sin(θ/2) = %.1f", rotVec[1]));
            TextView rotationVector3 = findViewById(R.id.rotationVector3);
            rotationVector3.setText(String.format("z * sin(θ/2) = %.1f", rotVec[2]));
            TextView rotationVector4 = findViewById(R.id.rotationVector4);
            rotationVector4.setText(String.format("cos(θ/2) = %.1f", rotVec[3]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            gamRotVec = sensorEvent.values;
            gamRotVecCheck = true;
            TextView gameRotationVector = findViewById(R.id.gameRotationVector);
            gameRotationVector.setText(String.format("x * sin(θ/2) = %.1f", gamRotVec[0]));
            TextView gameRotationVector2 = findViewById(R.id.gameRotationVector2);
            gameRotationVector2.setText(String.format("y * sin(θ/2) = %.1f", gamRotVec[1]));
            TextView gameRotationVector3 = findViewById(R.id.gameRotationVector3);
            gameRotationVector3.setText(String.format("z * sin(θ/2) = %.1f", gamRotVec[2]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
            geoRotVec = sensorEvent.values;
            geoRotVecCheck = true;
            TextView geomagneticRotationVector = findViewById(R.id.geomagneticRotationVector);
            geomagneticRotationVector.setText(String.format("x * sin(θ/2) = %.1f", geoRotVec[0]));
            TextView geomagneticRotationVector2 = findViewById(R.id.geomagneticRotationVector2);
            geomagneticRotationVector2.setText(String.format("y * sin(θ/2) = %.1f", geoRotVec[1]));
            TextView geomagneticRotationVector3 = findViewById(R.id.geomagneticRotationVector3);
            geomagneticRotationVector3.setText(String.format("z * sin(θ/2) = %.1f", geoRotVec[2]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magFie = sensorEvent.values;
            magFieCheck = true;
            TextView magneticField = findViewById(R.id.magneticField);
            magneticField.setText(String.format("x = %.1f", magFie[0]));
            TextView magneticField2 = findViewById(R.id.magneticField2);
            magneticField2.setText(String.format("y = %.1f", magFie[1]));
            TextView magneticField3 = findViewById(R.id.magneticField3);
            magneticField3.setText(String.format("z = %.1f", magFie[2]));
        }
        // Proximity, temperature, light, pressure and humidity each show only values[0].
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            pro = sensorEvent.values;
            proCheck = true;
            TextView proximity = findViewById(R.id.proximity);
            proximity.setText(String.format("%.1f", pro[0]));
        }
        // %.0f rounds to a whole number, so a reading of 23.6 shows as "24".
        if (sensorEvent.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            ambTem = sensorEvent.values;
            ambTemCheck = true;
            TextView ambientTemperature = findViewById(R.id.ambientTemperature);
            ambientTemperature.setText(String.format("%.0f", ambTem[0]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            lig = sensorEvent.values;
            ligCheck = true;
            TextView light = findViewById(R.id.light);
            light.setText(String.format("%.0f", lig[0]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
            pre = sensorEvent.values;
            preCheck = true;
            TextView pressure = findViewById(R.id.pressure);
            pressure.setText(String.format("%.0f", pre[0]));
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
            relHum = sensorEvent.values;
            relHumCheck = true;
            TextView relativeHumidity = findViewById(R.id.relativeHumidity);
            relativeHumidity.setText(String.format("%.0f", relHum[0]));
        }
    }

    /**
     * Accuracy changes are ignored; the screen reacts only to new values.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Stores this instance as the static activity after super.onResume; an exception from either
     * step is swallowed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = this;
        } catch (Exception ignored) {
            ignored.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // sensorManager is still null when onCreate failed before startSensing.
        if (sensorManager != null) {
            stopSensing();
        }
        // Clears the static reference only if no newer instance has replaced it in onResume, so
        // destroying an old screen does not wipe out the live one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler, and simply routes to onBackPressed.
     */
    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Back just finishes this activity, and onDestroy then stops sensing.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds an anchored adaptive banner sized to the screen width and makes the layADs view as
     * tall as the ad.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_sensor_id));
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // The ad size is set before loadAd, which the ads library needs before a banner can load.
        adView.setAdSize(adSize);
        View layout = findViewById(R.id.layADs);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Changes the height on the existing params object in place; AdSize.getHeight is in dp and
        // is passed through LBRT_LiveCamerasActivity.convertDpToPixel.
        params.height = (int) LBRT_LiveCamerasActivity.convertDpToPixel(adSize.getHeight(), this);
        // Initiate a generic request to load it with an ad.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Works out the screen width in dp and asks for the adaptive banner size for that width in the
     * current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The width is converted from pixels to dp and truncated, e.g. 1080 pixels at density 2.75
        // gives 392.7, cast to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
