/*
 * Recomputes the select-all state of the filtered list. It picks the icon and the static
 * AppPreferences flags and broadcasts the result with action allAppsDisabled. The icon change is
 * posted to the main looper so that run may be called from any thread.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class ToggleAllRunnable implements Runnable {
    final AppsListFragment fragment;

    ToggleAllRunnable(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppSelectionStore store = new AppSelectionStore(this.fragment);
        int targetIcon;
        // This is checked before allDisabled, so an empty list, which passes both checks, lands
        // here. allUnChecked true is sent only when every app is disabled.
        if (store.allEnabled(this.fragment.filteredApps)) {
            targetIcon = R.drawable.ic_select_all;
            AppPreferences.notificationAccessChecked = false;
            AppPreferences.allAppsSelected = true;
            this.fragment.sendBroadcast(new Intent().setAction("allAppsDisabled").putExtra("allUnChecked", false));
        } else {
            Intent broadcast;
            // The all-off case resets notificationAccessChecked as the all-on case does; the mixed
            // case leaves it alone.
            if (store.allDisabled(this.fragment.filteredApps)) {
                targetIcon = R.drawable.ic_deselect_all;
                AppPreferences.notificationAccessChecked = false;
                AppPreferences.allAppsSelected = false;
                broadcast = new Intent().setAction("allAppsDisabled").putExtra("allUnChecked", true);
                this.fragment.sendBroadcast(broadcast);
            } else {
                // Mixed selection: the next select-all tap enables every app.
                AppPreferences.allAppsSelected = false;
                targetIcon = R.drawable.ic_deselect_all;
                broadcast = new Intent().setAction("allAppsDisabled").putExtra("allUnChecked", false);
                this.fragment.sendBroadcast(broadcast);
            }
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new SetIconRunnable(this, targetIcon));
    }
}
