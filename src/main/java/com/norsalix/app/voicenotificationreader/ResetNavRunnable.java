/*
 * Switches the bottom navigation to the settings item when a navigation view was supplied, then
 * hides the activity's subtitle hint in either case.
 */
package com.norsalix.app.voicenotificationreader;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

class ResetNavRunnable implements Runnable {
    final HintClickListener parent;

    ResetNavRunnable(HintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        BottomNavigationView nav = parent.parent.navigation;
        if (nav != null)
            nav.setSelectedItemId(R.id.navigation_settings);
        parent.parent.activity.subtitleText.setVisibility(View.GONE);

    }
}
