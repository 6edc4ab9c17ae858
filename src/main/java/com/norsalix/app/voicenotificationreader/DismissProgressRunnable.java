/*
 * Runnable that, if the fragment's ad progress dialog is still showing when it runs, dismisses the
 * dialog and clears the fragment's interstitialAd. Otherwise it does nothing.
 */
package com.norsalix.app.voicenotificationreader;

class DismissProgressRunnable implements Runnable {
    final SettingsFragment settingsFragment;

    DismissProgressRunnable(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
        if (this.settingsFragment.adProgressDialog.isShowing()) {
            this.settingsFragment.adProgressDialog.dismiss();
            this.settingsFragment.interstitialAd = null;
        }
    }
}
