/*
 * Reacts to the silent-hours switch. Turning it on opens the activity's time picker titled for the
 * start time. Turning it off disables silent hours in preferences and blanks both time labels.
 */
package com.norsalix.app.voicenotificationreader;

class ScheduleSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SettingsFragment fragment;

    ScheduleSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            fragment.showTimePicker("Select Start Time", true);
        } else {
            fragment.prefs.disableSilentHours();
            fragment.startTimeView.setText("");
            fragment.endTimeView.setText("");
        }
    }
}
