package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Screen showing whether the reading service is on. It holds the toggle button, the mute warning
 * and a receiver for the allAppsDisabled broadcast.
 */
public class ServiceStateFragment extends C.h_2 {
    TextView statusText;
    TextView subtitleText;
    FloatingActionButton toggleButton;
    ImageView statusIcon;
    TextView volumeWarningText;
    BroadcastReceiver stateReceiver;
    IntentFilter stateFilter;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.service_state_layout, viewGroup, false);
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        initViews();
    }

    /**
     * Every lookup goes through A(), so this must run after the layout from a() is in place. The
     * views are found before registerVolumeObservers and the show calls use them.
     */
    public void initViews() {
        toggleButton = A().findViewById(R.id.fab);
        statusIcon = A().findViewById(R.id.stateImage);
        statusText = A().findViewById(R.id.status_text);
        subtitleText = A().findViewById(R.id.subtitle_text);
        volumeWarningText = A().findViewById(R.id.volume_warning_text);

        registerVolumeObservers();
        setupStateReceiver();
        toggleButton.setOnClickListener(new ServiceToggleClickListener(this));
        // The screen starts from notificationService.enabled, not from the stored preference. Each
        // show call then writes that state back.
        if (notificationService.enabled) {
            showServiceEnabled(false);
            scheduleNavigationSetup();
        } else {
            showServiceDisabled(false);
        }
    }


    /**
     * new Handler() binds to the calling thread's Looper, so HintUpdateRunnable runs on that
     * thread after the current work finishes.
     */
    final void scheduleNavigationSetup() {
        AppsDatabase appsDatabase = new AppsDatabase(j());
        InstalledAppsLoader installedAppsLoader = new InstalledAppsLoader(j());
        BottomNavigationView navView = (BottomNavigationView) c().findViewById(R.id.nav_view);

        final Handler handler = new Handler();
        handler.post(new HintUpdateRunnable(this, appsDatabase, installedAppsLoader, navView));
    }

    @SuppressLint("WrongConstant")
    public void registerVolumeObservers() {
        AppPreferences appPreferences = new AppPreferences(j());
        AudioManager audioManager = (AudioManager) c()
                .getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(appPreferences
                .getAudioStream());
        // This only ever shows the warning. At nonzero volume the layout's own visibility is kept.
        if (streamVolume == 0) {
            volumeWarningText.setVisibility(View.VISIBLE);
        }
        // Watches all of Settings.System, descendants included, through the application context.
        c().getApplicationContext()
                .getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true,
                        new VolumeObserver(new Handler(), j(), volumeWarningText));
    }

    /**
     * Unregisters stateReceiver. Q registers it again with the same stateFilter.
     */
    @Override
    public void P() {
        super.P();
        c().unregisterReceiver(stateReceiver);
    }

    @Override
    public void Q() {
        super.Q();
        c().registerReceiver(stateReceiver, stateFilter);
    }

    /**
     * Only the "allAppsDisabled" action reaches CheckedStateReceiver.
     */
    public void setupStateReceiver() {
        stateReceiver = new CheckedStateReceiver(this);
        stateFilter = new IntentFilter();
        stateFilter.addAction("allAppsDisabled");
        c().registerReceiver(stateReceiver, stateFilter);
    }

    public void showServiceEnabled(boolean b) {
        statusIcon.setImageDrawable(u().getDrawable(R.drawable.ic_mic_enabled));
        toggleButton.setImageDrawable(u().getDrawable(R.drawable.ic_stop));
        toggleButton.setBackgroundTintList(ColorStateList.valueOf(u().getColor(R.color.colorPrimary)));
        statusText.setTextColor(u().getColor(R.color.enabledText));
        statusText.setText(a(R.string.default_service_working_status));
        setStatusBarColor(u().getColor(R.color.enabledBg));
        // Showing a state also stores it, so the preference follows whatever the screen displays.
        new AppPreferences(j()).setServiceEnabled(true);
        ((TextView) c().findViewById(R.id.nav_title)).setTextColor(u().getColor(R.color.enabledText));
    }

    public void showServiceDisabled(boolean b) {
        statusIcon.setImageDrawable(u().getDrawable(R.drawable.ic_mic_disabled));
        toggleButton.setImageDrawable(u().getDrawable(R.drawable.ic_play));
        toggleButton.setBackgroundTintList(ColorStateList.valueOf(u().getColor(R.color.enabledText)));
        statusText.setTextColor(u().getColor(R.color.disabledText));
        statusText.setText(a(R.string.default_service_status));
        setStatusBarColor(u().getColor(R.color.disabledBg));
        new AppPreferences(j()).setServiceEnabled(false);
        ((TextView) c().findViewById(R.id.nav_title)).setTextColor(u().getColor(R.color.disabledText));
    }

    private void setStatusBarColor(int i) {
        // Window.setStatusBarColor needs API 21. The translucent flag is cleared and system bar
        // drawing is enabled so the colour is actually drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = c().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(i);
        }
    }
}
