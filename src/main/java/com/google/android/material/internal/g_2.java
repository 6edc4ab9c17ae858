package com.google.android.material.internal;

import android.view.View;

/**
 * Holds the item view it was built for.
 */
class g_2 extends x.a_2 {
    final NavigationMenuItemView c;

    g_2(NavigationMenuItemView itemView) {
        this.c = itemView;
    }

    @Override
    public void a(View host, y.c_2 info) {
        // The superclass fills info first, then the item view's y is passed to it.
        super.a(host, info);
        info.a(c.y);
    }
}
