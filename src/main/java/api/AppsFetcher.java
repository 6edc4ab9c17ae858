/*
 * Downloads a JSON document and turns it into a list of AppItem for a screen. fetch starts a plain
 * thread that calls readBody, saves the raw body in default preferences, copies non-empty links
 * into Globals' static fields and runs parse on the "data" array. The outcome is posted to the
 * main looper and handed to the activity's onAppsLoaded with the same isExit flag fetch received.
 * The preference and the Globals links are written from the background thread, before the callback
 * runs.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.Globals;
import model.AppItem;

/**
 * Fetches a splash or exit app list on a background thread and hands it to the activity, which
 * must implement Callback, on the main thread. The list is null after any failure.
 */
public class AppsFetcher {

    public interface Callback {
        void onAppsLoaded(ArrayList<AppItem> list, boolean isExit);
    }

    /**
     * GETs url. The body is stored as "exit_json" or "splash_json", non-empty "ac_link" and
     * "privacy_link" go to Globals, and the "data" array is parsed into the list.
     */
    public void fetch(Activity activity, final String url, final boolean isExit) {
        // The cast runs on the calling thread, so an activity that does not implement Callback
        // throws ClassCastException before any network work starts.
        final Callback callback = (Callback) activity;
        final Context context = activity.getApplicationContext();
        // Bound to the main looper, so onAppsLoaded runs on the UI thread whichever thread called
        // fetch.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> list;
                try {
                    String body = readBody(url);
                    // Saved before parsing, so a body that then fails as JSON is still stored
                    // under the key.
                    Globals.setPreference(context, isExit ? "exit_json" : "splash_json", body);
                    JSONObject object = new JSONObject(body);
                    // optString gives "" for a missing key, so an absent or empty link leaves the
                    // earlier Globals value in place.
                    if (!TextUtils.isEmpty(object.optString("ac_link"))) {
                        Globals.acLink = object.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(object.optString("privacy_link"))) {
                        Globals.privacyLink = object.optString("privacy_link");
                    }
                    // getJSONArray throws when "data" is missing or not an array; the catch then
                    // turns the whole fetch into null, not an empty list.
                    list = parse(object.getJSONArray("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
                // Copied into a final local because the inner Runnable can capture only
                // effectively final variables, and list is assigned in two branches.
                final ArrayList<AppItem> result = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAppsLoaded(result, isExit);
                    }
                });
            }
        }).start();
    }

    // One AppItem per object in array. An element that is not a valid app object is skipped.
    public ArrayList<AppItem> parse(JSONArray array) {
        ArrayList<AppItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // getJSONObject throws for a non-object element and the AppItem constructor for a
                // missing key; for example three elements whose second lacks "app_link" give a
                // list of two.
                list.add(new AppItem(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    // Throws IOException for a malformed URL, a connection failure or a status other than 200.
    private String readBody(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            // Only exactly 200 passes; 204 or any other status becomes an IOException, which fetch
            // turns into a null list.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line is re-terminated with '\n'; the
                // trailing newline is whitespace to JSONObject.
                builder.append(line).append('\n');
            }
            reader.close();
            return builder.toString();
        } finally {
            // Runs whether reading succeeded or threw.
            connection.disconnect();
        }
    }
}
