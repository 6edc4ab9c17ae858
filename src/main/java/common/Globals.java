/*
 * Static fields shared across screens, plus two helpers. The link fields start null and change
 * only when a fetch brings a non-empty value; the app lists start as empty lists. Preferences go
 * through the default shared preferences, so every key here shares one file with the rest of the
 * app.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import model.AppItem;

/**
 * Shared state of the splash and exit screens: the links and app lists from the last fetch, plus
 * network and preference helpers.
 */
public class Globals {
    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and false; a network that exists but is still connecting
        // also gives false.
        return info != null && info.isConnected();
    }

    // Reads a string from the default preferences. A missing key gives "".
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // commit writes synchronously and blocks until done; AppsFetcher calls this from its
        // background thread.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
