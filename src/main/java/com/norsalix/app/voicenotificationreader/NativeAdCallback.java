/*
 * Video lifecycle callback tied to MainActivity2; at video end it only runs the library's default
 * handling.
 */
package com.norsalix.app.voicenotificationreader;

class NativeAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    private final MainActivity2 activity;

    NativeAdCallback(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
