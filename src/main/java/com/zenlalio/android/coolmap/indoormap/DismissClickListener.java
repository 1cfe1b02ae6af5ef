package com.zenlalio.android.coolmap.indoormap;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the dialog it was built with.
 */
final class DismissClickListener implements View.OnClickListener
{
    final Dialog dialog;
    
    DismissClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void onClick(View v) 
    {
        dialog.dismiss();
    }
}
