/*
 * Two-step time picker callback for silent hours. With isEndTime true it writes the picked time
 * into startTimeView and asks the fragment for a second picker with false. With false it writes
 * the end time into endTimeView and saves the window through AppPreferences.setSilentHours.
 */
package com.norsalix.app.voicenotificationreader;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class SilentHoursTimeListener implements TimePickerDialog.OnTimeSetListener {
    final boolean isEndTime;
    final SettingsFragment settingsFragment;

    SilentHoursTimeListener(SettingsFragment settingsFragment, boolean isEndTime) {
        this.settingsFragment = settingsFragment;
        this.isEndTime = isEndTime;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        if (isEndTime) {
            // Minutes and hours are not zero-padded: 7:05 is stored and shown as "7:5".
            settingsFragment.startTimeView.setText(hourOfDay + ":" + minute);
            settingsFragment.showTimePicker("Now End Time", false);
            return;
        }

        settingsFragment.endTimeView.setText(" - " + hourOfDay + ":" + minute);
        // The start value is read back from startTimeView's text, so what gets saved is exactly
        // what the first step displayed.
        settingsFragment.prefs.setSilentHours(settingsFragment.startTimeView.getText().toString(), hourOfDay + ":" + minute);
    }
}
