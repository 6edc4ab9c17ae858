/*
 * Flips the static notificationService.enabled flag on each click and updates the owning
 * ServiceStateFragment to match, hiding its subtitle when disabling.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.view.View;

class ServiceToggleClickListener implements View.OnClickListener {
    private final ServiceStateFragment owner;

    ServiceToggleClickListener(ServiceStateFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if (notificationService.enabled == true) {
            owner.showServiceDisabled(true);
            notificationService.enabled = false;
            owner.subtitleText.setVisibility(View.GONE);
        } else {
            // Only the enabling branch asks the fragment to schedule its navigation setup.
            owner.showServiceEnabled(true);
            notificationService.enabled = true;
            owner.scheduleNavigationSetup();
        }
    }
}
