/*
 * setRotation stores the angles in the one SensorValue the view owns and calls invalidate, so the
 * next onDraw moves the bubble. The disc is centred and fills 90% of the smaller half-side, and
 * the bubble's radius is a fifth of the disc's.
 */
package com.galnevex.liveearthcam2020.levelmeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bubble level: a green disc with a yellow bubble that moves toward the raised side, by the
 * pitch and roll given to getSensorValue().setRotation.
 */
public class AccelerometerView extends View {

    private final SensorValue sensorValue = new SensorValue();
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AccelerometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(0xFF2E7D32);
        bubblePaint.setColor(0xFFFFEB3B);
    }

    public SensorValue getSensorValue() {
        return sensorValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) * 0.9f;
        float bubbleRadius = radius / 5f;
        float range = radius - bubbleRadius;
        canvas.drawCircle(centerX, centerY, radius, discPaint);
        // Each offset is sin(angle) times range, which keeps the bubble inside the disc for any
        // angle. On a 1000 px square, the radius is 450, the bubble 90 and the range 360, so a
        // roll of 30° puts the bubble 180 px left of centre. A positive pitch moves it down.
        canvas.drawCircle(centerX - (float) Math.sin(Math.toRadians(sensorValue.roll)) * range,
                centerY + (float) Math.sin(Math.toRadians(sensorValue.pitch)) * range, bubbleRadius, bubblePaint);
    }

    /**
     * It is an inner, non-static class so that setRotation can call the enclosing view's
     * invalidate.
     */
    public class SensorValue {
        private float pitch;
        private float roll;

        /**
         * Angles in degrees; the azimuth does not move the bubble.
         */
        public void setRotation(float azimuth, float pitch, float roll) {
            this.pitch = pitch;
            this.roll = roll;
            invalidate();
        }
    }
}
