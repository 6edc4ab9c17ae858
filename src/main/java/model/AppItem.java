/*
 * Holds a promo app's name and link, both read once in the constructor. A throw on the first key
 * leaves no object, so a half-filled item is never created; the getters only read the two fields.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One promo app from the "data" array of the splash or exit JSON. Keys read:
 * "app_name" - the name shown under the icon (required),
 * "app_link" - the URL opened when the app is tapped (required).
 * A missing "app_name" or "app_link" makes the constructor throw JSONException.
 */
public class AppItem {

    String name, link;

    public AppItem(JSONObject object) throws JSONException {
        this.name = object.getString("app_name");
        this.link = object.getString("app_link");
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
