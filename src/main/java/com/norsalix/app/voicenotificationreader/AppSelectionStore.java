/*
 * Stores an on/off choice per package in the private preferences file named by prefsName, keyed by
 * package name. A package without a stored entry reports AppPreferences.isAllAppsEnabled. The list
 * checks and toggleApp all go through isAppEnabled, so they see that same default.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class AppSelectionStore {
    Context context;

    public AppSelectionStore(Context context) {
        this.context = context;
    }
    private String prefsName = "sp_location";

    public void setAppEnabled(String packageName, Boolean status) {
        // apply writes in the background.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(packageName, status);
        edit.apply();
    }


    public boolean isAppEnabled(String packageName) {
        // A fresh AppPreferences is read on each call, so a changed default applies at once to
        // every package with no stored entry.
        return this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(packageName, new AppPreferences(this.context).isAllAppsEnabled());
    }


    /**
     * An empty list gives 0 == 0 and returns true here, as it does in allEnabled.
     */
    public boolean allDisabled(List<AppListItem> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!isAppEnabled(list.get(i).getPackageName())) {
                count++;
            }
        }
        return count == list.size();
    }

    public boolean allEnabled(List<AppListItem> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (isAppEnabled(list.get(i).getPackageName())) {
                count++;
            }
        }
        return count == list.size();
    }



    public boolean toggleApp(String packageName) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // The negation uses the effective state: with no entry and a default of true, false is
        // stored and returned.
        boolean isEnabled = !isAppEnabled(packageName);
        edit.putBoolean(packageName, isEnabled);
        edit.apply();
        return isEnabled;
    }

    public boolean isSignedByPlatform(String packageName) {
        boolean signed = false;
        PackageManager packageManager;
        PackageInfo otherPInfo;
        PackageInfo mAppInfo;
        try {
            packageManager = this.context.getPackageManager();
            otherPInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            mAppInfo = packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            // Only the first signature of each package is compared with that of the system package
            // named android. An unknown package returns false quietly, and a NullPointerException
            // is logged before returning false.
            if (!(otherPInfo == null || otherPInfo.signatures == null || !mAppInfo.signatures[0].equals(otherPInfo.signatures[0]))) {
                signed = true;
            }
            return signed;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NullPointerException e2) {
            Log.e("Voice Bar", "error(guess context): " + e2);
        }
        return signed;
    }




}
