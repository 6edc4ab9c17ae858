package com.norsalix.app.voicenotificationreader;

/**
 * Sets the select-all button icon; posted to the main thread because views may only change there.
 */
class SetIconRunnable implements Runnable {
    final ToggleAllRunnable outer;
    final int iconRes;

    SetIconRunnable(ToggleAllRunnable outer, int iconRes) {
        this.outer = outer;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        this.outer.fragment.selectAllButton.setImageResource(this.iconRes);
    }
}
