/*
 * Video lifecycle callback for an ad's video controller that holds a SettingsFragment; onVideoEnd
 * is its only override and just runs the base behaviour.
 */
package com.norsalix.app.voicenotificationreader;

class AdVideoCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final SettingsFragment settingsFragment;

    AdVideoCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
