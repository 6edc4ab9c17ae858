/*
 * Click handler that starts SettingsFragment as an activity through an explicit intent, with
 * MainActivity2 as both the intent's context and the launcher.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    private final MainActivity2 activity;

    SettingsClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent manageApplicationIntent = new Intent(activity, SettingsFragment.class);
        activity.startActivity(manageApplicationIntent);
    }
}
