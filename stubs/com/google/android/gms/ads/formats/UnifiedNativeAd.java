// Stand-in for the Google Mobile Ads SDK, which is not served here: a native ad holding its
// assets. The stand-in AdLoader never makes one; a test builds one and hands it to
// AdLoader.setNextAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * A concrete class with public constructors here, unlike the SDK, where UnifiedNativeAd is
 * abstract and only the loader hands out instances.
 */
public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private final List<NativeAd.Image> images;
    private final String price;
    private final Double starRating;
    private final String store;
    private final String advertiser;
    private final VideoController videoController;

    /**
     * An ad without video, icon, price, rating, store or advertiser. Its image list holds one
     * image with no drawable.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction) {
        this(headline, body, callToAction, null,
                Collections.singletonList(new NativeAd.Image(null)),
                null, null, null, null, false);
    }

    /** All assets; every one but images may be null. */
    public UnifiedNativeAd(String headline, String body, String callToAction,
            NativeAd.Image icon, List<NativeAd.Image> images, String price,
            Double starRating, String store, String advertiser, boolean hasVideo) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
        this.price = price;
        this.starRating = starRating;
        this.store = store;
        this.advertiser = advertiser;
        this.videoController = new VideoController(hasVideo);
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getStore() {
        return store;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
