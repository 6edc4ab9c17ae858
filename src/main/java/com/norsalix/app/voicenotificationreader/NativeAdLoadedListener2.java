/*
 * Receives a loaded unified native ad and inflates the ad_unified layout for it. It has the
 * AppsListFragment fill that view, then puts it in the given layout as the only child.
 */
package com.norsalix.app.voicenotificationreader;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdLoadedListener2 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final AppsListFragment fragment;
    final LinearLayout layout;

    NativeAdLoadedListener2(AppsListFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) fragment.getLayoutInflater().inflate(R.layout.ad_unified, null);
        fragment.populateNativeAd(ad, adView);

        // Clearing first means a later ad replaces the earlier one instead of stacking below it.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
