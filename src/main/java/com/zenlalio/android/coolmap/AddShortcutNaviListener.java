/*
 * Handles the confirm button of the dialog shown when the shortcut list is full. It opens the
 * navigation screen on tab 1, stores the prepared POI in shared app state as the POI info, and
 * finishes any open search and search-detail screens.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zenlalio.android.coolmap.data.POI;

class AddShortcutNaviListener implements DialogInterface.OnClickListener {

	AddShortcutNaviListener(DetailListItemProcessor processor, POI poi) {
		this.processor = processor;
		this.poi = poi;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent1= new Intent();
		intent1.setAction("yulong.intent.action.NAVI");

		Bundle bundle1 = new Bundle();
		// The tab number travels nested in its own Bundle under "tabBundle", not as a direct extra
		// on the intent.
		bundle1.putInt("tab", 1);
		intent1.putExtra("tabBundle", bundle1);

		processor.activity.startActivity(intent1);
		processor.activity.appState.setPoiInfo(poi);
		
		if (SearchActivity.getInstance() != null) {
			SearchActivity.getInstance().finish();
		}
		if (SearchDetailActivity.getInstance() != null) {
			SearchDetailActivity.getInstance().finish();
		}
	}

	final DetailListItemProcessor processor;
	final POI poi;
}
