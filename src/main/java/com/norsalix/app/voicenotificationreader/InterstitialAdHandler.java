/*
 * Reacts to interstitial ad events, sharing the fragment's progressDialog and interstitialAd
 * fields with DismissDialogRunnable.
 */
package com.norsalix.app.voicenotificationreader;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialAdHandler implements InterstitialAdListener {
    final AppsListFragment fragment;

    InterstitialAdHandler(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown only while the fragment still holds it; DismissDialogRunnable nulls the
        // field once the waiting dialog is gone, so a late load is discarded.
        if (this.fragment.interstitialAd != null && this.fragment.interstitialAd.isAdLoaded()) {
            this.fragment.progressDialog.dismiss();
            this.fragment.interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        // Clearing the reference here and on dismissal stops a later callback from showing the ad
        // again.
        this.fragment.interstitialAd = null;
        this.fragment.progressDialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.fragment.interstitialAd = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
