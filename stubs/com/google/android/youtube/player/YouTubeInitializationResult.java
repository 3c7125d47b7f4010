// Stand-in for the YouTube Android Player API, which no registry here serves: a video renderer,
// not rebuilt.
package com.google.android.youtube.player;

/**
 * Why a player failed to initialise; the stand-in never fails.
 */
public enum YouTubeInitializationResult {
}
