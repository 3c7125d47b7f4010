// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's size in dp. The adaptive banner takes the given width and the standard banner height,
 * 50 dp, or 90 dp from the leaderboard width of 728 dp on.
 */
public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width < 728 ? 50 : 90);
    }

    public int getHeight() {
        return height;
    }
}
