// Stand-in for the Google Mobile Ads SDK, which is not served here: loadAd answers every load
// with "no fill" (AdListener.onAdFailedToLoad(3)), posted on the main thread. Only a test may hand
// it an ad for the next load, through setNextAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private static final int ERROR_CODE_NO_FILL = 3;

    private static UnifiedNativeAd nextAd;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adLoadedListener = builder.adLoadedListener;
        adListener = builder.adListener;
    }

    /**
     * Test only: the next loadAd call, on any AdLoader, delivers this ad instead of "no fill".
     * Passing null clears it.
     */
    public static void setNextAd(UnifiedNativeAd ad) {
        nextAd = ad;
    }

    /**
     * The request is ignored here, unlike the SDK, which sends it with the load.
     */
    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = nextAd;
        nextAd = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    adLoadedListener.onUnifiedNativeAdLoaded(ad);
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike the SDK, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
