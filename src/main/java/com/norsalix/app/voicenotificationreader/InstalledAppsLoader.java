/*
 * Walks the PackageManager's installed-package list once, optionally skipping some packages, and
 * returns the kept ones in list order as AppListItems. It also counts how many kept entries are
 * enabled and uses that count to set the shared AppPreferences.allAppsSelected flag.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds list items for installed packages, attaching each package's enabled flag from
 * AppSelectionStore.
 */
public class InstalledAppsLoader {

    Context context;

    /**
     * These scratch fields are overwritten for each package, so after a load they hold the last
     * kept package's values.
     */
    String appLabel = "";
    String packageName = "";
    int versionCode = 0;
    String versionName = "";
    Drawable appIcon;
    Boolean enabled;

    public InstalledAppsLoader(Context context) {
        this.context = context;
    }

    public ArrayList<AppListItem> loadInstalledApps(boolean includeSystemApps) {
        ArrayList<AppListItem> appDetailsList = new ArrayList<>();

        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        int enabledApps = 0;

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // When includeSystemApps is false, packages whose versionName is null are dropped.
            if (!includeSystemApps && packageInfo.versionName == null) {
                continue;
            }

            appLabel = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            packageName = packageInfo.packageName;
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            appIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());

            AppSelectionStore prefs = new AppSelectionStore(context);
            enabled = prefs.isAppEnabled(packageName);

            if (enabled) {
                enabledApps++;
            }
            // Add apps details to list

            appDetailsList.add(new AppListItem(appLabel, packageName, versionName, versionCode, appIcon, enabled));
        }

        // Only ever sets the flag to true. For example, 12 of 12 enabled sets it and 11 of 12
        // leaves it as it was; an empty list also sets it, since 0 equals 0.
        if (enabledApps == appDetailsList.size()) {
            AppPreferences.allAppsSelected = true;
        }
        return appDetailsList;
    }
}
