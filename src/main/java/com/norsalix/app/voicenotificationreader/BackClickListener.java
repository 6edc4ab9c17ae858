/*
 * Click listener that sends a click on any view it is attached to to the owning SettingsFragment's
 * onBackPressed.
 */
package com.norsalix.app.voicenotificationreader;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    BackClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.onBackPressed();
    }
}
