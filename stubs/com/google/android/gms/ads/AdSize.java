// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's height in dp: the standard banner's 50 dp, or 90 dp once the width reaches the
 * leaderboard's 728 dp.
 */
public final class AdSize {

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width < 728 ? 50 : 90);
    }

    public int getHeight() {
        return height;
    }
}
