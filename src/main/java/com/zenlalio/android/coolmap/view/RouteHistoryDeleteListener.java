/*
 * Handles clicks forwarded from a history row. When the clicked child is the check image, it
 * deletes that row's POI from history through a new PoiDao, reloads the fragment's history and
 * shows a success toast.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.stats.PoiDao;

class RouteHistoryDeleteListener implements ViewItemClickListener {
    RouteHistoryDeleteListener(RoutePoiAdapter ada) {
        adapter = ada;
    }

    @Override
    public void onClick(View view, int position) {
        // Clicks on any other child, such as the icon, do nothing.
        if (view.getId() == R.id.item_check) {
            PoiDao historyStore = new PoiDao(adapter.routing.mContext);
            // position indexes the historyPois array the adapter last bound; refreshHistory then
            // rebuilds the list without the deleted POI.
            historyStore.deletePoiFromHistory(adapter.routing.historyPois[position]);
            adapter.routing.refreshHistory();
            Toast.makeText(adapter.routing.mContext, R.string.del_his_success, Toast.LENGTH_LONG)
                    .show();
        }
    }

    final RoutePoiAdapter adapter;
}
