/*
 * First splash screen. It runs a one-time first-launch task and requests storage permissions, and
 * on each connectivity change it fills a three-column grid with the splash app list and loads a
 * Facebook native ad. When online, AppsFetcher is asked for the splash list (flag false) and,
 * while it is not yet held, the exit list (flag true). onAppsLoaded keeps both lists in Globals,
 * where ExitActivity later reads the exit list. When offline, the JSON cached under "splash_json"
 * is shown instead. btnStartApp leads on to SecondSplashActivity.
 */
package com.norsalix.app.voicenotificationreader.SplashExit.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.norsalix.app.voicenotificationreader.R;
import com.norsalix.app.voicenotificationreader.SplashExit.Receiver.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.SplashAppsAdapter;
import api.AppsFetcher;
import codec.StringDecoder;
import common.Globals;
import model.AppItem;
import task.FirstLaunchTask;

public class FirstSplashActivity extends AppCompatActivity implements AppsFetcher.Callback, View.OnClickListener {
    public static int splashIndex = 0;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    private RecyclerView recyclerView;
    private AppsFetcher adLoader;
    private SplashAppsAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Stays at its default 0 in this class, so runGmTask's seeding depends only on the stored "gm"
     * value.
     */
    private int gmStep;
    /**
     * The last "gm" value read: "" before the first run, "0" once seeded, "1" after the
     * first-launch task has been started.
     */
    String gmState;

    private void showItems(ArrayList<AppItem> dataHolderlist) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new SplashAppsAdapter(FirstSplashActivity.this, dataHolderlist);
        recyclerView.setAdapter(adapter);

    }

    /**
     * On API 23+, adds a not-yet-granted permission to wantedPermission and returns false only
     * when the system would show no rationale, as on a first request. Example: read granted, write
     * never asked: only write is added, and that call returns false.
     */
    @SuppressLint("NewApi")
    private boolean addMissingPermission(List<String> wantedPermission, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                wantedPermission.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    // Runs the first-launch task once, tracked by the "gm" preference.
    private void runGmTask(String appName) {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmState = prefs.getString("gm", "");
        // A fresh install has no "gm" key, so it is seeded with "0"; commit writes synchronously
        // before the re-read.
        if (gmStep == 0 && gmState.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmState = prefs.getString("gm", "");
        }
        // Offline launches leave "gm" at "0", so the task still runs on the first online launch.
        // An exception thrown while starting it skips the flag write and is swallowed.
        if (Globals.isNetworkAvailable(this)) {
            try {
                if (gmState.equals("0")) {
                    new FirstLaunchTask(this.getApplicationContext()).execute(new String[]{appName});
                    // Set to "1" as soon as execute returns, not when the task finishes, so the
                    // task is not started again on later launches.
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();

                }

            } catch (Exception unused) {

            }

        }
    }

    /**
     * Missing read and write storage permissions go into a single request with code 111, answered
     * in onRequestPermissionsResult. Nothing is asked when both are already granted.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<>();
            final List<String> permissionsList = new ArrayList<>();
            if (!addMissingPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!addMissingPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");


            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 111);
            }

        }
    }

    /**
     * With flag false, onAppsLoaded handles the result as the splash list; loadSecondaryAd's flag
     * true only updates Globals.exitApps.
     */
    private void loadPrimaryAd() {
        String defaultUrl = "CA84623EAE2913047935D394AA7986DBF9A7A41149E6F8FDA520ADBEDF4CC2CB78AB9C1D562F63224993331EBCA508B2";
        adLoader.fetch(FirstSplashActivity.this, StringDecoder.decode(defaultUrl), false);
    }

    private void loadSecondaryAd() {
        String defaultUrl = "CA84623EAE2913047935D394AA7986DB46CBB7C1A2A384806B97D5C875E785F59DD2D53AC0D5C36EDC2404BD25A9D163";
        adLoader.fetch(FirstSplashActivity.this, StringDecoder.decode(defaultUrl), true);
    }

    private void setupRecyclerView() {


        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Unlike the exit cache, this requires "status" to be true before anything is applied; a
     * missing status throws and is logged like malformed JSON. An absent cache, a false status or
     * an empty "data" array leaves the grid as it was.
     */
    private void loadCachedSplashData() {
        String cachedJson = Globals.getPreference(this, "splash_json");
        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                JSONObject object = new JSONObject(cachedJson);
                boolean isActive = object.getBoolean("status");
                if (isActive) {
                    if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                        Globals.acLink = object.optString("ac_link");
                    }

                    if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                        Globals.privacyLink = object.optString("privacy_link");
                    }

                    JSONArray array = object.getJSONArray("data");
                    if (array.length() != 0) {
                        ArrayList<AppItem> list = adLoader.parse(array);
                        showItems(list);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds and loads a new NativeAd from the FbNativeBannerId resource; context and
     * adContainer are only passed on to FacebookNativeAdListener.
     */
    public void loadFacebookNativeAd(Context context, final NativeAdLayout adContainer) {
        final NativeAd fb_nativeAd = new NativeAd(this, getString(R.string.FbNativeBannerId));
        fb_nativeAd.setAdListener(new FacebookNativeAdListener(this, fb_nativeAd, context, adContainer));
        fb_nativeAd.loadAd();
    }


    /**
     * Splash result: a non-empty list becomes Globals.splashApps, while null or empty installs a
     * fresh empty list, and the grid is refreshed either way. Exit result: Globals.exitApps is set
     * to a non-null list, which lets onNetworkChanged and ExitActivity call size() on it.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> dataHolderlist, boolean isExit) {
        ArrayList<AppItem> list;
        list = dataHolderlist;
        if (!isExit) {
            if (list != null && list.size() > 0)
                Globals.splashApps = list;
            else {
                Globals.splashApps = new ArrayList<>();
                list = Globals.splashApps;
            }
            showItems(list);
        } else {

            if (list == null || list.size() <= 0) {
                list = new ArrayList<AppItem>();
            }
            Globals.exitApps = list;
        }
    }


    /**
     * Request code 1020 or 1023 returning RESULT_OK finishes this screen; anything else is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1020 && resultCode == RESULT_OK)
                || (requestCode == 1023 && resultCode == RESULT_OK)) {

            finish();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartApp:
                startActivity(new Intent(this, SecondSplashActivity.class));
                finish();
                break;

        }
    }

    /**
     * The no-title request must come before setContentView. Nothing is loaded here; loading waits
     * for the receiver registered in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_splash);
        adLoader = new AppsFetcher();

        runGmTask(getResources().getString(R.string.app_name));
        recyclerView = findViewById(R.id.recyclerView);

        setupRecyclerView();

        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermissions();
        }
        splashIndex = 0;


    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);

    }

    /**
     * Each tracked permission starts as GRANTED and is overwritten only by entries in the result,
     * so contacts and audio, which are outside this request, count as granted. Any DENIED entry
     * shows a toast and finishes the screen, while an empty result keeps it open. Example: read
     * granted, write denied: write maps to DENIED, so the screen closes.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED

                ) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();


                        finish();
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver on every resume, paired with the unregister in onPause. Its broadcasts
        // drive onNetworkChanged, the only place this screen loads lists or ads.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Online, the splash fetch and the Facebook ad are always requested, and the exit fetch only
     * while Globals.exitApps is empty. A splash list already held is shown at once; otherwise
     * loadPrimaryAd is issued again. Offline, the cached splash JSON is used. Both Globals lists
     * must be non-null.
     */
    public void onNetworkChanged() {
        if (Globals.isNetworkAvailable(this)) {

            loadPrimaryAd();
            loadFacebookNativeAd(this, findViewById(R.id.facebookBanner));
            if (Globals.exitApps.size() <= 0) {
                loadSecondaryAd();
            }
            if (Globals.splashApps.size() > 0) {
                showItems(Globals.splashApps);
            } else {
                loadPrimaryAd();
            }
        } else {
            loadCachedSplashData();

        }
    }

}
