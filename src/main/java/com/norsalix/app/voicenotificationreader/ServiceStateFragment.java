/*
 * Shows whether the reading service is on and warns when the chosen audio stream is muted. After
 * the activity exists, initViews looks up the views, starts a volume observer on system settings
 * and a receiver for the "allAppsDisabled" broadcast, wires the toggle button and draws the state
 * from notificationService.enabled. The receiver is registered in setupStateReceiver, dropped in
 * onPause and registered again in onResume. The observer lives from initViews until onDestroyView.
 * showServiceEnabled and showServiceDisabled also persist the state through AppPreferences and
 * recolor the status bar and the activity's nav_title text.
 */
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

public class ServiceStateFragment extends androidx.fragment.app.Fragment {
    TextView statusText;
    TextView subtitleText;
    FloatingActionButton toggleButton;
    ImageView statusIcon;
    TextView volumeWarningText;
    BroadcastReceiver stateReceiver;
    // Set by setupStateReceiver, so that the onResume right after it doesn't register it again.
    boolean stateReceiverJustRegistered;
    IntentFilter stateFilter;
    VolumeObserver volumeObserver;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.service_state_layout, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs here because by now onCreateView has returned the layout, so getView() is non-null
        // for every lookup in initViews.
        initViews();
    }

    /**
     * Every lookup goes through getView(), so this must run after the layout from onCreateView() is
     * in place. The views are found before registerVolumeObservers and the show calls use them.
     */
    public void initViews() {
        toggleButton = getView().findViewById(R.id.fab);
        statusIcon = getView().findViewById(R.id.stateImage);
        statusText = getView().findViewById(R.id.status_text);
        subtitleText = getView().findViewById(R.id.subtitle_text);
        volumeWarningText = getView().findViewById(R.id.volume_warning_text);

        registerVolumeObservers();
        setupStateReceiver();
        toggleButton.setOnClickListener(new ServiceToggleClickListener(this));
        // Only the enabled state schedules the navigation hint update. The disabled state draws
        // its look and stops.
        if (notificationService.enabled) {
            showServiceEnabled(false);
            scheduleNavigationSetup();
        } else {
            showServiceDisabled(false);
        }
    }


    /**
     * Handler() binds to the calling thread's looper, so HintUpdateRunnable runs later on the main
     * thread, after initViews has returned.
     */
    final void scheduleNavigationSetup() {
        AppSelectionStore appsDatabase = new AppSelectionStore(getContext());
        InstalledAppsLoader installedAppsLoader = new InstalledAppsLoader(getContext());
        BottomNavigationView navView = getActivity().findViewById(R.id.nav_view);

        final Handler handler = new Handler();
        handler.post(new HintUpdateRunnable(this, appsDatabase, installedAppsLoader, navView));
    }

    @SuppressLint("WrongConstant")
    public void registerVolumeObservers() {
        AppPreferences appPreferences = new AppPreferences(getContext());
        AudioManager audioManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        // Reads the volume of the stream stored in AppPreferences, which is DEFAULT_AUDIO_STREAM
        // when none was saved.
        int streamVolume = audioManager.getStreamVolume(appPreferences
                .getAudioStream());
        // Only a volume of exactly 0 shows the warning. Nothing in this method hides it again.
        if (streamVolume == 0) {
            volumeWarningText.setVisibility(View.VISIBLE);
        }
        // Watches all of Settings.System, descendants included, through the application context,
        // until onDestroyView.
        volumeObserver = new VolumeObserver(new Handler(), getContext(), volumeWarningText);
        getActivity().getApplicationContext()
                .getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters through the same application-context resolver used in
        // registerVolumeObservers, because the observer was registered there, not on the activity.
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * Unregisters stateReceiver. onResume registers it again with the same stateFilter.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so the receiver is registered only while the fragment is resumed
        // after its first start.
        getActivity().unregisterReceiver(stateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!stateReceiverJustRegistered) getActivity().registerReceiver(stateReceiver, stateFilter);
        stateReceiverJustRegistered = false;
    }

    public void setupStateReceiver() {
        stateReceiver = new CheckedStateReceiver(this);
        stateFilter = new IntentFilter();
        // The only action in the filter, so stateReceiver gets no other broadcasts through this
        // registration.
        stateFilter.addAction("allAppsDisabled");
        getActivity().registerReceiver(stateReceiver, stateFilter);
        stateReceiverJustRegistered = true;
    }

    /**
     * Persists the enabled state as well as drawing it, so initViews running showServiceDisabled
     * at startup also writes false to AppPreferences.
     */
    public void showServiceEnabled(boolean b) {
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_enabled));
        toggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
        toggleButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        statusText.setTextColor(getResources().getColor(R.color.enabledText));
        statusText.setText(getString(R.string.default_service_working_status));
        setStatusBarColor(getResources().getColor(R.color.enabledBg));
        new AppPreferences(getContext()).setServiceEnabled(true);
        ((TextView) getActivity().findViewById(R.id.nav_title)).setTextColor(getResources().getColor(R.color.enabledText));
    }

    public void showServiceDisabled(boolean b) {
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_disabled));
        toggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        toggleButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.enabledText)));
        statusText.setTextColor(getResources().getColor(R.color.disabledText));
        statusText.setText(getString(R.string.default_service_status));
        setStatusBarColor(getResources().getColor(R.color.disabledBg));
        new AppPreferences(getContext()).setServiceEnabled(false);
        ((TextView) getActivity().findViewById(R.id.nav_title)).setTextColor(getResources().getColor(R.color.disabledText));
    }

    /**
     * Same steps as MainActivity.setStatusBarColor, applied to the host activity's window, and
     * does nothing below API 21.
     */
    private void setStatusBarColor(int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(i);
        }
    }
}
