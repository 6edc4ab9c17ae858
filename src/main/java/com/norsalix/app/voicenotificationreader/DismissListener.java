/*
 * Dialog button listener that only dismisses the dialog it is attached to, whichever button index
 * it receives.
 */
package com.norsalix.app.voicenotificationreader;

class DismissListener implements android.content.DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    DismissListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
