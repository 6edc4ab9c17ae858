/*
 * Click handler that opens AppsListFragment by starting it as an activity from MainActivity2,
 * using an explicit intent whose context is that activity.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Intent;
import android.view.View;

class AppsListClickListener implements View.OnClickListener {
    private final MainActivity2 activity;

    AppsListClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent manageApplicationIntent = new Intent(activity, AppsListFragment.class);
        activity.startActivity(manageApplicationIntent);
    }
}
