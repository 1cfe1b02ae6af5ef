/*
 * Handles OK in the correction dialog: it captures the report details when bound, then on click
 * closes the dialog, shows a blocking progress dialog and starts SubmitCorrectionTask, which
 * dismisses that progress dialog when done.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenlalio.android.coolmap.R;

final class CorrectionSubmitListener implements View.OnClickListener 
{
    final boolean needInput;
    final EditText content;
    final Context context;
    final int type;
    final String id;
    final String infoKey;
    
    CorrectionSubmitListener(boolean needInput, EditText content, Context context, int type, String id, String infoKey)
    {
        this.needInput = needInput;
        this.content = content;
        this.context = context;
        this.type = type;
        this.id = id;
        this.infoKey = infoKey;
    }
        
    public void onClick(View v) 
    {
        if(needInput)
        {
            String info = content.getText().toString();
            // With input required, empty text does nothing and the dialog stays open.
            if(!TextUtils.isEmpty(info))
            {
                CorrectionDialog.mDialog.dismiss();
                CorrectionDialog.mDialog = null;
                
                // Indeterminate and not cancelable, so it stays until SubmitCorrectionTask
                // dismisses it through the shared static field.
                CorrectionDialog.progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.correction_error_item_sendmsg),
                    true, false);
                
                new SubmitCorrectionTask(context, type, id, infoKey, info).execute();
            }
        }
        else
        {
            CorrectionDialog.mDialog.dismiss();
            CorrectionDialog.mDialog = null;
            
            CorrectionDialog.progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.correction_error_item_sendmsg),
                    true, false);
            
            // Error kinds without input send a null value.
            new SubmitCorrectionTask(context, type, id, infoKey, null).execute();
        }

    }
}
