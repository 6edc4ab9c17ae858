/*
 * Click handler that shows the fragment's search bar when it is GONE and hides it otherwise.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.view.View;

class ToggleSearchClickListener implements View.OnClickListener {
    final AppsListFragment fragment;

    ToggleSearchClickListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
	@Override
    public void onClick(View view) {
        // Only GONE counts as hidden; an INVISIBLE bar is treated as visible and gets hidden.
        if (fragment.searchBar.getVisibility() == View.GONE) {
            fragment.setSearchVisible(true);
        } else {
            fragment.setSearchVisible(false);
        }
    }
}
