/*
 * Video lifecycle callbacks that hold an AppsListFragment and pass the video-end event on to the
 * default handling.
 */
package com.norsalix.app.voicenotificationreader;

import com.google.android.gms.ads.VideoController;

class VideoCallbackListener extends VideoController.VideoLifecycleCallbacks {

    final AppsListFragment fragment;

    VideoCallbackListener(AppsListFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
