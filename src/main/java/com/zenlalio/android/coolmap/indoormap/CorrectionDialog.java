/*
 * Drives the shop error report flow through static state shared with its listener classes.
 * showErrorTypeDialog records the shop id and lists four error kinds; a pick calls
 * showCorrectionDialog with that kind's info key, which shows one reusable dialog with an optional
 * text field and OK and cancel buttons. The listeners dismiss and null mDialog, and the submit
 * path stores a progress dialog here for SubmitCorrectionTask to close.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;

import java.util.HashMap;

public class CorrectionDialog 
{
    /**
     * SubmitCorrectionTask sends this type to the store call; any other value goes to the mall
     * call.
     */
    public static final int TYPE_STORE = 1; 

    private static final String TAG = "Correction";
    static Dialog errorTypeDialog = null;
    static String shopId = null;
    static ProgressDialog progressDialog = null;

    /**
     * Holds the open correction dialog; null means the next showCorrectionDialog builds a new one.
     */
    static Dialog mDialog = null;
    private static OnClickListener itemClickListener = new ErrorItemClickListener();
    
    public static void showErrorTypeDialog(Activity activity, String id)
    {
        if(id == null)
            return;
        
        // Kept static because the item listeners read the shop id later instead of receiving it.
        shopId = id;
        HashMap listenerMap = new HashMap<Integer, OnClickListener>();
        listenerMap.put(R.id.correction_error_shop_closed, itemClickListener);
        listenerMap.put(R.id.correction_error_shop_name, itemClickListener);
        listenerMap.put(R.id.correction_error_shop_phone, itemClickListener);
        listenerMap.put(R.id.correction_error_shop_logo, itemClickListener);
        listenerMap.put(R.id.correction_error_shop_cancel, itemClickListener);
        
        // Item order must match indexes 0 to 3 in ErrorTypeClickListener.
        String[] items = {activity.getString(R.string.correction_error_shop_closed), activity.getString(R.string.correction_error_shop_name), 
            activity.getString(R.string.correction_error_shop_phone), activity.getString(R.string.correction_error_shop_logo)};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.correction_error_item_title));
        dialogBuilder.setItems(items, new ErrorTypeClickListener(activity));
        errorTypeDialog = dialogBuilder.create();
        errorTypeDialog.show();
    }
    
    public static void showCorrectionDialog(Context context, int type, String id, String infoKey, boolean needInput, String hint, String title)
    {    
        // Layout and title are set only when the dialog is built; a reused dialog gets a new input
        // state and button listeners on every call.
        if(mDialog == null)
        {
            mDialog = new Dialog(context);
            mDialog.setContentView(R.layout.correction_error_item);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    // Clears the reference only if it still points at the cancelled dialog, so a
                    // newer dialog is kept.
                    if(mDialog == dialog)
                        mDialog = null;
                }
            });
            ((TextView)mDialog.findViewById(R.id.correction_error_item_title)).setText(title);
        }
        
        EditText content = (EditText)mDialog.findViewById(R.id.correction_error_item_content); 
        if(!needInput)
        {
            content.setVisibility(View.GONE);
        }
        else
        {
            content.setHint(hint);
            content.setVisibility(View.VISIBLE);
            
        }  
        mDialog.findViewById(R.id.correction_error_item_ok).setOnClickListener(new CorrectionSubmitListener(needInput, content, context, type, id, infoKey));
        mDialog.findViewById(R.id.correction_error_item_cancel).setOnClickListener(new CancelClickListener());
        mDialog.show();
    }
}
