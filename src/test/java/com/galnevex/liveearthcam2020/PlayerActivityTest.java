/*
 * The test starts the player with a path and a name, then reads private fields by reflection to
 * check the loaded video id and the chromeless style. It presses the custom play, pause and back
 * controls, and after destroy checks that the handler has no pending runnable left.
 */
package com.galnevex.liveearthcam2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void loadsTheEmbeddedVideoChromelessAndItsButtonsDriveThePlayer() {
        // The trailing space is deliberate: the expected id is "ab12", so the id taken from the
        // path must be trimmed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBRT_HORI_CustomPlayerControlActivity.class)
                .putExtra("path", "https://www.youtube.com/embed/ab12 ").putExtra("name", "Venice");
        // Only create runs here, so the seek-bar change below comes before start and before any
        // player exists.
        ActivityController<LBRT_HORI_CustomPlayerControlActivity> controller =
                Robolectric.buildActivity(LBRT_HORI_CustomPlayerControlActivity.class, intent).create();
        LBRT_HORI_CustomPlayerControlActivity activity = controller.get();
        // A drag before the player is ready does nothing.
        ((SeekBar) activity.findViewById(R.id.video_seekbar)).setProgress(25);
        controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        assertEquals("Venice", ((TextView) activity.findViewById(R.id.toolbartitle)).getText().toString());
        // The fields are read by name, so renaming mPlayer, mHandler or runnable breaks this test
        // at run time, not compile time.
        YouTubePlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        assertEquals("ab12", ReflectionHelpers.getField(player, "videoId"));
        assertEquals(YouTubePlayer.PlayerStyle.CHROMELESS, ReflectionHelpers.getField(player, "style"));

        activity.findViewById(R.id.play_video).performClick();
        assertTrue(player.isPlaying());
        activity.findViewById(R.id.pause_video).performClick();
        assertFalse(player.isPlaying());

        // Playing again before leaving means a runnable may be pending when the activity finishes,
        // and destroy has to remove it.
        activity.findViewById(R.id.play_video).performClick();
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(activity, "runnable")));
    }
}
