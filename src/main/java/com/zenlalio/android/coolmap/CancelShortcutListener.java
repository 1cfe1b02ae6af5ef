/*
 * Handles the negative button of the dialog that SearchResultItemClickListener shows when a place
 * is already a shortcut. Pressing it only dismisses the dialog, so the selected place and the
 * search screen stay as they were.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class CancelShortcutListener implements android.content.DialogInterface.OnClickListener {
    final SearchResultItemClickListener parent;

    CancelShortcutListener(SearchResultItemClickListener searchResultItemClickListener) {
        super();
        parent = searchResultItemClickListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
