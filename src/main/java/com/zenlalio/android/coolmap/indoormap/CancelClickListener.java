/*
 * Closes the shared correction dialog and nulls it so the next show rebuilds it.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

final class CancelClickListener implements View.OnClickListener 
{        
    public void onClick(View v) 
    {
        CorrectionDialog.mDialog.dismiss();
        CorrectionDialog.mDialog = null;
    }
}
