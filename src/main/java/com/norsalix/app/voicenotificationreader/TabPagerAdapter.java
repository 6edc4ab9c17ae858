/*
 * Pager adapter over a fixed list of fragments, reporting the list size as the page count.
 */
package com.norsalix.app.voicenotificationreader;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    List<Fragment> items;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 map to list entries; any other position returns null, for example
        // position 3 of a four-item list.
        switch (position) {
            case 0:
                return items.get(0);
            case 1:
                return items.get(1);
            case 2:
                return items.get(2);
        }
        return null;
    }
}
