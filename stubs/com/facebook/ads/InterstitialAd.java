// Stand-in for the Facebook Audience Network SDK (served on Maven, but it only asks the ad
// network's servers, which no run may reach): loadAd answers every load with "no fill"
// (onError with AdError.NO_FILL), posted on the main thread. Only a test may make the next load
// succeed, through setNextLoadFilled. After destroy the ad drops its listener and answers nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private static boolean nextLoadFilled;

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Context and placement id are ignored here, unlike the SDK, which requests ads for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Test only: when true, the next loadAd call, on any InterstitialAd, succeeds (onAdLoaded)
     * instead of "no fill".
     */
    public static void setNextLoadFilled(boolean filled) {
        nextLoadFilled = filled;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean filled = nextLoadFilled;
        nextLoadFilled = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (filled) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    /** Shows a loaded ad once: calls onInterstitialDisplayed. */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
        }
    }
}
