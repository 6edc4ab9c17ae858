/*
 * Click listener for the voice row that asks the settings activity to start a new text-to-speech
 * engine.
 */
package com.norsalix.app.voicenotificationreader;

class InitTtsClickListener implements android.view.View.OnClickListener {

    final SettingsFragment fragment;

    InitTtsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.initTts();
    }
}
