// Stand-in for the YouTube Android Player API, which no registry here serves: a video renderer,
// not rebuilt.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a YouTubePlayerView lives in.
 */
public class YouTubeBaseActivity extends Activity {
}
