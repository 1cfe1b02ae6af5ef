/*
 * Handles a pick in the error type list by index and opens the matching correction dialog for the
 * stored shop id. Indexes 0 to 3 follow the item order built in showErrorTypeDialog: closed, name,
 * phone and logo. Name and phone ask for text with a hint; closed and logo submit without input.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenlalio.android.coolmap.R;

final class ErrorTypeClickListener implements DialogInterface.OnClickListener 
{
    final Activity activity;
    
    ErrorTypeClickListener(Activity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) 
    {
        // An index outside 0 to 3 falls to default and opens nothing.
        switch (which) 
        {
            // Index 0 is the closed-shop item and uses the info key "destroy".
            case 0:
                CorrectionDialog.showCorrectionDialog(activity, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, 
                        "destroy", false, null, activity.getString(R.string.correction_error_item_title));
                break;
            case 1:
                CorrectionDialog.showCorrectionDialog(activity, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, "name", true, 
                        activity.getString(R.string.correction_error_item_hint_shop_name), activity.getString(R.string.correction_error_item_title));
                break;
            case 2:
                CorrectionDialog.showCorrectionDialog(activity, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, "tel", true, 
                        activity.getString(R.string.correction_error_item_hint_shop_phone), activity.getString(R.string.correction_error_item_title));
                break;
            case 3:
                CorrectionDialog.showCorrectionDialog(activity, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, "logo", false, null, activity.getString(R.string.correction_error_item_title));
                break;
            default:
                break;
        }
    }
}
