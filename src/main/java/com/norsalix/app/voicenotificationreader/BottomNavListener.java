/*
 * Handles bottom navigation taps by moving MainActivity's ViewPager to page 0, 1 or 2 and
 * restyling the header and status bar for that page. PageChangeListener does the reverse, so taps
 * and swipes keep the bar and the pager on the same page.
 */
package com.norsalix.app.voicenotificationreader;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true lets the bar mark the item as selected; any other item id falls through
        // to false.
        switch (menuItem.getItemId()) {
            case R.id.navigation_apps:
                this.activity.updateIconVisibility(true);
                this.activity.statusText.setText(this.activity.getString(R.string.title_apps));
                this.activity.statusText.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                this.activity.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
                this.activity.pager.setCurrentItem(0);
                return true;

            case R.id.navigation_dashboard:
                this.activity.updateIconVisibility(false);
                this.activity.statusText.setText(this.activity.getString(R.string.title_status));
                // The status page colours reflect whether the service is switched on in
                // preferences: one header and status bar pair when on, the intro third-page
                // colours when off.
                if (new AppPreferences(this.activity.getApplicationContext()).isServiceEnabled()) {
                    this.activity.statusText.setTextColor(activity.getResources().getColor(R.color.intro_bg));
                    this.activity.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
                } else {
                    this.activity.statusText.setTextColor(activity.getResources().getColor(R.color.intro_third_title));
                    this.activity.setStatusBarColor(activity.getResources().getColor(R.color.intro_third_bg));
                }
                this.activity.pager.setCurrentItem(1);
                return true;

            // The settings page sets no header text, so statusText keeps whatever the previous
            // page wrote.
            case R.id.navigation_settings:
                this.activity.updateIconVisibility(false);
                this.activity.setStatusBarColor(activity.getResources().getColor(R.color.intro_third_bg));
                this.activity.pager.setCurrentItem(2);
                return true;
        }

        return false;
    }
}
