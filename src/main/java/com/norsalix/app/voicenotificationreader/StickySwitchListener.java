package com.norsalix.app.voicenotificationreader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import io.ghyeok.stickyswitch.widget.StickySwitch;

class StickySwitchListener implements StickySwitch.OnSelectedChangeListener {
    private final MainActivity2 activity;

    StickySwitchListener(MainActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Toasts the chosen direction and stores its string form under the "Service" preference.
     * Anything reading that key must expect the same string form. RIGHT is also stored as the
     * service's enabled setting, which the service reads when it is created. Only the two switch
     * directions touch notificationService.enabled.
     */
    @Override
    public void onSelectedChange(StickySwitch.Direction direction, String text) {
        Toast.makeText(activity, "" + direction, Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("Service", direction.toString());
        editor.apply();
        editor.commit();
        new AppPreferences(activity).setServiceEnabled(direction == StickySwitch.Direction.RIGHT);

        if (direction.toString() == "LEFT") {
            if (notificationService.enabled == true) {
                notificationService.enabled = false;
            }

        } else if (direction.toString() == "RIGHT") {
            notificationService.enabled = true;

        }
    }
}
