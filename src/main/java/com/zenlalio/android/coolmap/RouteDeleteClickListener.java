/*
 * Handles taps inside a favorites row: a tap on the row's check image removes that POI from
 * favorites, refreshes the activity's list and shows a confirmation toast.
 */
package com.zenlalio.android.coolmap;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.view.ViewItemClickListener;

class RouteDeleteClickListener implements ViewItemClickListener {

	final RouteListAdapter adapter;

	RouteDeleteClickListener(RouteListAdapter adapter) {
	    this.adapter = adapter;
    }

	@Override
    public void onClick(View v, int position) {
		switch (v.getId()) {
		// Taps on any other view id fall to default and do nothing; position comes from the row's
		// ItemView.
		case R.id.item_check:
			new PoiDao(adapter.activity.mContext).deletePoiFromFavorites(adapter.activity.poiObjects[position]);
			adapter.activity.initPoiList();
			Toast.makeText(adapter.activity.mContext, R.string.del_fav_success, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

}
