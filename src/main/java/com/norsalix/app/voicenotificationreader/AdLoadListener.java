/*
 * Shows or hides the native ad card on an AppsListFragment according to how the ad load ends. A
 * failure hides the native_ad_container card and logs the error code, and a successful load makes
 * the card visible.
 */
package com.norsalix.app.voicenotificationreader;

import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {

    final AppsListFragment fragment;

    AdLoadListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
       CardView cardView = fragment.findViewById(R.id.native_ad_container);

       // GONE rather than INVISIBLE, so the empty card takes no space in the list.
       cardView.setVisibility(View.GONE);

        Log.i("dsityadmobnative", "onAdFailedToLoad: "+errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        CardView cardView = fragment.findViewById(R.id.native_ad_container);

        cardView.setVisibility(View.VISIBLE);

    }
}
