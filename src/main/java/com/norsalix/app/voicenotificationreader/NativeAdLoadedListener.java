/*
 * Receives a loaded native ad for SettingsFragment. It inflates a fresh ad view from
 * native_ad_layout, has the fragment bind the ad into it, and puts that view into the given
 * container as its only child.
 */
package com.norsalix.app.voicenotificationreader;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final LinearLayout container;
    final SettingsFragment settingsFragment;

    NativeAdLoadedListener(SettingsFragment settingsFragment, LinearLayout linearLayout) {
        this.settingsFragment = settingsFragment;
        container = linearLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // Inflated with a null parent, so the view is attached only by addView below and takes its
        // layout params from the container at that point.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) settingsFragment.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
        SettingsFragment.bindNativeAd(settingsFragment, nativeAd, unifiedNativeAdView);
        // Clearing first means a later load replaces the shown ad instead of stacking a second
        // view under it.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
    }
}
