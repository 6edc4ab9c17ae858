package com.norsalix.app.voicenotificationreader;

/**
 * Each tab answers to two view ids. A click selects that tab and reloads the list in its mode.
 */
class TabClickListener implements android.view.View.OnClickListener {

    final AppsListFragment fragment;

    TabClickListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        if(view.getId() == R.id.tabListAllText || view.getId() == R.id.tabListAllTextView) {
            fragment.tabTitle.setSelected(true);
            fragment.tabSubtitle.setSelected(false);
            fragment.tabSettings.setSelected(false);

            // A new task is built on each click. The field keeps only the latest one.
            fragment.loadTask = fragment.new LoadAppsTask(fragment.recyclerView, fragment.appsAdapter, fragment.modeAll);
            fragment.loadTask.execute();
        }
        else if(view.getId() == R.id.tabListEnabledAppsText || view.getId() == R.id.tabListEnabledAppsTextView) {
            fragment.tabTitle.setSelected(false);
            fragment.tabSubtitle.setSelected(true);
            fragment.tabSettings.setSelected(false);

            fragment.loadTask = fragment.new LoadAppsTask(fragment.recyclerView, fragment.appsAdapter, fragment.modeBlocked);
            fragment.loadTask.execute();
        }
        else if(view.getId() == R.id.tabListSettingsText || view.getId() == R.id.tabListSettingsTextView) {
            fragment.tabTitle.setSelected(false);
            fragment.tabSubtitle.setSelected(false);
            fragment.tabSettings.setSelected(true);

            // The settings tab loads the list with modeAllowed.
            fragment.loadTask = fragment.new LoadAppsTask(fragment.recyclerView, fragment.appsAdapter, fragment.modeAllowed);
            fragment.loadTask.execute();
        }
    }
}
