/*
 * Reloads the app list on every text change by building a fresh AppsLoadTask in search mode, with
 * the whole current text as its query, and storing it in the fragment's loadTask.
 */
package com.norsalix.app.voicenotificationreader;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final AppsListFragment fragment;

    SearchTextWatcher(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The previous task in loadTask is replaced, not reused.
        fragment.loadTask = this.fragment.new AppsLoadTask(this.fragment.recyclerView, fragment.appsAdapter, fragment.modeSearch);
        fragment.loadTask.setQuery(charSequence.toString());
        fragment.loadTask.execute();
    }
}
