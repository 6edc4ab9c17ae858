/*
 * Status listener for SettingsFragment's native ad card: a successful load makes the cardNative
 * view visible, and a failed load hides it and logs the error code.
 */
package com.norsalix.app.voicenotificationreader;

import android.util.Log;
import android.view.View;

class NativeAdListener extends com.google.android.gms.ads.AdListener {
    final SettingsFragment settingsFragment;

    NativeAdListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // GONE instead of INVISIBLE, so a failed load leaves no empty card space in the layout.
        this.settingsFragment.findViewById(R.id.cardNative).setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onAdFailedToLoad: ");
        stringBuilder.append(i);
        Log.i("dsityadmobnative", stringBuilder.toString());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.settingsFragment.findViewById(R.id.cardNative).setVisibility(View.VISIBLE);
    }
}
