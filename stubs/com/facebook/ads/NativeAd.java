// Stand-in for the Facebook Audience Network SDK (served on Maven, but it only asks the ad
// network's servers, which no run may reach): loadAd answers every load with "no fill"
// (onError with AdError.NO_FILL), posted on the main thread. Only a test may hand it texts for
// the next load, through setNextAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private static String[] nextAdTexts;

    private NativeAdListener listener;
    private String headline;
    private String bodyText;
    private String callToAction;

    /**
     * Context and placement id are ignored here, unlike the SDK, which requests ads for that
     * placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    /**
     * Test only: the next loadAd call, on any NativeAd, succeeds (onAdLoaded) with these texts
     * instead of "no fill".
     */
    public static void setNextAd(String headline, String bodyText, String callToAction) {
        nextAdTexts = new String[] {headline, bodyText, callToAction};
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String[] texts = nextAdTexts;
        nextAdTexts = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (texts == null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    headline = texts[0];
                    bodyText = texts[1];
                    callToAction = texts[2];
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdHeadline() {
        return headline;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdCallToAction() {
        return callToAction;
    }
}
