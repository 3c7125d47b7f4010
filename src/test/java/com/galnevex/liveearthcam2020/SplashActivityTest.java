/*
 * These tests cover the splash screen's two start paths. With no stored answer and a network, a
 * consent dialog shows, and answering it stores "isDone" in "consentpreff". A stored answer or no
 * active network skips the dialog. In both paths the raw splash video is set on the VideoView.
 */
package com.galnevex.liveearthcam2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserAnswersConsentThenVideoPlaysMutedAndHomeOpens() {
        LBRT_SplashActivity splash = Robolectric.buildActivity(LBRT_SplashActivity.class).setup().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        // Answering must dismiss the form and store isDone as true.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(form.isShowing());
        assertTrue(app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));

        VideoView video = splash.findViewById(R.id.vv);
        ShadowVideoView shadowVideo = shadowOf(video);
        // The URI is built from the package name and the raw resource id.
        assertEquals("android.resource://com.galnevex.liveearthcam2020/" + R.raw.lbrt_splash, shadowVideo.getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        // Robolectric's VideoView plays nothing, so the test calls the prepared and completion
        // listeners itself. Prepare must start playback with both channels at volume 0.
        shadowVideo.getOnPreparedListener().onPrepared(player);
        assertTrue(video.isPlaying());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);

        // Completion must start the home screen and finish the splash, so Back does not return to
        // it.
        shadowVideo.getOnCompletionListener().onCompletion(player);
        ShadowLooper.idleMainLooper();
        assertEquals(LBRT_StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedConsentOrNoNetworkSkipsTheForm() {
        // apply updates the in-memory preferences at once, so the activity launched next reads
        // true.
        app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().putBoolean("isDone", true).apply();
        LBRT_SplashActivity splash = Robolectric.buildActivity(LBRT_SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf((VideoView) splash.findViewById(R.id.vv)).getVideoURIString().endsWith("/" + R.raw.lbrt_splash));

        // The null check still works after a second launch, because the first launch in this test
        // showed no dialog.
        app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().clear().apply();
        // With no active network info, the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(LBRT_SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf((VideoView) splash.findViewById(R.id.vv)).getVideoURIString().endsWith("/" + R.raw.lbrt_splash));
    }
}
