// Stand-in for the Google Mobile Ads SDK, which is not served here: the video controller of a
// native ad. It only reports whether the ad has video; no video ever plays.
package com.google.android.gms.ads;

public class VideoController {

    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    /** Sets the video lifecycle callbacks. No video plays here, so they are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public VideoLifecycleCallbacks() {
        }

        public void onVideoEnd() {
        }
    }
}
