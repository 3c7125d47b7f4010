/*
 * start registers this object for the default accelerometer and magnetometer, and stop unregisters
 * it from all sensors. onSensorChanged copies each reading into its own array. Accelerometer
 * values are only stored and read back through the getters, while a magnetometer value is passed
 * on at once as its magnitude. After every event, both arrays feed getRotationMatrix. When it
 * succeeds, getOrientation gives the three angles in radians, which go to the single listener in
 * degrees.
 */
package com.galnevex.liveearthcam2020.levelmeter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and the magnetic field. getX, getY and getZ give the last
 * accelerometer reading in m/s²; the listener hears the field's strength in µT and, once both
 * readings are in, the device's azimuth, pitch and roll in degrees.
 */
public class SensorListener implements SensorEventListener {

    public interface OnValueChangedListener {
        void onRotationChanged(float azimuth, float pitch, float roll);

        void onMagneticFieldChanged(float strength);
    }

    private final SensorManager sensorManager;
    /**
     * Only one listener is held, and a new one replaces the old. While it is null, readings are
     * still stored but nothing is reported.
     */
    private OnValueChangedListener listener;
    /**
     * These arrays are allocated once and reused for every event, and all of them start at zero.
     */
    private final float[] acceleration = new float[3];
    private final float[] magneticField = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];

    public SensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // A missing sensor is skipped silently. Without a magnetometer, the field array stays
        // zero, getRotationMatrix never succeeds and rotation is never reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // This unregisters from every sensor at once, and the arrays keep their last values.
        sensorManager.unregisterListener(this);
    }

    public float getX() {
        return acceleration[0];
    }

    public float getY() {
        return acceleration[1];
    }

    public float getZ() {
        return acceleration[2];
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied rather than kept, because the system owns the event object and
            // may reuse it.
            System.arraycopy(event.values, 0, acceleration, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magneticField, 0, 3);
            if (listener != null) {
                // Example: a field of (0, 20, -40) gives sqrt(400 + 1600) ≈ 44.7 µT.
                listener.onMagneticFieldChanged((float) Math.sqrt(magneticField[0] * magneticField[0]
                        + magneticField[1] * magneticField[1] + magneticField[2] * magneticField[2]));
            }
        }
        // getRotationMatrix fails until both readings are in.
        if (listener != null && SensorManager.getRotationMatrix(rotationMatrix, null, acceleration, magneticField)) {
            // Pitch and roll depend only on the gravity direction. A flat reading of (0, 0, 9.81)
            // gives 0 and 0, and (6.94, 0, 6.94) gives a roll of atan2(-0.707, 0.707) = -45°.
            // Azimuth comes from the magnetic field.
            SensorManager.getOrientation(rotationMatrix, orientation);
            listener.onRotationChanged((float) Math.toDegrees(orientation[0]),
                    (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
