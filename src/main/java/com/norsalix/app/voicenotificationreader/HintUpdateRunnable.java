/*
 * Shows or hides a first-use hint on the activity's subtitle, depending on what
 * AppSelectionStore.allDisabled reports for the installed apps. run loads the app list through
 * loader on whichever thread runs it, then asks checker. It either sets the hint text, shows it
 * and attaches a HintClickListener, or hides the subtitle. The navigation view is kept for
 * ResetNavRunnable, which reaches it through that listener.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

class HintUpdateRunnable implements Runnable {
    final ServiceStateFragment activity;
    final AppSelectionStore checker;
    final InstalledAppsLoader loader;
    final BottomNavigationView navigation;

    HintUpdateRunnable(ServiceStateFragment activity, AppSelectionStore checker, InstalledAppsLoader loader,
                       BottomNavigationView navigation) {
        this.activity = activity;
        this.checker = checker;
        this.loader = loader;
        this.navigation = navigation;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        List<AppListItem> apps = loader.loadInstalledApps(true);
        boolean allDisabled = checker.allDisabled(apps);
        if (allDisabled) {
            // Shows the first-use hint only when checker reports every app disabled.
            activity.subtitleText.setText(activity.getString(R.string.hint_first_use_card_text));
            activity.subtitleText.setVisibility(View.VISIBLE);
            activity.subtitleText.setOnClickListener(new HintClickListener(this));

        } else {
            activity.subtitleText.setVisibility(View.GONE);
        }
    }
}
