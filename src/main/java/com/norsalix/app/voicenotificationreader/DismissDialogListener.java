/*
 * Dialog button listener that only closes its dialog, whichever button index it receives.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    DismissDialogListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
