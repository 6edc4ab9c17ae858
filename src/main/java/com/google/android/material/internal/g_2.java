package com.google.android.material.internal;

import android.view.View;

/**
 * Holds the item view it was built for.
 */
class g_2 extends androidx.core.view.AccessibilityDelegateCompat {
    final NavigationMenuItemView c;

    g_2(NavigationMenuItemView itemView) {
        this.c = itemView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        // The superclass fills info first, then the item view's checkable flag is passed to it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(c.checkable);
    }
}
