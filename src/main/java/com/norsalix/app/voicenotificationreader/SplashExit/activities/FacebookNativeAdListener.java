/*
 * Receives Audience Network callbacks for one NativeAd and edits the container it was built with.
 * The ad text is read from the nativeAd field rather than from the ad argument, so the listener
 * belongs on the same NativeAd it was constructed with. Click, impression and media callbacks do
 * nothing.
 */
package com.norsalix.app.voicenotificationreader.SplashExit.activities;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Shows the splash screen's Audience Network native ad: a loaded ad's headline, body and call to
 * action fill adContainer as plain text views; a failed load hides adContainer.
 */
class FacebookNativeAdListener implements NativeAdListener {

    final FirstSplashActivity activity;
    final NativeAd nativeAd;
    final Context context;
    final NativeAdLayout adContainer;

    FacebookNativeAdListener(FirstSplashActivity activity, NativeAd nativeAd, Context context,
            NativeAdLayout adContainer) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.context = context;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        adView.addView(textView(nativeAd.getAdHeadline()));
        adView.addView(textView(nativeAd.getAdBodyText()));
        adView.addView(textView(nativeAd.getAdCallToAction()));

        // Clearing first means a second load replaces the earlier ad instead of stacking below it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Made visible only after the views are in place, so a container hidden by an earlier
        // error shows again.
        adContainer.setVisibility(View.VISIBLE);
    }

    private TextView textView(String text) {
        // Plain TextViews with default styling; null text from the ad shows as an empty line.
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only hides the container; views from an earlier successful load stay inside it.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
