/*
 * Makes an item view's accessibility node report the same checkable state as the view. The
 * delegate keeps the view and reads its checkable field each time a node is built, so a later
 * change to the flag shows in the next node.
 */
package com.google.android.material.internal;

import android.view.View;

/**
 * Holds the item view it was built for.
 */
class NavigationMenuItemAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    final NavigationMenuItemView itemView;

    NavigationMenuItemAccessibilityDelegate(NavigationMenuItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        // The superclass fills info first, then the item view's checkable flag is passed to it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(itemView.checkable);
    }
}
