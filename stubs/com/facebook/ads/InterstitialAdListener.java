// Stand-in for the Facebook Audience Network SDK (served on Maven, but it only asks the ad
// network's servers, which no run may reach): interstitial ad callbacks.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onLoggingImpression(Ad ad);
}
