/*
 * Drives the app list screen under Robolectric. installApps puts four fake packages into the
 * shadow package manager, start builds AppsListFragment with setup and drains the main looper, and
 * the helpers read the grid's cards, each card's checkmark, the stored enabled flag per package
 * and the select-all icon. Each test first sets stored state, then starts the screen, then clicks
 * and idles before asserting. The tests show apps signed like the "android" package split from the
 * rest; Maps has no signature at all.
 */
package com.norsalix.app.voicenotificationreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mikhaellopez.circularimageview.CircularImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsListScreenTest {

    /**
     * Label under which the test application itself appears, first in the main tab.
     */
    private static final String SELF = "Voice Notification Reader";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppsListFragment screen;

    @Before
    public void installApps() {
        // AppsLoadTask runs its work on the calling thread; its results still post to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The flag is static, so it is reset to keep one test's state from reaching the next.
        AppPreferences.allAppsSelected = false;
        // "android" signed "aa" sets the platform signature here: Settings shares it, Mail has
        // another, Maps has none.
        install("android", "Android System", "aa");
        install("com.x.settings", "Settings", "aa");
        install("com.x.mail", "Mail", "bb");
        install("com.x.maps", "Maps", null);
    }

    @After
    public void resetAds() {
        // The handed-in ad is static in AdLoader; clearing it keeps it from reaching the next
        // test.
        AdLoader.setNextAd(null);
    }

    private void install(String pkg, String label, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only signed packages get a signatures array; Maps keeps it null.
        if (signature != null) {
            info.signatures = new Signature[]{new Signature(signature)};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void start() {
        // setup takes the activity through create, start, resume and visible; the idle then lets
        // work posted to the main looper finish.
        screen = Robolectric.buildActivity(AppsListFragment.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private List<String> names() {
        RecyclerView grid = screen.findViewById(R.id.myRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only the grid's attached children are read, in display order.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appName)).getText().toString());
        }
        return names;
    }

    private View card(String name) {
        RecyclerView grid = screen.findViewById(R.id.myRecyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // names() is rebuilt for each index, so its order matches getChildAt(i).
            if (names().get(i).equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    private boolean checked(String name) {
        // Checked means the card's checkmark is visible; enabled() reads the store separately, so
        // the two can be compared.
        return card(name).findViewById(R.id.checkmarkIcon).getVisibility() == View.VISIBLE;
    }

    private boolean enabled(String pkg) {
        // A fresh store over the same application on each call, so it reflects what the screen has
        // written.
        return new AppSelectionStore(app).isAppEnabled(pkg);
    }

    private int icon() {
        // Reads back which drawable resource the select-all button shows.
        return shadowOf(((ImageView) screen.findViewById(R.id.backImagebutton)).getDrawable()).getCreatedFromResId();
    }

    private boolean lastAllUnchecked() {
        // The last broadcast sent must have the allAppsDisabled action; a missing allUnChecked
        // extra reads as false.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("allAppsDisabled", last.getAction());
        return last.getBooleanExtra("allUnChecked", false);
    }

    @Test
    public void opensWithGridOfAppsNotSignedByPlatform() {
        // Stored before start, so the screen sees it when it loads.
        new AppSelectionStore(app).setAppEnabled("com.x.mail", true);
        start();

        // Android System and Settings are missing because they carry the platform signature; Mail
        // and Maps stay, after the test app itself.
        assertEquals(Arrays.asList(SELF, "Mail", "Maps"), names());
        assertTrue(screen.findViewById(R.id.tab_title).isSelected());
        CircularImageView mailIcon = card("Mail").findViewById(R.id.appIcon);
        CircularImageView mapsIcon = card("Maps").findViewById(R.id.appIcon);
        assertTrue(mailIcon.getDrawable() != null);
        // Mail, enabled, gets the bright frame and a checkmark; Maps, never enabled, gets the
        // disabled frame.
        assertEquals(app.getColor(R.color.brightSelectedAppFrame), mailIcon.getBorderColor());
        assertEquals(app.getColor(R.color.appDisabledFrame), mapsIcon.getBorderColor());
        assertTrue(checked("Mail"));
        assertFalse(checked("Maps"));
    }

    @Test
    public void tabsListPlatformSignedAndEnabledApps() {
        new AppSelectionStore(app).setAppEnabled("com.x.maps", true);
        start();

        // This tab lists the platform-signed apps.
        click(R.id.tab_subtitle);
        assertEquals(Arrays.asList("Android System", "Settings"), names());
        assertTrue(screen.findViewById(R.id.tab_subtitle).isSelected());
        assertFalse(screen.findViewById(R.id.tab_title).isSelected());

        click(R.id.tab_settings);
        // This tab lists only enabled apps, here just Maps.
        assertEquals(Arrays.asList("Maps"), names());
        assertTrue(screen.findViewById(R.id.tab_settings).isSelected());
        assertFalse(screen.findViewById(R.id.tab_subtitle).isSelected());

        click(R.id.tab_title);
        assertEquals(Arrays.asList(SELF, "Mail", "Maps"), names());
        assertTrue(screen.findViewById(R.id.tab_title).isSelected());
    }

    @Test
    public void tappingCardFlipsThatApp() {
        // Everything on the main tab but Mail starts enabled, so the first tap on Mail completes
        // the set.
        new AppSelectionStore(app).setAppEnabled(app.getPackageName(), true);
        new AppSelectionStore(app).setAppEnabled("com.x.maps", true);
        start();

        card("Mail").performClick();
        // The store and the checkmark change at the click itself; the idle is needed only for the
        // broadcast and icon that follow.
        assertTrue(enabled("com.x.mail"));
        assertTrue(checked("Mail"));
        idle();
        assertFalse(lastAllUnchecked());
        // All three listed apps enabled shows ic_select_all; after one is unchecked the icon
        // becomes ic_deselect_all.
        assertEquals(R.drawable.ic_select_all, icon());

        card("Mail").performClick();
        assertFalse(enabled("com.x.mail"));
        assertFalse(checked("Mail"));
        idle();
        assertEquals(R.drawable.ic_deselect_all, icon());
    }

    @Test
    public void selectAllEnablesEveryListedApp() {
        start();

        // With nothing enabled, the button enables every app on the main tab.
        click(R.id.backImagebutton);

        assertTrue(checked(SELF) && checked("Mail") && checked("Maps"));
        assertTrue(enabled("com.x.maps"));
        // Settings is not on the main tab, so select-all leaves it disabled.
        assertFalse(enabled("com.x.settings"));
        assertEquals(R.drawable.ic_select_all, icon());
    }

    @Test
    public void selectAllDisablesOnlyWhenAllAreEnabled() {
        start();
        click(R.id.backImagebutton);

        // All enabled: the icon disables them all.
        click(R.id.backImagebutton);
        assertFalse(enabled("com.x.mail") || enabled("com.x.maps") || enabled(app.getPackageName()));
        assertEquals(R.drawable.ic_deselect_all, icon());
        // Disabling all sends the broadcast with allUnChecked true.
        assertTrue(lastAllUnchecked());

        // Enabled all again, then one unchecked: the icon enables them all.
        click(R.id.backImagebutton);
        card("Mail").performClick();
        idle();
        click(R.id.backImagebutton);
        // Mail was unchecked, so not all were enabled and the button enabled them instead of
        // disabling.
        assertTrue(enabled("com.x.mail") && enabled("com.x.maps"));
    }

    @Test
    public void searchFiltersNamesAndCloseReloadsTab() {
        start();
        // Search is opened from the platform tab, so closing it must bring that tab back.
        click(R.id.tab_subtitle);

        click(R.id.searchImageView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_bar).getVisibility());
        // The banner area is hidden while the search bar shows.
        assertEquals(View.GONE, screen.findViewById(R.id.banner_contaner).getVisibility());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening search also raises the keyboard.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        ((EditText) screen.findViewById(R.id.editText)).setText("mAI");
        // "mAI" finds Mail: matching ignores case, and Mail is found though it is not on this tab,
        // so search covers every app.
        idle();
        assertEquals(Arrays.asList("Mail"), names());

        click(R.id.closeImagebutton);
        assertEquals(View.GONE, screen.findViewById(R.id.search_bar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_contaner).getVisibility());
        // Closing search reloads the tab from before the search.
        assertEquals(Arrays.asList("Android System", "Settings"), names());
    }

    @Test
    public void filtersByPlatformSignatureEnabledStateAndSearchFallback() {
        // Every app follows the global switch unless set alone.
        app.getSharedPreferences(AppPreferences.PREFS_NAME, 0).edit()
                .putBoolean(AppPreferences.ALL_APPS_ENABLED_KEY, true).commit();
        // An app set alone overrides the global switch, so Mail is off though the switch is on.
        new AppSelectionStore(app).setAppEnabled("com.x.mail", false);
        start();

        click(R.id.tab_settings);
        // With the switch on, the enabled tab lists every app except Mail, the platform-signed
        // ones and the test app included.
        assertEquals(Arrays.asList(SELF, "Android System", "Settings", "Maps"), names());

        // No name holds "pam": names holding p, a and m are listed, whatever the tab.
        ((EditText) screen.findViewById(R.id.editText)).setText("PAM");
        idle();
        // No name contains "pam", so names containing each of p, a and m are listed: Maps does,
        // Mail has no p, Android System no p.
        assertEquals(Arrays.asList("Maps"), names());
        ((EditText) screen.findViewById(R.id.editText)).setText("zq");
        idle();
        // No name contains "zq" nor both z and q, so the grid is empty.
        assertEquals(0, names().size());
    }

    @Test
    public void adsCloseDialogAndHideBannerOnNoFill() {
        start();

        // A dialog was created and is no longer showing once loading settles.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No ad was handed in, so the native ad container is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void bannerShowsHandedInAd() {
        // Handed to AdLoader before start, so the screen's ad load receives it.
        AdLoader.setNextAd(new UnifiedNativeAd("Headline", "Body", "Install"));
        start();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("Headline", ((TextView) screen.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Body", ((TextView) screen.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) screen.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The ad has no icon, price or media: icon and media views are gone, while the price view
        // is invisible and keeps its space.
        assertEquals(View.GONE, screen.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ad_media).getVisibility());
    }
}
