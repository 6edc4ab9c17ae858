/*
 * Covers the splash and exit flow: FirstSplashActivity as the launcher, SecondSplashActivity,
 * ExitActivity and ThankyouActivity, plus AppsFetcher, which downloads app lists, caches their
 * JSON and fills Globals. The screens share Globals' static links and app lists, so resetGlobals
 * restores them and stops the local HttpServer before and after each test. Network state is set
 * through ConnectivityManager's shadow, and screens react to the CONNECTIVITY_CHANGE broadcast.
 * AppsFetcher replies through the main looper from another thread, so tests wait with await until
 * a condition on Globals holds.
 */
package com.norsalix.app.voicenotificationreader.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.app.voicenotificationreader.MainActivity2;
import com.norsalix.app.voicenotificationreader.R;
import com.norsalix.app.voicenotificationreader.SplashExit.activities.ExitActivity;
import com.norsalix.app.voicenotificationreader.SplashExit.activities.FirstSplashActivity;
import com.norsalix.app.voicenotificationreader.SplashExit.activities.SecondSplashActivity;
import com.norsalix.app.voicenotificationreader.SplashExit.activities.ThankyouActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import api.AppsFetcher;
import common.Globals;
import model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {
    /**
     * The data array holds two entries with links and one without. Every parse of it in these
     * tests yields two apps.
     */
    private static final String APPS = "\"data\":[{\"app_name\":\"A\",\"app_link\":\"http://a\"},"
            + "{\"app_name\":\"B\",\"app_link\":\"http://b\"},{\"app_name\":\"no link\"}]";
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    @After
    public void resetGlobals() {
        Globals.acLink = null;
        Globals.privacyLink = null;
        Globals.splashApps = new ArrayList<>();
        Globals.exitApps = new ArrayList<>();
        // The server is started lazily by serve, so it exists only in tests that called it.
        if (server != null) server.stop(0);
    }

    @Test
    public void launcherOpensFirstSplashLayout() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The launcher query is limited to this package, and its first match must be the first
        // splash.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        assertEquals(FirstSplashActivity.class.getName(), launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(FirstSplashActivity.class, intent).setup().get();
        assertTrue(splash.findViewById(R.id.btnStartApp).isShown());
    }

    @Test
    public void firstSplashAsksStorageRunsFirstLaunchShowsGridAndOpensSecondSplash() throws Exception {
        // exitBefore keeps the original list object, so await can detect a replacement by
        // identity.
        ArrayList<AppItem> exitBefore = Globals.exitApps, held = apps("Held");
        Globals.splashApps = held;
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // Written as "1" when the screen starts online; the offline test below sees "0".
        assertEquals("1", splash.getSharedPreferences(splash.getPackageName(), 0).getString("gm", ""));

        broadcast();
        // The held apps show, then the hidden addresses fail: an empty grid and an empty exit list
        await(() -> Globals.splashApps != held && Globals.exitApps != exitBefore);
        assertEquals(0, grid(splash).getAdapter().getItemCount());
        assertEquals(0, Globals.exitApps.size());
        assertEquals(View.GONE, splash.findViewById(R.id.facebookBanner).getVisibility());

        // Back is ignored on the first splash; only the start button finishes it.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btnStartApp).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(SecondSplashActivity.class.getName(), next(splash));
    }

    @Test
    public void firstSplashOfflineKeepsFirstLaunchPendingFillsBannerAndClosesOnRefusal() throws Exception {
        setOnline(false);
        ActivityController<FirstSplashActivity> offline = Robolectric.buildActivity(FirstSplashActivity.class).setup();
        assertEquals("0", offline.get().getSharedPreferences(context.getPackageName(), 0).getString("gm", ""));
        // Pausing takes this screen out of the broadcasts that follow, which are meant for the
        // second one.
        offline.pause();

        setOnline(true);
        ArrayList<AppItem> held = apps("Held");
        Globals.splashApps = held;
        Globals.exitApps = apps("Exit");
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // Queues the headline, body and call-to-action of the next native ad. After the broadcast,
        // the banner's first row shows the headline.
        com.facebook.ads.NativeAd.setNextAd("Headline", "Body", "Install");
        broadcast();
        await(() -> Globals.splashApps != held);
        ViewGroup banner = splash.findViewById(R.id.facebookBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Headline", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getText());

        // A denied storage result for request code 111 toasts and finishes the splash.
        splash.onRequestPermissionsResult(111, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondSplashShowsHeldAppsAndOpensMainScreen() throws Exception {
        Globals.splashApps = apps("A", "B");
        SecondSplashActivity second = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        broadcast();
        assertEquals(2, grid(second).getAdapter().getItemCount());
        second.findViewById(R.id.btnStart).performClick();
        assertTrue(second.isFinishing());
        assertEquals(MainActivity2.class.getName(), next(second));
    }

    @Test
    public void fetcherStoresJsonSetsLinksAndHandsParsedAppsToTheScreen() throws Exception {
        String body = "{\"status\":true,\"ac_link\":\"http://ac\",\"privacy_link\":\"http://pp\"," + APPS + "}";
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // false sends the list to the splash side (splash_json and splashApps); true, as used
        // below, sends it to the exit side (exit_json and exitApps).
        new AppsFetcher().fetch(splash, serve(200, body), false);
        await(() -> grid(splash).getAdapter() != null);
        assertEquals(2, grid(splash).getAdapter().getItemCount());
        assertEquals("B", Globals.splashApps.get(1).getName());
        // Trimmed, so whitespace around the cached text does not matter.
        assertEquals(body, Globals.getPreference(context, "splash_json").trim());
        assertEquals("http://ac", Globals.acLink);
        assertEquals("http://pp", Globals.privacyLink);

        new AppsFetcher().fetch(splash, serve(200, "{" + APPS + "}"), true);
        await(() -> Globals.exitApps.size() == 2);
        assertEquals("{" + APPS + "}", Globals.getPreference(context, "exit_json").trim());
    }

    @Test
    public void fetchFailuresCallBackWithNullAndTheExitScreenShowsItsEmptyState() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The four failures are a malformed URL, a 404, a body that is not JSON, and JSON with no
        // data array. Each ends with an empty exit list and the empty view shown.
        for (String url : new String[]{"not a url", serve(404, "{" + APPS + "}"), serve(200, "not json"),
                serve(200, "{\"status\":true}")}) {
            ArrayList<AppItem> held = apps("Held");
            Globals.exitApps = held;
            new AppsFetcher().fetch(exit, url, true);
            // A new list object means the callback has run, even when it is empty like the one it
            // replaced.
            await(() -> Globals.exitApps != held);
            assertEquals(url, 0, Globals.exitApps.size());
            assertEquals(View.VISIBLE, exit.findViewById(R.id.emptyView).getVisibility());
        }
    }

    @Test
    public void cachedJsonIsShownOfflineOnlyWhenActiveOrHeld() throws Exception {
        setOnline(false);
        // Offline, a cached list with status false is neither shown nor used for acLink; the same
        // list with status true is.
        Globals.setPreference(context, "splash_json", "{\"status\":false,\"ac_link\":\"http://off\"," + APPS + "}");
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        broadcast();
        assertNull(grid(splash).getAdapter());
        assertNull(Globals.acLink);
        Globals.setPreference(context, "splash_json", "{\"status\":true,\"ac_link\":\"http://on\"," + APPS + "}");
        broadcast();
        assertEquals(2, grid(splash).getAdapter().getItemCount());
        assertEquals("http://on", Globals.acLink);

        // Cached exit JSON alone shows nothing offline. It is shown once Globals.exitApps holds
        // apps, giving two rows from the cache.
        Globals.setPreference(context, "exit_json", "{" + APPS + "}");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        broadcast();
        assertNull(grid(exit).getAdapter());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.emptyView).getVisibility());
        Globals.exitApps = apps("Held");
        broadcast();
        assertEquals(2, grid(exit).getAdapter().getItemCount());
    }

    @Test
    public void exitShowsHeldAppsThenRefetchesAndItsButtonsLeadOn() throws Exception {
        ArrayList<AppItem> held = apps("Held");
        Globals.exitApps = held;
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // runOneTask runs just the first queued task, so the grid shows the one held app before
        // the refetch callback empties it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, grid(exit).getAdapter().getItemCount());
        await(() -> Globals.exitApps != held);
        assertEquals(0, grid(exit).getAdapter().getItemCount());

        exit.findViewById(R.id.btnAcLink).performClick();
        // With acLink null, the button only toasts; once it is set, it opens the link.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        Globals.acLink = "http://ac";
        exit.findViewById(R.id.btnAcLink).performClick();
        assertEquals("http://ac", shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(exit.isFinishing());
        Intent thanks = shadowOf(exit).getNextStartedActivity();
        assertEquals(ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        Activity thankyou = Robolectric.buildActivity(ThankyouActivity.class, thanks).setup().get();
        // The thank-you screen finishes by itself after 1.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(thankyou.isFinishing());

        ExitActivity other = Robolectric.buildActivity(ExitActivity.class).setup().get();
        other.onBackPressed();
        assertEquals(View.VISIBLE, other.findViewById(R.id.emptyView).getVisibility());
        // No finishes the screen without starting another activity.
        other.findViewById(R.id.btnNo).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void networkChangeReachesTheRegisteredScreenOnlyWhileResumed() {
        setOnline(false);
        // A paused screen ignores the broadcast, so its empty view stays GONE until it resumes.
        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class).setup().pause();
        broadcast();
        assertEquals(View.GONE, exit.get().findViewById(R.id.emptyView).getVisibility());
        exit.resume();
        broadcast();
        assertEquals(View.VISIBLE, exit.get().findViewById(R.id.emptyView).getVisibility());
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is a connected Wi-Fi network; offline clears the active network so it reads as
        // null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void broadcast() {
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static ArrayList<AppItem> apps(String... names) throws Exception {
        JSONArray array = new JSONArray();
        for (String name : names) array.put(new org.json.JSONObject().put("app_name", name).put("app_link", "http://x"));
        // Parsed by AppsFetcher itself, so held lists have the same shape as fetched ones.
        return new AppsFetcher().parse(array);
    }

    // Waits for AppsFetcher's background thread to post its callback to the main looper.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with "no callback" after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no callback", System.currentTimeMillis() < end);
            // The sleep gives the fetch thread time to post, and the idle runs whatever it posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String serve(int code, String body) throws Exception {
        if (server == null) {
            // Port 0 binds to a free port on loopback, which the returned URL reads back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        // The path combines the status code and the body hash, so distinct responses get distinct
        // contexts on the one server.
        String path = "/list" + code + body.hashCode();
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which the write below matches.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
