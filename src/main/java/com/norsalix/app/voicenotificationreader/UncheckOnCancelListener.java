/*
 * Cancel listener that unchecks the fragment's scheduleSwitch when its dialog is cancelled, for
 * example by the back key.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.DialogInterface;

class UncheckOnCancelListener implements DialogInterface.OnCancelListener {
    final SettingsFragment settingsFragment;

    UncheckOnCancelListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.settingsFragment.scheduleSwitch.setChecked(false);
    }
}
