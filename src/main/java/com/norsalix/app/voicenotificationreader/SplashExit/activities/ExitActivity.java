/*
 * Exit screen that shows a three-column grid of AppItem entries, with buttons to open a link,
 * leave through ThankyouActivity, or close. On connectivity changes, onNetworkChanged fetches the
 * exit list with AppsFetcher when online, or falls back to the JSON cached under "exit_json" when
 * offline. onAppsLoaded stores fetch results in Globals.exitApps and shows them through showApps.
 * setupRecyclerView runs in onCreate ahead of all this.
 */
package com.norsalix.app.voicenotificationreader.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.app.voicenotificationreader.R;
import com.norsalix.app.voicenotificationreader.SplashExit.Receiver.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.ExitAppsAdapter;
import api.AppsFetcher;
import codec.StringDecoder;
import common.Globals;
import model.AppItem;

public class ExitActivity extends AppCompatActivity implements AppsFetcher.Callback, View.OnClickListener {
    private RecyclerView recyclerView;
    private AppsFetcher adLoader;
    private ExitAppsAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    private PercentFrameLayout emptyView;

    /**
     * Installs a new ExitAppsAdapter on every call. An empty list also reveals emptyView with the
     * bounce_noti animation. Requires a non-null list.
     */
    private void showApps(ArrayList<AppItem> dataHolderlist) {
        if (dataHolderlist.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            Animation myanim = AnimationUtils.loadAnimation(this, R.anim.bounce_noti);
            emptyView.setAnimation(myanim);
        }
        adapter = new ExitAppsAdapter(ExitActivity.this, dataHolderlist);
        recyclerView.setAdapter(adapter);
    }

    // true fetches the exit list, false the splash list
    private void fetchData(boolean isExit) {
        // Each branch decodes its own fixed string with StringDecoder and passes the flag through
        // fetch so the callback can tell the lists apart. onAppsLoaded here acts only on the true
        // result.
        String defaultUrl;
        if (isExit) {
            defaultUrl = "CA84623EAE2913047935D394AA7986DB46CBB7C1A2A384806B97D5C875E785F59DD2D53AC0D5C36EDC2404BD25A9D163";
            adLoader.fetch(this, StringDecoder.decode(defaultUrl), true);
        } else {
            defaultUrl = "CA84623EAE2913047935D394AA7986DBF9A7A41149E6F8FDA520ADBEDF4CC2CB78AB9C1D562F63224993331EBCA508B2";
            adLoader.fetch(ExitActivity.this, StringDecoder.decode(defaultUrl), false);
        }
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        emptyView = findViewById(R.id.emptyView);

        emptyView.setSelected(true);
    }

    /**
     * Offline fallback. Non-empty ac_link and privacy_link values overwrite the Globals ones, then
     * a non-empty "data" array is parsed and shown. Malformed JSON or a missing "data" array is
     * only logged, and any links already copied are kept. No cached text shows emptyView.
     */
    private void loadCachedExitData() {
        String cachedJson = Globals.getPreference(this, "exit_json");
        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                JSONObject object = new JSONObject(cachedJson);

                // optString gives an empty string for a missing key, so the emptiness test keeps a
                // missing field from blanking the existing Globals link.
                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                    Globals.acLink = object.optString("ac_link");
                }

                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                    Globals.privacyLink = object.optString("privacy_link");
                }

                JSONArray array = object.getJSONArray("data");
                if (array.length() != 0) {
                    showApps(adLoader.parse(array));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            emptyView.setVisibility(View.VISIBLE);
            Animation myanim = AnimationUtils.loadAnimation(this, R.anim.bounce_noti);
            emptyView.setAnimation(myanim);
        }
    }

    /**
     * Only exit results (isExit true) are handled. A null list becomes an empty one so showApps
     * can check its size, and Globals.exitApps is replaced either way, so later onNetworkChanged
     * calls see the new count.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> dataHolderslist, boolean isExit) {
        ArrayList<AppItem> list;
        list = dataHolderslist;
        if (isExit) {

            if (list == null) {
                list = new ArrayList<AppItem>();
            }
            Globals.exitApps = list;
            showApps(Globals.exitApps);
        }
    }

    /**
     * Back never closes this screen because super is not called. A press only reveals a hidden
     * emptyView, with its bounce.
     */
    @Override
    public void onBackPressed() {

        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
            Animation myanim = AnimationUtils.loadAnimation(this, R.anim.bounce_noti);
            emptyView.setAnimation(myanim);
        }
    }

    /**
     * btnAcLink opens Globals.acLink through ACTION_VIEW and toasts when the link is blank or the
     * launch throws. btnExit starts ThankyouActivity before finishing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAcLink:
                try {
                    if (Globals.acLink != null && !Globals.acLink.equals("")) {
                        Uri uri = Uri.parse(Globals.acLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else
                        Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnExit:
                startActivity(new Intent(ExitActivity.this, ThankyouActivity.class));
                finish();
                break;
            case R.id.btnNo:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        adLoader = new AppsFetcher();

        setupRecyclerView();


    }

    /**
     * Unregisters the receiver that the matching onResume registered; each resume creates a new
     * one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Online: any list already in Globals.exitApps is shown at once, and a fresh exit fetch starts
     * anyway. Offline: the cached JSON is read only when Globals.exitApps already has entries;
     * otherwise emptyView appears. Globals.exitApps must be non-null, since both branches call
     * size().
     */
    public void onNetworkChanged() {

        if (Globals.isNetworkAvailable(this)) {
            if (Globals.exitApps.size() > 0) {
                showApps(Globals.exitApps);
            }
            fetchData(true);
        } else {

            if (Globals.exitApps.size() > 0) {
                loadCachedExitData();

            } else {
                emptyView.setVisibility(View.VISIBLE);
                Animation myanim = AnimationUtils.loadAnimation(this, R.anim.bounce_noti);
                emptyView.setAnimation(myanim);
            }
        }

    }


}
