/*
 * Activity that lists installed apps in a four-column grid with tabs, a search bar and ads.
 * onCreate shows a loading dialog, requests an interstitial and a native banner ad, sets up the
 * grid and starts AppsLoadTask for the first tab, then sets the tab, select-all and search
 * listeners. Each AppsLoadTask loads the installed apps once into the shared apps list and filters
 * them by its mode on a background thread. Back on the main thread it replaces the grid's adapter
 * with a new AppListAdapter over the result. currentMode records the last tab loaded, so closing
 * search can reload that tab.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AppsListFragment extends AppCompatActivity {

    /**
     * Cached full list of installed apps, filled by the first AppsLoadTask and reused by later
     * tasks and filters.
     */
    public List<AppListItem> apps;
    ProgressDialog progressDialog;
    TextView tabAll;
    TextView tabSystem;
    TextView tabEnabled;
    ImageView selectAllButton;
    EditText searchField;
    ImageView closeSearchButton;
    LinearLayout bannerContainer;
    LinearLayout searchBar;
    /**
     * Modes 0 to 3 select which filter AppsLoadTask applies; currentMode remembers the last tab
     * loaded.
     */
    public int modeAll = 0;
    public int modeBlocked = 1;
    public int modeAllowed = 2;
    public int modeSearch = 3;
    int currentMode = modeAll;
    RecyclerView recyclerView;
    ImageView searchIcon;
    View.OnClickListener tabClickListener = new TabClickListener(this);
    AppsLoadTask loadTask;
    /**
     * Result of the most recent tab or search filter, written by AppsLoadTask.doInBackground.
     */
    List<AppListItem> filteredApps;
    /**
     * Adapter currently attached to the grid; showResults replaces it through setAppsAdapter after
     * each load.
     */
    AppListAdapter appsAdapter;


    InterstitialAd interstitialAd;


    void populateNativeAd(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        com.google.android.gms.ads.VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoCallbackListener(this));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        // When the ad has video the media view is registered and the image view hidden; otherwise
        // the first image is shown in the image view and the media view hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(ImageView.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(ImageView.GONE);
            // This branch expects the ad to supply at least one image when it has no video, and
            // only the first image is shown.
            imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // Price, store, rating and advertiser use INVISIBLE so they keep their layout space,
            // while the icon uses GONE and collapses.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Binds the ad to the view once every asset view has been set and filled.
        adView.setNativeAd(nativeAd);
    }

    private void loadInterstitialAd() {
        // The user cannot cancel the dialog; DismissDialogRunnable is posted to run 5000 ms after
        // the dialog is shown.
        progressDialog = new ProgressDialog(AppsListFragment.this, R.style.AppBlockerAlertDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        new Handler().postDelayed(new DismissDialogRunnable(this), 5000);
        progressDialog.setCancelable(false);


        // InterstitialAdHandler receives this activity as the ad listener, and onDestroy destroys
        // the ad and clears the field.
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
        interstitialAd.setAdListener(new InterstitialAdHandler(this));
        interstitialAd.loadAd();
    }

    public void loadBannerAd(final LinearLayout container) {


        // The container is handed to NativeAdLoadedListener2, which receives the loaded native ad,
        // while AdLoadListener gets the load events.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getString(R.string.app_bottom_ad_id));

        builder.forUnifiedNativeAd(new NativeAdLoadedListener2(this, container));
        com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder().build();


        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptionsBuilder.build());

        builder.withAdListener(new AdLoadListener(this));

        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

    }

    public void setAppsAdapter(AppListAdapter adapter) {
        this.appsAdapter = adapter;
        // Each new adapter gets a fresh SwitchCheckedListener, so switch changes in any list reach
        // this activity.
        appsAdapter.setCheckedListener(new SwitchCheckedListener(this));
    }

    @SuppressLint("WrongConstant")
    public void setSearchVisible(boolean visible) {
        // Showing search swaps the banner for the search bar, focuses the field and asks for the
        // soft keyboard.
        if (visible) {
            searchBar.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            searchField.requestFocus();
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);

        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

            // Closing search hides the keyboard and reloads with currentMode; search never sets
            // currentMode, so this restores the last tab's list.
            loadTask = new AppsLoadTask(recyclerView, appsAdapter, currentMode);
            loadTask.execute();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);

        loadInterstitialAd();



        LinearLayout bannerAdview = findViewById(R.id.banner_ad_layout);
        loadBannerAd(bannerAdview);
        recyclerView = findViewById(R.id.myRecyclerView);
        // Grid of four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setAdapter(appsAdapter);


        // The first load always uses modeAll, matching tabAll being marked selected in initTabs.
        loadTask = new AppsLoadTask(recyclerView, appsAdapter, modeAll);
        loadTask.execute();

        selectAllButton = findViewById(R.id.backImagebutton);
        initTabs();
        appsAdapter = new AppListAdapter(null, this);

        selectAllButton.setOnClickListener(new ToggleAllAppsClickListener(this));

        initSearch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressDialog is created in loadInterstitialAd, which onCreate calls before anything
        // else, so it exists here.
        progressDialog.dismiss();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public void initTabs() {
        tabAll = findViewById(R.id.tab_title);
        tabSystem = findViewById(R.id.tab_subtitle);
        tabEnabled = findViewById(R.id.tab_settings);
        // All three tabs share one TabClickListener instance.
        tabAll.setOnClickListener(tabClickListener);
        tabSystem.setOnClickListener(tabClickListener);
        tabEnabled.setOnClickListener(tabClickListener);
        tabAll.setSelected(true);

    }

    public void initSearch() {
        searchIcon = findViewById(R.id.searchImageView);
        searchField = findViewById(R.id.editText);
        searchBar = findViewById(R.id.search_bar);
        bannerContainer = findViewById(R.id.banner_contaner);
        closeSearchButton = findViewById(R.id.closeImagebutton);
        searchIcon.setOnClickListener(new ToggleSearchClickListener(this));
        closeSearchButton.setOnClickListener(new HideSearchClickListener(this));
        // SearchTextWatcher receives every edit of the search field.
        searchField.addTextChangedListener(new SearchTextWatcher(this));


    }

    public void refreshSelectAll() {
        // The Handler is bound to the calling thread's Looper, so the posted ToggleAllRunnable
        // runs after the current work on that thread returns.
        new Handler().post(new ToggleAllRunnable(this));
    }


    /**
     * Loads and filters the app list off the main thread; mode picks the filter and query is used
     * only by modeSearch. An AsyncTask instance can run only once, so each reload creates a new
     * task.
     */
    class AppsLoadTask extends AsyncTask<String, Void, List<AppListItem>> {
        RecyclerView list;
        AppListAdapter adapter;
        int mode;
        /**
         * Starts empty; setQuery stores it lower-cased so it matches the lower-cased app names.
         */
        String query = "";

        public AppsLoadTask(RecyclerView list, AppListAdapter adapter, int mode) {
            this.list = list;
            this.adapter = adapter;
            this.mode = mode;
        }

        public List<AppListItem> getAllowedApps() {
            List<AppListItem> filteredApps = new ArrayList<>();
            AppSelectionStore preferences = new AppSelectionStore(AppsListFragment.this);
            // Keeps apps whose package AppSelectionStore reports as enabled, in the order of apps.
            for (int i = 0; i < apps.size(); i++) {
                if (preferences.isAppEnabled(apps.get(i).getPackageName()))
                    filteredApps.add(apps.get(i));
            }
            return filteredApps;
        }

        public List<AppListItem> searchApps(String query) {
            List<AppListItem> filteredApps = new ArrayList<>();
            // First pass keeps names that contain the query as a substring, with both sides
            // lower-case; an empty query matches every app.
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).getName().toLowerCase().contains(query))
                    filteredApps.add(apps.get(i));
            }
            if (filteredApps.size() > 0)
                return filteredApps;
            // Fallback used only when no substring matches: the pattern matches between characters
            // but not at the start, splitting the query into single characters.
            String[] words = query.split("(?!^)"); //split to characters
            for (int i = 0; i < apps.size(); i++) { //find app that contains all the characters
                int containCount = 0;
                String name = apps.get(i).name.toLowerCase();
                for (String s : words)
                    if (name.contains(s))
                        containCount++;
                // Each character only needs to occur once anywhere in the name: "wa" is not a
                // substring of "whatsapp", but both 'w' and 'a' occur in it, so the app matches; a
                // repeated letter such as in "aa" needs only one occurrence.
                if (containCount == words.length)
                    filteredApps.add(apps.get(i));
            }


            return filteredApps;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<AppListItem> doInBackground(String... params) {
            // Triggers onProgressUpdate on the main thread, which detaches the adapter and shows
            // the progress container before the slow load starts.
            publishProgress();
            // Installed apps are read only once per activity; later tasks filter the cached list.
            if (apps == null) {
                InstalledAppsLoader loader = new InstalledAppsLoader(AppsListFragment.this);
                apps = loader.loadInstalledApps(true);
            }

            // Tab modes also record currentMode; modeSearch does not, and an unrecognised mode
            // returns null.
            if (mode == modeAll) {
                filteredApps = getNotBlockedApps();
                currentMode = modeAll;
            } else if (mode == modeBlocked) {
                filteredApps = getBlockedApps();
                currentMode = modeBlocked;
            } else if (mode == modeAllowed) {
                filteredApps = getAllowedApps();
                currentMode = modeAllowed;
            } else if (mode == modeSearch)
                filteredApps = searchApps(query);
            else
                return null;

            return filteredApps;
        }

        public List<AppListItem> getNotBlockedApps() {
            List<AppListItem> filteredApps = new ArrayList<>();
            AppSelectionStore preferences = new AppSelectionStore(AppsListFragment.this);
            for (int i = 0; i < apps.size(); i++) {
                // modeAll keeps apps for which isSignedByPlatform is false; getBlockedApps keeps
                // the complementary set.
                if (!(preferences.isSignedByPlatform(apps.get(i).getPackageName())))
                    filteredApps.add(apps.get(i));
            }
            return filteredApps;
        }

        public void setQuery(String query) {
            this.query = query.toLowerCase();
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(List<AppListItem> apps) {
            // Runs on the main thread; doInBackground records only tab modes, so a search keeps the tab.
            showResults(apps);

            // Hides the progress container that onProgressUpdate showed.
            findViewById(R.id.progress_container).setVisibility(View.GONE);
        }

        public void showResults(List<AppListItem> apps1) {
            // Posted rather than run now, so ToggleAllRunnable runs after this method has
            // installed the new adapter.
            refreshSelectAll();
            // Detaches the old adapter before a new AppListAdapter is built over the results.
            recyclerView.setAdapter(null);
            adapter = new AppListAdapter(apps1, AppsListFragment.this);
            // setAppsAdapter updates appsAdapter and attaches the checked listener before the
            // adapter goes back on the grid.
            setAppsAdapter(adapter);

            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }

        public List<AppListItem> getBlockedApps() {
            List<AppListItem> filteredApps = new ArrayList<>();
            AppSelectionStore preferences = new AppSelectionStore(AppsListFragment.this);
            for (int i = 0; i < apps.size(); i++) {
                if (preferences.isSignedByPlatform(apps.get(i).getPackageName()))
                    filteredApps.add(apps.get(i));
            }
            return filteredApps;
        }

        @Override
        protected void onProgressUpdate(Void... result) {
            // Detaching the adapter empties the grid while the progress container is visible.
            recyclerView.setAdapter(null);
            findViewById(R.id.progress_container).setVisibility(View.VISIBLE);

        }


    }


}
