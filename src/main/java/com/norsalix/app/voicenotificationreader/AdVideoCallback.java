package com.norsalix.app.voicenotificationreader;

/**
 * Callback tied to SettingsFragment. Its only override defers to the superclass.
 */
class AdVideoCallback extends com.google.android.gms.ads.m_2.a_2 {
    final SettingsFragment settingsFragment;

    AdVideoCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void a() {
        super.a();
    }
}
