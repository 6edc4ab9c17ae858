/*
 * Handles a pick in the volume dialog: it stores the matching audio stream in preferences, shows
 * the picked text as the volume label and dismisses the dialog.
 */
package com.norsalix.app.voicenotificationreader;

class VolumeChoiceListener implements android.content.DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    final android.widget.ArrayAdapter adapter;

    VolumeChoiceListener(SettingsFragment fragment, android.widget.ArrayAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        String name = (String) adapter.getItem(i);

        // Indexes follow the order in which showVolumeDialog adds items; for example, i = 1 is
        // "Media Volume" and stores STREAM_MUSIC.
        if(i == 0) {
            fragment.prefs.setAudioStream(android.media.AudioManager.STREAM_RING);
        } else if(i == 1) {
            fragment.prefs.setAudioStream(android.media.AudioManager.STREAM_MUSIC);
        } else if(i == 2) {
            fragment.prefs.setAudioStream(android.media.AudioManager.STREAM_ALARM);
        }

        fragment.volumeView.setText(name);
        dialogInterface.dismiss();
    }
}
