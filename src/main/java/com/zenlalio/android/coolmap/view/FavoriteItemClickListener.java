/*
 * Acts on a tap in the favorites list according to flags of the current search activity. In
 * routing mode it stores the favorite as the start or end point, adds it to history and closes the
 * search screen. In shortcut mode it either asks whether to reuse an existing shortcut or stores a
 * new POI. Otherwise it replaces the end point and opens routing.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.SearchActivity;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.view.dialog.AlertDialog;

// item click listener for the favorite list 
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteFragment favoriteFragment;

	FavoriteItemClickListener(final FavoriteFragment favoriteFragment) {
		this.favoriteFragment = favoriteFragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Same reversal as the adapter: with 3 favorites, display row 0 selects index 2, the
		// newest.
		i = favoriteFragment.favorites.length - 1 - i;
		favoriteFragment.selectedPoi = favoriteFragment.favorites[i];
		RoutePt point = new RoutePt();
		point.setName(favoriteFragment.selectedPoi.getName());
		point.setLat(favoriteFragment.selectedPoi.getLat());
		point.setLon(favoriteFragment.selectedPoi.getLon());
		if (SearchActivity.getInstance().routingMode) {
			// The flag is cleared here, so a later tap does not take this branch again unless
			// something sets it anew.
			SearchActivity.getInstance().routingMode = false;
			// Type 0 fills the start point and type 1 the end point. Any other value changes
			// neither point, but the page size is still reset, history still updated and the
			// screen still closed.
			switch (SearchActivity.getInstance().getSearchPointType()) {
			case 0:
				favoriteFragment.naviData.setStartPt(point);
				break;
			case 1:
				favoriteFragment.naviData.setEndPt(point);
				break;
			default:
				break;
			}
			favoriteFragment.naviData.setPageSize(0);
			new PoiDao(favoriteFragment.mContext).addPoiToHistory(favoriteFragment.selectedPoi);
			SearchActivity.getInstance().finish();
		} else if (SearchActivity.getInstance().shortcutMode && favoriteFragment.selectedPoi != null) {
			// An existing shortcut leads to a dialog instead, and SearchActivity is closed only if
			// the reuse button is chosen.
			if (favoriteFragment.favoriteStore.isInShortcuts(favoriteFragment.selectedPoi)) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(favoriteFragment.mContext, 3);
				alertDialog.setTitle(favoriteFragment.getString(R.string.addMessage));
				alertDialog.setMessage(favoriteFragment.getString(R.string.existInShortcut));
				alertDialog.setPositiveButton(favoriteFragment.mContext.getString(R.string.modifyShortcut), new FavoriteModifyShortcutListener(this));
				alertDialog.setNegativeButton(favoriteFragment.mContext.getString(R.string.nomodifyShortcut), new FavoriteKeepShortcutListener(this));
				alertDialog.create().show();
			} else {
				POI poi = new POI();
				poi.setName(favoriteFragment.selectedPoi.getName());
				poi.setAddress(favoriteFragment.selectedPoi.getAddress());
				poi.setLat(favoriteFragment.selectedPoi.getLat());
				poi.setLon(favoriteFragment.selectedPoi.getLon());
				poi.setNaviType(4);
				favoriteFragment.naviData.setPoiInfo(poi);
				SearchActivity.getInstance().finish();
			}
		} else {
			// reset end point
			favoriteFragment.naviData.setEndPt(point);
			// Only the end point was replaced above, and the start point in the settings is left
			// as it is.
			Intent intent = new Intent("yulong.intent.action.ROUTING");
			favoriteFragment.startActivity(intent);
			SearchActivity.getInstance().finish();
		}
	}
}
