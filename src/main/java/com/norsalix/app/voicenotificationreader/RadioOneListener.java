/*
 * Checked listener for a mode radio; when its button becomes checked, it stores
 * SPECIAL_STATES_DEFAULT in the settings activity's preferences.
 */
package com.norsalix.app.voicenotificationreader;

class RadioOneListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SettingsFragment fragment;

    RadioOneListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        // Unchecking is ignored, so only the newly checked radio writes its own value.
        if (isChecked) {
            fragment.prefs.setSpecialStates(AppPreferences.SPECIAL_STATES_DEFAULT);
        }
    }
}
