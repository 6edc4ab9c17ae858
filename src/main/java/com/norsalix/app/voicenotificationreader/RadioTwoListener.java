/*
 * Checked listener for a mode radio; when its button becomes checked, it stores
 * DEFAULT_AUDIO_STREAM in the settings activity's preferences.
 */
package com.norsalix.app.voicenotificationreader;

class RadioTwoListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SettingsFragment fragment;

    RadioTwoListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        // Unchecking is ignored, so only the newly checked radio writes its own value.
        if (isChecked) {
            fragment.prefs.setSpecialStates(AppPreferences.DEFAULT_AUDIO_STREAM);
        }
    }
}
