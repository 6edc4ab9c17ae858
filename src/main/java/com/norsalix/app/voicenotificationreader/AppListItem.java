/*
 * Holds one app for a list: name, package, version name and code, icon and an enabled flag, all
 * passed to the constructor.
 */
package com.norsalix.app.voicenotificationreader;

import android.graphics.drawable.Drawable;

public class AppListItem {

    String versionName = "", packageName = "", name = "";
    int versionCode = 0;
    /**
     * Boxed Boolean, so it holds null when the caller passes null. The empty-string defaults above
     * are replaced by the constructor, even with null arguments.
     */
    Boolean enabled;

    Drawable icon;

    public AppListItem(String name, String packageName, String versionName, int versionCode, Drawable icon, Boolean enabled) {
        this.name = name;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
