/*
 * When a unified native ad arrives, inflates the ad_unified layout, has MainActivity2.bindNativeAd
 * fill it, and makes it the only child of the given container.
 */
package com.norsalix.app.voicenotificationreader;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final MainActivity2 activity;
    private final LinearLayout layout;

    NativeAdLoadListener(MainActivity2 activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        MainActivity2.bindNativeAd(activity, nativeAd, adView);
        // Clearing first keeps a later load from stacking a second ad view beside the earlier one.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
