/*
 * Reacts to edits in the map download search box by posting to the activity's handler. Non-empty
 * text sends 207; empty or null text first calls showSearch() and then sends 209. The text is read
 * again from searchView, not from the s argument.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.view.TextChangeListener;

class MapSearchTextWatcher implements TextChangeListener {
    final MapDownloadActivity activity;

    MapSearchTextWatcher(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newInputCityNameString = activity.searchView.getText();
        if (newInputCityNameString != null && !"".equals(newInputCityNameString)) {
            // Removing any queued 207 first means fast typing leaves at most one pending search
            // message from this watcher.
            activity.handler.removeMessages(207);
            Message searchTextChangedMsg = activity.handler.obtainMessage();
            searchTextChangedMsg.what = 207;
            activity.handler.sendMessage(searchTextChangedMsg);
        } else {
            activity.showSearch();
            activity.handler.removeMessages(209);
            Message downloadCitiesMsg = activity.handler.obtainMessage();
            downloadCitiesMsg.what = 209;
            activity.handler.sendMessage(downloadCitiesMsg);
        }
    }

}
