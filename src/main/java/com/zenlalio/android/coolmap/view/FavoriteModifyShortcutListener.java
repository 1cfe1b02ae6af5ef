/*
 * Positive button of the existing-shortcut dialog. It looks up the stored shortcut for the last
 * picked favorite, writes it into the navigation settings and closes the search activity.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

import com.zenlalio.android.coolmap.SearchActivity;
import com.zenlalio.android.coolmap.data.POI;

// uses the existing shortcut entry for the selected POI
class FavoriteModifyShortcutListener implements DialogInterface.OnClickListener {
	final FavoriteItemClickListener itemClickListener;

	FavoriteModifyShortcutListener(FavoriteItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reads selectedPoi from the fragment, which FavoriteItemClickListener set before it
		// showed the dialog.
		POI poi = itemClickListener.favoriteFragment.favoriteStore.getExistShortcut(itemClickListener.favoriteFragment.selectedPoi);
		itemClickListener.favoriteFragment.naviData.setPoiInfo(poi);
		SearchActivity.getInstance().finish();
	}
}
