/*
 * The screen is 320 dp wide at xxhdpi, density 3. The test adds three fake sensors and sends one
 * reading to each. It checks the text on each card, the sizes set on several views, and that every
 * listener is gone after destroy.
 */
package com.galnevex.liveearthcam2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w320dp-h470dp-xxhdpi")
public class SensorActivityTest {

    @Test
    public void readingsShowOnTheirCardsUntilTheScreenIsDestroyed() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(accelerometer);
        sensors.addSensor(rotation);
        sensors.addSensor(pressure);
        ActivityController<LBRT_SensorActivity> controller = Robolectric.buildActivity(LBRT_SensorActivity.class).setup();
        LBRT_SensorActivity activity = controller.get();

        // The expected labels show one decimal place with the sign kept: 0.04 gives "0.0" and
        // -0.04 gives "-0.0". Pressure shows no decimals, so 1013.2 gives "1013".
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0.04f, -0.04f, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] {0f, 0f, 0.71f, 0.71f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[] {1013.2f}).build());
        assertEquals("x = 0.0", text(activity, R.id.accelerometer));
        assertEquals("y = -0.0", text(activity, R.id.accelerometer2));
        assertEquals("z = 9.8", text(activity, R.id.accelerometer3));
        assertEquals("z * sin(θ/2) = 0.7", text(activity, R.id.rotationVector3));
        assertEquals("cos(θ/2) = 0.7", text(activity, R.id.rotationVector4));
        assertEquals("1013", text(activity, R.id.pressure));
        // No light sensor was added, so its label keeps "-".
        assertEquals("-", text(activity, R.id.light));

        // Designed against 1080 px, shown on 960 px; the banner row takes 50 dp at density 3.
        ViewGroup.LayoutParams card = activity.findViewById(R.id.humidity_layout).getLayoutParams();
        assertEquals(294, card.width);
        assertEquals(314, card.height);
        assertEquals(372, activity.findViewById(R.id.sensor_header3).getLayoutParams().width);
        assertEquals(150, activity.findViewById(R.id.layADs).getLayoutParams().height);

        // The activity itself is the registered listener.
        assertTrue(sensors.hasListener(activity, pressure));
        // It is called with null, so the test relies on the back handler not reading its View.
        activity.onBackClick(null);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the activity must be registered for no sensor at all.
        assertFalse(sensors.hasListener(activity));
    }

    private static String text(LBRT_SensorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
