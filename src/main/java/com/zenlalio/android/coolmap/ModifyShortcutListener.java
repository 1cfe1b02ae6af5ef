/*
 * Handles the modify button of the shortcut-exists dialog: it looks up the stored shortcut for the
 * selected POI, hands that POI to the data pool and closes the search screen.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

import com.zenlalio.android.coolmap.data.POI;

class ModifyShortcutListener
		implements DialogInterface.OnClickListener
{

	final SearchItemClickListener itemListener;

	ModifyShortcutListener( SearchItemClickListener itemListener )
	{
		this.itemListener = itemListener;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		POI poi = itemListener.activity.historyManager.getExistShortcut( itemListener.activity.selectedPoi );
		itemListener.activity.dataPool.setPoiInfo( poi );
		itemListener.activity.finish( );
	}

}
