/*
 * Broadcast receiver that shows the activity's subtitle text when the intent's "allUnChecked"
 * extra is true and hides it (GONE) when it is false. A broadcast without that extra counts as
 * true, so the subtitle is shown.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CheckedStateReceiver extends BroadcastReceiver {
    final ServiceStateFragment activity;

    CheckedStateReceiver(ServiceStateFragment activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {
        boolean allUnchecked = intent.getBooleanExtra("allUnChecked", true);
        if (allUnchecked) {
            activity.subtitleText.setVisibility(View.VISIBLE);
        } else {
            activity.subtitleText.setVisibility(View.GONE);
        }
    }
}
