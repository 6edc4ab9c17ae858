/*
 * Closes the fragment's progress dialog if it is still up and drops interstitialAd, so a late load
 * fails the null check in InterstitialAdHandler.onAdLoaded.
 */
package com.norsalix.app.voicenotificationreader;

class DismissDialogRunnable implements Runnable {
    final AppsListFragment fragment;

    DismissDialogRunnable(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
            this.fragment.interstitialAd = null;
        }
    }
}
