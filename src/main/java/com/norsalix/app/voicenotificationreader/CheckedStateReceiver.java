package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

class CheckedStateReceiver extends BroadcastReceiver {
    final ServiceStateFragment activity;

    CheckedStateReceiver(ServiceStateFragment activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as all unchecked, so the subtitle is shown.
        boolean allUnchecked = intent.getBooleanExtra("allUnChecked", true);
        if (allUnchecked) {
            // 0 is View.VISIBLE; 8 below is View.GONE.
            activity.subtitleText.setVisibility(0);
        } else {
            activity.subtitleText.setVisibility(8);
        }
    }
}
