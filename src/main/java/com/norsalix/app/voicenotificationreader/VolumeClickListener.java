/*
 * Click listener for the volume row that opens the activity's dialog for choosing the
 * text-to-speech stream.
 */
package com.norsalix.app.voicenotificationreader;

class VolumeClickListener implements android.view.View.OnClickListener {

    final SettingsFragment fragment;

    VolumeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.showVolumeDialog();
    }
}
