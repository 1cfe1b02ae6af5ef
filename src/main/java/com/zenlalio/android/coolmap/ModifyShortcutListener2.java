/*
 * Handles the positive button of the dialog that SearchResultItemClickListener shows when a place
 * is already a shortcut. It looks up the stored shortcut for the selected place, hands it to the
 * shared data pool and closes the search screen.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

import com.zenlalio.android.coolmap.data.POI;

class ModifyShortcutListener2 implements android.content.DialogInterface.OnClickListener {
    final SearchResultItemClickListener parent;

    ModifyShortcutListener2(SearchResultItemClickListener searchResultItemClickListener) {
        super();
        parent = searchResultItemClickListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The stored shortcut record is used as it is, instead of a new POI built from the search
        // result.
        POI poi = parent.activity.historyManager.getExistShortcut(parent.activity.selectedPoi);
        parent.activity.dataPool.setPoiInfo(poi);
        parent.activity.finish();
    }
}
