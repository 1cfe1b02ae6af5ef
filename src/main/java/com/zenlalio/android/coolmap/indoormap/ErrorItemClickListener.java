/*
 * Maps a clicked error button, by view id, to a correction dialog for the stored shop id after
 * closing the error type dialog. Closed and logo reports send no text; name and phone show a text
 * field with a matching hint. Any other id, such as the cancel button, only closes the dialog.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.view.View;

import com.zenlalio.android.coolmap.R;

final class ErrorItemClickListener implements View.OnClickListener 
{    
    public void onClick(View v) 
    {
        // Needs showErrorTypeDialog to have run first, since it sets errorTypeDialog and shopId.
        CorrectionDialog.errorTypeDialog.dismiss();
        Context context = v.getContext();
        int id = v.getId();
        if(id == R.id.correction_error_shop_closed)
        {
            // Info key strings match those used in ErrorTypeClickListener for the same error
            // kinds.
            CorrectionDialog.showCorrectionDialog(context, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, 
                    "destroy", false, null, context.getString(R.string.correction_error_item_title));
        }
        else if(id == R.id.correction_error_shop_name)
        {
            CorrectionDialog.showCorrectionDialog(context, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, "name", true, 
                    context.getString(R.string.correction_error_item_hint_shop_name), context.getString(R.string.correction_error_item_title));
        }
        else if(id == R.id.correction_error_shop_phone)
        {
            CorrectionDialog.showCorrectionDialog(context, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, "tel", true, 
                    context.getString(R.string.correction_error_item_hint_shop_phone), context.getString(R.string.correction_error_item_title));
        }
        else if(id == R.id.correction_error_shop_logo)
        {
            CorrectionDialog.showCorrectionDialog(context, CorrectionDialog.TYPE_STORE, CorrectionDialog.shopId, "logo", false, null, context.getString(R.string.correction_error_item_title));
        }
    }
}
