// Stand-in for the YouTube Android Player API, which no registry here serves: a video renderer,
// not rebuilt. It draws no video: the view stays blank.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Hands its listener a player on the main thread after initialize returns, as the service would.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The developer key is ignored and success is always reported, while the real player checks
     * the key with the YouTube service and can report failure.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    /**
     * Keeps the loaded video, its style, listeners, whether it plays and its position. With no
     * video data it knows no length, so the duration is 0.
     */
    private static class Player implements YouTubePlayer {
        private String videoId;
        private PlayerStyle style;
        private PlayerStateChangeListener stateChangeListener;
        private PlaybackEventListener playbackEventListener;
        private boolean playing;
        private int positionMillis;

        @Override
        public void loadVideo(String videoId) {
            // The real loadVideo also starts playback, but this one leaves playing unchanged and
            // fires no onVideoStarted.
            this.videoId = videoId;
            positionMillis = 0;
            if (stateChangeListener != null) {
                stateChangeListener.onLoading();
                stateChangeListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            playing = true;
            if (playbackEventListener != null) {
                playbackEventListener.onPlaying();
            }
        }

        @Override
        public void pause() {
            playing = false;
            if (playbackEventListener != null) {
                playbackEventListener.onPaused();
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(int millis) {
            positionMillis = millis;
            if (playbackEventListener != null) {
                playbackEventListener.onSeekTo(millis);
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            return positionMillis;
        }

        @Override
        public int getDurationMillis() {
            return 0;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateChangeListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackEventListener = listener;
        }
    }
}
