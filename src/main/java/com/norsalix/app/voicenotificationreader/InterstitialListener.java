/*
 * Handles interstitial ad events for SettingsFragment. A finished load closes the progress dialog
 * and shows the ad. An error logs its code and message, clears the fragment's interstitialAd and
 * closes the dialog. Dismissal of the ad only clears the field, and click, display and impression
 * events do nothing.
 */
package com.norsalix.app.voicenotificationreader;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
    final SettingsFragment settingsFragment;

    InterstitialListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The null check matters because onError or DismissProgressRunnable may already have
        // cleared the field. In that case a late load shows nothing and leaves the dialog alone.
        if (settingsFragment.interstitialAd != null && settingsFragment.interstitialAd.isAdLoaded()) {
            settingsFragment.adProgressDialog.dismiss();
            settingsFragment.interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onError:n ");
        stringBuilder.append(adError.getErrorCode());
        stringBuilder.append(" ");
        stringBuilder.append(adError.getErrorMessage());
        Log.i("hr", stringBuilder.toString());
        this.settingsFragment.interstitialAd = null;
        settingsFragment.adProgressDialog.dismiss();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Clearing the field here means onAdLoaded's null check fails for this ad from now on.
        this.settingsFragment.interstitialAd = null;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
