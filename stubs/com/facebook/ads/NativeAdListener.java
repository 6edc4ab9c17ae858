// Stand-in for the Facebook Audience Network SDK (served on Maven, but it only asks the ad
// network's servers, which no run may reach): native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
