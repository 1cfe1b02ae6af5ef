/*
 * Handles the delete button in a favorites row. It removes the matching favorite from storage,
 * reloads the list and shows the deletion toast, and when the search activity has more results it
 * also rebuilds that activity's around list.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.SearchActivity;
import com.zenlalio.android.coolmap.stats.PoiDao;

class FavoriteDeleteListener implements ViewItemClickListener {
	final FavoriteAdapter favoriteAdapter;

	FavoriteDeleteListener(final FavoriteAdapter favoriteAdapter) {
		this.favoriteAdapter = favoriteAdapter;
	}

	@Override
	public void onClick(View view, int value) {
		// Turns the display position back into an array index to match FavoriteAdapter's
		// newest-first order: with 4 favorites, row 1 maps to index 2.
		value = favoriteAdapter.favoriteFragment.favorites.length - 1 - value;
		if (view.getId() == R.id.item_check) {
			new PoiDao(favoriteAdapter.favoriteFragment.mContext).deletePoiFromFavorites(favoriteAdapter.favoriteFragment.favorites[value]);
			favoriteAdapter.favoriteFragment.loadFavorites();
			favoriteAdapter.favoriteFragment.mToast.show();
			if (SearchActivity.getInstance().hasMoreResults) {
				SearchActivity.getInstance().initAroundList();
			}
		}
	}
}
