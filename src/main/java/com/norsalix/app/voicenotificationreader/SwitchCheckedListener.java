package com.norsalix.app.voicenotificationreader;

import android.widget.CompoundButton;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppsListFragment fragment;

    SwitchCheckedListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any change, on or off, only refreshes the select-all state; the new checked state is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.fragment.refreshSelectAll();
    }
}
