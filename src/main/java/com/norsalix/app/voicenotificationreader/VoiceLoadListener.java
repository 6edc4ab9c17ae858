/*
 * Runs when the text-to-speech engine finishes starting. For each voice the engine reports, it
 * adds a readable label to the fragment's voiceAdapter and the engine voice name to voiceNames at
 * the same index. Then it shows the voice dialog.
 */
package com.norsalix.app.voicenotificationreader;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

class VoiceLoadListener implements TextToSpeech.OnInitListener {
    final SettingsFragment settingsFragment;

    VoiceLoadListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onInit(int i) {
        // An engine that failed to start, or none installed, has no voices to list.
        if (i != TextToSpeech.SUCCESS) {
            return;
        }
        for (Voice voice : this.settingsFragment.tts.getVoices()) {
            StringBuilder stringBuilder = new StringBuilder();
            // For a voice with locale en_US the label is "English (US)". A voice whose features
            // include "notInstalled" becomes "English (US) (Requires Internet)".
            stringBuilder.append(voice.getLocale().getDisplayLanguage());
            stringBuilder.append(" (");
            stringBuilder.append(voice.getLocale().getCountry());
            stringBuilder.append(")");
            String str = stringBuilder.toString();
            if (voice.getFeatures().contains("notInstalled")) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(str);
                stringBuilder2.append(" (Requires Internet)");
                str = stringBuilder2.toString();
            }
            // Both lists grow together, so a position in the adapter also indexes voiceNames,
            // which VoiceSelectListener relies on.
            this.settingsFragment.voiceAdapter.add(str);
            this.settingsFragment.voiceNames.add(voice.getName());
        }
        this.settingsFragment.showVoiceDialog();
    }
}
