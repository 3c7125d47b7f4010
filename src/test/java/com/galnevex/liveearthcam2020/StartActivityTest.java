/*
 * Each of the three buttons is clicked in turn, and the next started intent must name the matching
 * screen. getNextStartedActivity consumes the intent it returns, so each loop step sees only its
 * own.
 */
package com.galnevex.liveearthcam2020;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void buttonsOpenTheThreeScreens() {
        LBRT_StartActivity home = Robolectric.buildActivity(LBRT_StartActivity.class).setup().get();
        int[] buttons = {R.id.btnLiveCameras, R.id.btnSensors, R.id.btnLevelMeter};
        Class<?>[] screens = {LBRT_LiveCamerasActivity.class, LBRT_SensorActivity.class, LBRT_LevelMeterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
