/*
 * Both tests feed readings through Robolectric's shadow SensorManager. The first checks the angle
 * labels that the activity refreshes on a timer, including clamping and the sign of small values,
 * and that no refresh is left queued after destroy. The second renders the level view to a bitmap
 * and looks for the bubble colour where the tilt should put it.
 */
package com.galnevex.liveearthcam2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelMeterActivityTest {

    /**
     * This must equal the bubble colour set in AccelerometerView, because the pixel checks compare
     * exactly.
     */
    private static final int BUBBLE = 0xFFFFEB3B;

    private final ShadowSensorManager sensors =
            shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magneticField = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @Test
    public void anglesShowEvery50MsClampedAndWithoutSmallNegativesUntilTheScreenCloses() {
        // Only an accelerometer is added, so the expected labels rest on accelerometer readings
        // alone.
        sensors.addSensor(accelerometer);
        ActivityController<LBRT_LevelMeterActivity> controller = Robolectric.buildActivity(LBRT_LevelMeterActivity.class).setup();
        LBRT_LevelMeterActivity activity = controller.get();

        accelerate(4.91f, 0f, 8.5f);
        // This advances the paused main-looper clock so that the activity's scheduled refresh
        // runs. Later steps need only 50 ms.
        ShadowLooper.idleMainLooper(210, TimeUnit.MILLISECONDS);
        assertEquals("X = 30°", text(activity, R.id.angleX));
        assertEquals("Y = 0°", text(activity, R.id.angleY));

        // A y of -0.1 must show as 0°, not -0°. An x of 12 exceeds gravity and must still give a
        // finite 86°.
        accelerate(12f, -0.1f, 0f);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("X = 86°", text(activity, R.id.angleX));
        assertEquals("Y = 0°", text(activity, R.id.angleY));

        accelerate(-12f, -4.91f, 0f);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("X = -86°", text(activity, R.id.angleX));
        assertEquals("Y = -30°", text(activity, R.id.angleY));

        controller.pause().stop().destroy();
        // A refresh still queued here would keep running after the screen has closed.
        assertFalse(activity.handler.hasCallbacks(activity.runnableCode));
    }

    @Test
    public void tiltingMovesTheBubbleToTheRaisedSide() {
        sensors.addSensor(accelerometer);
        sensors.addSensor(magneticField);
        LBRT_LevelMeterActivity activity = Robolectric.buildActivity(LBRT_LevelMeterActivity.class).setup().get();
        View level = activity.findViewById(R.id.accelerometer_view);
        int centerX = level.getWidth() / 2;
        int centerY = level.getHeight() / 2;
        // This mirrors AccelerometerView: the disc radius is 0.9 of the smaller half-side, and
        // subtracting the bubble's fifth leaves 0.8. On a 1000 px square that is 500*0.9*0.8 =
        // 360.
        int range = (int) (Math.min(centerX, centerY) * 0.9f * 0.8f);

        // The magnetic reading comes first so that getRotationMatrix can succeed once gravity
        // arrives. Its direction sets only the azimuth, which the bubble ignores.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magneticField, new float[] {0f, 20f, -40f}).build());
        accelerate(0f, 0f, 9.81f);
        // Lying flat gives pitch and roll of 0, so the bubble is centred.
        assertEquals(BUBBLE, pixel(level, centerX, centerY));

        accelerate(6.94f, 0f, 6.94f);
        // This gravity vector gives a roll of -45°, which moves the bubble right by range*sin 45°,
        // for example 360*0.707 = 254 px.
        int shift = (int) (range * Math.sin(Math.toRadians(45)));
        // The shift is about 0.57 of the disc radius and the bubble's radius is 0.2, so the centre
        // pixel is always outside the bubble.
        assertNotEquals(BUBBLE, pixel(level, centerX, centerY));
        assertEquals(BUBBLE, pixel(level, centerX + shift, centerY));
    }

    private void accelerate(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    private static int pixel(View view, int x, int y) {
        // The view is drawn directly each time, so the latest stored angles show without waiting
        // for a frame.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static String text(LBRT_LevelMeterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
