/*
 * Adds no behaviour: the constructor hands the context and list straight to SplashAppsAdapter, so
 * exit cells bind and open links identically.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.AppItem;

/**
 * The exit screen's grid. It works exactly like the splash grid.
 */
public class ExitAppsAdapter extends SplashAppsAdapter {

    public ExitAppsAdapter(Context context, ArrayList<AppItem> apps) {
        super(context, apps);
    }
}
