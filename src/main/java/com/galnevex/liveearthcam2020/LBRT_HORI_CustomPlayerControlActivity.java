/*
 * Plays one YouTube video in a chromeless player that is driven by the activity's own play and
 * pause buttons and seek bar. onCreate starts player initialization, takes the video ID from the
 * "path" extra and wires up the views. onInitializationSuccess then stores the player in mPlayer,
 * loads the video and registers the two listeners. While the video plays, a Handler re-runs
 * runnable every 100 ms to recompute the remaining time, and pausing, stopping or onDestroy
 * cancels that loop. Each player call from the buttons and seek bar first checks that mPlayer is
 * set, because they can fire before initialization succeeds.
 */
package com.galnevex.liveearthcam2020;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class LBRT_HORI_CustomPlayerControlActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, View.OnClickListener {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String TAG = LBRT_HORI_CustomPlayerControlActivity.class.getSimpleName();
    /**
     * Static, so it holds the ID parsed by the most recently created instance.
     * onInitializationSuccess reads it when it loads the video.
     */
    public static String VIDEO_ID = "";
    String video_path;

    // Private members
    private YouTubePlayer mPlayer;
    private View mPlayButtonLayout;
    private SeekBar mSeekBar;
    private TextView mTitleTextView;

    /**
     * Created in onCreate. The playback listener that uses it is registered only in
     * onInitializationSuccess.
     */
    private Handler mHandler = null;


    // YouTubePlayer listener

    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

            // Starts the refresh loop; runnable keeps re-posting itself until its callbacks are
            // removed.
            mHandler.postDelayed(runnable, 100);

            // update current time (duration) indicator
            displayCurrentTime();
        }

        @Override
        public void onPaused() {
            // removeCallbacks drops every pending post of runnable, which ends the self-re-posting
            // loop.
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onStopped() {
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onBuffering(boolean isBuffering) { }

        @Override
        public void onSeekTo(int newPositionMillis) {
            mHandler.postDelayed(runnable, 100);
        }
    };

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {  }

        @Override
        public void onLoaded(String videoId) {  }

        @Override
        public void onAdStarted() {  }

        @Override
        public void onVideoStarted() {
            // update current time (duration) indicator
            displayCurrentTime();
        }

        @Override
        public void onVideoEnded() {  }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) { }
    };

    // SeekBar listener

    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mPlayer == null) return;
            long totalDuration = mPlayer.getDurationMillis();
            // Computed in long so total times progress cannot overflow int before the division;
            // assuming the bar runs 0 to 100, 240000 ms at progress 25 seeks to 60000 ms. The seek
            // happens for every change, whether from the user or not, once onInitializationSuccess
            // has set mPlayer.
            long currentDuration = (totalDuration * progress) / 100;
            mPlayer.seekToMillis((int) currentDuration);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    };

    /**
     * Runs displayCurrentTime and then schedules itself again 100 ms later, so a single post keeps
     * the refresh going about ten times a second.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            displayCurrentTime();
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lbrt_activity_hori_custom_player);

        // Initializing video player with developer key
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.initialize(API_KEY, this);

        video_path = getIntent().getStringExtra("path");
        String[] pathParts = video_path.split("embed/");
        pathParts[1] = pathParts[1].trim();

        VIDEO_ID = pathParts[1];

        // Attach for play/pause
        mPlayButtonLayout = findViewById(R.id.video_control);
        findViewById(R.id.play_video).setOnClickListener(this);
        findViewById(R.id.pause_video).setOnClickListener(this);

        mTitleTextView = findViewById(R.id.toolbartitle);
        mTitleTextView.setText(getIntent().getStringExtra("name"));

        mSeekBar = findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);

        mHandler = new Handler();


        ImageView ivBack=findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancels any pending refresh so runnable does not keep firing after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()

    {
        // Ends the activity directly instead of going through the default back handling.
        finish();
    }
    // Implementation of YouTubePlayer.OnInitializedListener

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Retrieve the player instance
        if (youTubePlayer == null) { return; }
        mPlayer = youTubePlayer;
        displayCurrentTime();

        // When wasRestored is true the player has brought back its earlier state, so VIDEO_ID is
        // loaded only into a fresh player.
        if (!wasRestored) {
            // Load the default video
            mPlayer.loadVideo(VIDEO_ID);
        }

        // Hide all YouTube controls
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

        // Until these listeners are set, nothing posts runnable, so the refresh loop cannot start
        // before initialization.
        youTubePlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(mPlaybackEventListener);
    }

    // Implementation of View.OnClickListener

    @Override
    public void onClick(View view) {
        // Play acts only when the video is not already playing, and pause only when it is, so
        // repeated taps change nothing. Both do nothing until mPlayer is set.
        switch (view.getId()) {
            case R.id.play_video: {
                if (mPlayer != null && !mPlayer.isPlaying()) {
                    mPlayer.play();
                }

                break;
            }
            case R.id.pause_video: {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }

                break;
            }
        }
    }

    private void displayCurrentTime() {
        if (mPlayer == null) return;
        // Uses the remaining time, which is duration minus position. For example, 240000 - 60000
        // gives 180000 ms, which formats as "--:03:00".
        formatTime(mPlayer.getDurationMillis() - mPlayer.getCurrentTimeMillis());
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, then reduces
     * minutes and seconds mod 60. For 3725000 ms this gives 3725 s, 62 min and 1 h, so the result
     * is "1:02:05". For 65000 ms the hours are 0, so the hour slot shows "--" and the result is
     * "--:01:05". Hours are neither padded nor wrapped.
     */
    private String formatTime(int millis) {

        String output = "";
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        if (hours == 0)
            output += "--:";
        else
            output += (hours + ":");
        seconds = seconds % 60;
        minutes = minutes % 60;

        output += (String.format("%02d:%02d", minutes, seconds));
        return output;
    }

}
