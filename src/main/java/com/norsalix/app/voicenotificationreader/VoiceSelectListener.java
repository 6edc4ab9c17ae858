/*
 * Saves the voice picked in the dialog. Position i gives the label from voiceAdapter and the
 * engine name from voiceNames, which VoiceLoadListener filled in the same order. The label is then
 * shown in voiceNameView and the dialog closes.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.DialogInterface;

class VoiceSelectListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    VoiceSelectListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = this.settingsFragment.voiceAdapter.getItem(i);

        // The engine name goes under VOICE_KEY and the label under DISPLAY_KEY, so getVoice and
        // getDisplay later return this pair.
        this.settingsFragment.prefs.setVoice(this.settingsFragment.voiceNames.get(i), str);
        this.settingsFragment.voiceNameView.setText(str);
        dialogInterface.dismiss();
    }
}
