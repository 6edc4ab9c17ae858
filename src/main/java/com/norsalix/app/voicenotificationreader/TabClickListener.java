package com.norsalix.app.voicenotificationreader;

/**
 * Each tab answers to the view id initTabs attached it to. A click selects that tab and reloads the list in its mode.
 */
class TabClickListener implements android.view.View.OnClickListener {

    final AppsListFragment fragment;

    TabClickListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        if(view.getId() == R.id.tab_title) {
            fragment.tabAll.setSelected(true);
            fragment.tabSystem.setSelected(false);
            fragment.tabEnabled.setSelected(false);

            // A new task is built on each click. The field keeps only the latest one.
            fragment.loadTask = fragment.new AppsLoadTask(fragment.recyclerView, fragment.appsAdapter, fragment.modeAll);
            fragment.loadTask.execute();
        }
        else if(view.getId() == R.id.tab_subtitle) {
            fragment.tabAll.setSelected(false);
            fragment.tabSystem.setSelected(true);
            fragment.tabEnabled.setSelected(false);

            fragment.loadTask = fragment.new AppsLoadTask(fragment.recyclerView, fragment.appsAdapter, fragment.modeBlocked);
            fragment.loadTask.execute();
        }
        else if(view.getId() == R.id.tab_settings) {
            fragment.tabAll.setSelected(false);
            fragment.tabSystem.setSelected(false);
            fragment.tabEnabled.setSelected(true);

            // The enabled tab loads the list with modeAllowed.
            fragment.loadTask = fragment.new AppsLoadTask(fragment.recyclerView, fragment.appsAdapter, fragment.modeAllowed);
            fragment.loadTask.execute();
        }
    }
}
