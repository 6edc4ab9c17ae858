// Stand-in for the Google Mobile Ads SDK, which is not served here: the ad listener callbacks
// that AdLoader calls. Subclasses override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a load fails; the stand-in always passes 3 (no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called after an ad has loaded (only for an ad a test handed to AdLoader.setNextAd). */
    public void onAdLoaded() {
    }
}
