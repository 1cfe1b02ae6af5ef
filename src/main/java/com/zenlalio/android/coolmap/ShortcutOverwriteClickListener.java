/*
 * Handles the button that opens an existing shortcut. It looks up the stored shortcut matching the
 * detail screen's POI and puts it in appState as the POI info. It then launches the shortcut
 * detail screen only when none is open, and finishes the search and search-detail screens.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenlalio.android.coolmap.data.POI;

class ShortcutOverwriteClickListener implements
		DialogInterface.OnClickListener {

	ShortcutOverwriteClickListener(DetailListItemProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		POI p = processor.activity.favoriteStore.getExistShortcut(processor.activity.poiObject);
		processor.activity.appState.setPoiInfo(p);

		if (ShortcutDetailActivity.getInstance() == null) {
			Intent i = new Intent("yulong.intent.action.ShortcutDetail");	        		
			processor.activity.startActivity(i);
		}

		if (SearchActivity.getInstance() != null) {
			SearchActivity.getInstance().finish();
		}
		if (SearchDetailActivity.getInstance() != null) {
			SearchDetailActivity.getInstance().finish();
		}
	}

	final DetailListItemProcessor processor;
}
