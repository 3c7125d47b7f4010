// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
package com.google.android.gms.ads;

/**
 * A request for an ad; ConsentSDK.getAdRequest builds it from the user's consent answer.
 */
public class AdRequest {

    final boolean nonPersonalizedAds;

    public AdRequest(boolean nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
    }
}
