/*
 * Deletes a saved place from the routing history when its row's delete icon is tapped, then has
 * the routing activity reload its history and confirms with a toast.
 */
package com.zenlalio.android.coolmap;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.view.ViewItemClickListener;

class HistoryDeleteClickListener implements ViewItemClickListener {
	
	final HistoryAdapter adapter;
    
    HistoryDeleteClickListener(HistoryAdapter adt)
    {
        super();
        adapter = adt;
    }
    
    @Override
    public void onClick(View v, int position) {
		// Clicks on other parts of the row are ignored; only the item_check icon that
		// HistoryAdapter shows as a delete button removes the entry.
		if (v.getId() == R.id.item_check) {
			PoiDao dao = new PoiDao(RoutingActivity.instance);
			dao.deletePoiFromHistory(adapter.routingActivity.historyPoiObjects[position]);
			adapter.routingActivity.refreshHistory();
			Toast.makeText(RoutingActivity.instance, R.string.del_his_success, Toast.LENGTH_LONG).show();
		}
	}
}
