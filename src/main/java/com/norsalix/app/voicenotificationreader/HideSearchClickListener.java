/*
 * Click handler that hides the fragment's search bar through setSearchVisible(false), whatever its
 * current state.
 */
package com.norsalix.app.voicenotificationreader;

import android.view.View;

class HideSearchClickListener implements View.OnClickListener {
    final AppsListFragment fragment;

    HideSearchClickListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setSearchVisible(false);
    }
}
