/*
 * Keeps the bottom navigation bar in step with swipes: selecting pager page 0, 1 or 2 selects the
 * matching menu item, and that selection runs BottomNavListener to restyle the header.
 */
package com.norsalix.app.voicenotificationreader;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float f, int i2) {}

    @Override
    public void onPageSelected(int position) {
        // Other positions are ignored, so the bar maps exactly three pages.
        switch (position) {
            case 0:
                this.activity.bottomNav.setSelectedItemId(R.id.navigation_apps);
                break;
            case 1:
                this.activity.bottomNav.setSelectedItemId(R.id.navigation_dashboard);
                break;
            case 2:
                this.activity.bottomNav.setSelectedItemId(R.id.navigation_settings);
                break;
        }
    }
}
