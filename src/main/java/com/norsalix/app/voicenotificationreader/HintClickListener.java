/*
 * Click listener for the hint text that posts a ResetNavRunnable to the main thread's Looper; the
 * runnable reaches the navigation view and the activity through parent.
 */
package com.norsalix.app.voicenotificationreader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class HintClickListener implements View.OnClickListener {
    final HintUpdateRunnable parent;

    HintClickListener(HintUpdateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        new Handler(Looper.getMainLooper()).post(new ResetNavRunnable(this));

    }
}
