/*
 * Writes the same state through AppSelectionStore for every package in the fragment's
 * filteredApps. It then sets the static AppPreferences flags and the select-all icon to match.
 */
package com.norsalix.app.voicenotificationreader;

import android.view.View;

/**
 * Flips every app in the filtered list on or off, using the static allAppsSelected flag as the
 * current direction, then reloads the list.
 */
class ToggleAllAppsClickListener implements View.OnClickListener {
    final AppsListFragment fragment;

    ToggleAllAppsClickListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppSelectionStore store = new AppSelectionStore(fragment);

        // When allAppsSelected is true, every filtered app is disabled and the icon becomes
        // ic_deselect_all. Both flags are assigned inside the loop, so an empty list leaves them
        // unchanged.
        if (AppPreferences.allAppsSelected){
            fragment.selectAllButton.setImageResource(R.drawable.ic_deselect_all);
            for (int i = 0; i <fragment.filteredApps.size();i++){

                store.setAppEnabled(fragment.filteredApps.get(i).getPackageName(), false);
                AppPreferences.allAppsSelected=false;
                AppPreferences.notificationAccessChecked=true;
            }
        }else {
            fragment.selectAllButton.setImageResource(R.drawable.ic_select_all);

            for (int i = 0; i <fragment.filteredApps.size();i++){
                store.setAppEnabled(fragment.filteredApps.get(i).getPackageName(), true);
            }
            // This is set after the loop, so it becomes true even for an empty list.
            AppPreferences.allAppsSelected=true;
        }

        fragment.loadTask = fragment.new AppsLoadTask(fragment.recyclerView, fragment.appsAdapter, fragment.currentMode);
        fragment.loadTask.execute();
    }
}
