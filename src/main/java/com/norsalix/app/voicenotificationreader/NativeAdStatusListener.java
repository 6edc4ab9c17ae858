/*
 * Shows or hides MainActivity2's cardId view depending on whether a native ad load succeeded, and
 * logs the error code on failure.
 */
package com.norsalix.app.voicenotificationreader;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class NativeAdStatusListener extends AdListener {
    private final MainActivity2 activity;

    NativeAdStatusListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // GONE rather than INVISIBLE, so the card also gives up its layout space.
        activity.findViewById(R.id.cardId).setVisibility(View.GONE);

        Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();


        activity.findViewById(R.id.cardId).setVisibility(View.VISIBLE);
    }
}
