/*
 * Toggles an app's selection when its card is tapped. The package at the holder's current position
 * is flipped in AppSelectionStore, and the icon frame colour and checkmark are set to match the
 * state the store returns. The adapter's checked listener, if one is set, is then told the new
 * state.
 */
package com.norsalix.app.voicenotificationreader;

import android.view.View;

class AppCardClickListener implements android.view.View.OnClickListener {

    final AppListAdapter adapter;
    final AppListAdapter.AppViewHolder holder;

    AppCardClickListener(AppListAdapter.AppViewHolder holder, AppListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not captured at bind, so a recycled holder still
        // maps to the row it currently shows.
        int pos = holder.getAdapterPosition();
        String packagename = adapter.apps.get(pos).getPackageName();

        if (new AppSelectionStore(adapter.context).toggleApp(packagename)) {
            //added - give the app a bright frame
            holder.iconView.setBorderColor(adapter.context.getResources().getColor(R.color.brightSelectedAppFrame));
            holder.checkmarkView.setVisibility(View.VISIBLE);

            if(adapter.checkedListener != null) {
                adapter.checkedListener.onCheckedChanged(null, true);
            }
        }
        else {
            //not added
            holder.iconView.setBorderColor(adapter.context.getResources().getColor(R.color.appDisabledFrame));
            holder.checkmarkView.setVisibility(View.GONE);

            if(adapter.checkedListener != null) {
                adapter.checkedListener.onCheckedChanged(null, false);
            }
        }
    }
}
