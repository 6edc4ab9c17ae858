/*
 * Hosts three pages, an app list, the service state and the settings, in a ViewPager tied to a
 * bottom navigation bar through two listeners built in the constructor. The record-audio
 * permission is requested only when notificationService.connected is true. Otherwise the user may
 * be sent to the system notification-access screen instead. That check runs from onCreate and
 * again from onResume. The activity also points the volume keys at the ring stream and can recolor
 * the status bar.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Both permission requests use this code, and onRequestPermissionsResult reacts only to
     * results that carry it.
     */
    private final int permissionRequestCode = 1;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener;
    ViewPager pager;
    ImageView idleIcon, listeningIcon;
    BottomNavigationView bottomNav;
    TextView statusText;
    androidx.appcompat.app.AlertDialog.Builder pendingAction;
    // Set by onCreate's check, so that the onResume right after it doesn't repeat it.
    boolean accessJustChecked;


    public MainActivity() {
        this.navigationListener = new BottomNavListener(this);
        this.pageChangeListener = new PageChangeListener(this);
    }

    /**
     * Works only on API 21 and above, and does nothing below that. The translucent flag is cleared
     * and the draws-system-bar-backgrounds flag added because setStatusBarColor takes effect only
     * with that flag set and translucency off.
     */
    final void setStatusBarColor(int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(i);
        }
    }


    /**
     * When the permission is already granted, nothing further happens. Otherwise the system dialog
     * is requested with permissionRequestCode, preceded by a Toast when
     * shouldShowRequestPermissionRationale returns true.
     */
    private void requestRecordAudioPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        } else if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
            Toast.makeText(this, "Please grant permissions for voice recognition", Toast.LENGTH_LONG).show();

            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, permissionRequestCode);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, permissionRequestCode);
        }
    }

    /**
     * Returns true only when notificationService.connected is set. Otherwise it calls
     * promptNotificationAccess and returns false, so the caller skips the permission request until
     * a later onResume finds the service connected.
     */
    private boolean checkNotificationAccess() {
        if (notificationService.connected) return true;
        promptNotificationAccess();
        return false;
    }

    /**
     * Both icons always end in the same state.
     */
    public void updateIconVisibility(boolean visible) {
        if (!visible) {
            this.listeningIcon.setVisibility(View.GONE);
            this.idleIcon.setVisibility(View.GONE);
        } else {
            this.idleIcon.setVisibility(View.VISIBLE);
            this.listeningIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main2);


        // Page indexes 0, 1 and 2 follow this add order: app list, service state, settings.
        List arrayList = new ArrayList();
        arrayList.add(new AppsListFragment());
        arrayList.add(new ServiceStateFragment());
        arrayList.add(new SettingsFragment());

        pager = findViewById(R.id.viewpager);
        bottomNav = findViewById(R.id.nav_view);

        initViews();
        bottomNav.setOnNavigationItemSelectedListener(this.navigationListener);

        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), arrayList));
        pager.addOnPageChangeListener(this.pageChangeListener);
        // With three pages, a limit of 3 keeps every page's fragment alive while the user switches
        // tabs, so none of them is destroyed and rebuilt.
        pager.setOffscreenPageLimit(3);
        // Selecting the item from code also calls navigationListener, as a tap would, so the
        // app-list page is the starting state.
        bottomNav.setSelectedItemId(R.id.navigation_app_list);

        // Set before the check so that the onResume that follows onCreate skips a second check and
        // a second settings prompt.
        accessJustChecked = true;
        if (checkNotificationAccess()) {
            requestRecordAudioPermission();
        }

        // While this activity is in front, the hardware volume keys change the ring stream.
        setVolumeControlStream(AudioManager.STREAM_RING);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denied first result for this request code shows the Toast. An empty grantResults
        // array, as on a cancelled request, shows nothing.
        if (requestCode == permissionRequestCode &&
                grantResults.length > 0 &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Now, you won't be able to use voice recognition.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every later return, for example back from the notification settings screen.
        // It is skipped while pendingAction is set.
        if (!accessJustChecked && pendingAction == null && checkNotificationAccess()) {
            requestRecordAudioPermission();
        }
        accessJustChecked = false;
    }


    /**
     * Must run after setContentView, because findViewById returns null before the layout is set.
     */
    public void initViews() {
        statusText = findViewById(R.id.nav_title);
        listeningIcon = findViewById(R.id.statusImage);
        idleIcon = findViewById(R.id.idleIcon);
    }


    public void promptNotificationAccess() {
        // Opens settings only when the package name is not contained in what
        // getEnabledListenerPackages returns.
        if (!androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
            Toast.makeText(this, "Please Enable Notification Access", Toast.LENGTH_LONG).show();
            // Starting an activity from the application context, not an Activity, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            getApplicationContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
