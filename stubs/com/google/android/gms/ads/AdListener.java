// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
package com.google.android.gms.ads;

/**
 * Hears what becomes of an ad; every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
