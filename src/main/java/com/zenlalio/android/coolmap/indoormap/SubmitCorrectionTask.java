/*
 * Sends one correction report off the main thread and reports the outcome on it. doInBackground
 * picks the store or mall call by type; onPostExecute closes the progress dialog stored in
 * CorrectionDialog and shows a success or failure toast.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.diandao.mbsmap.InformationCorrector;
import com.zenlalio.android.coolmap.R;

class SubmitCorrectionTask extends AsyncTask<Integer, Integer, Boolean> 
{
    private int mType;
    private String mId;
    private String infoKey;
    private Context context;
    private String value;
    
    public SubmitCorrectionTask(Context context, int type, String id, String infoKey, String value)
    {
        this.context = context;
        this.mType = type;
        this.mId = id;
        this.infoKey = infoKey;
        this.value = value;
    }
    
    @Override
    protected Boolean doInBackground(Integer... params)
    {
        // All inputs come from the constructor; execute is called with no parameters.
        boolean ret = false;       
        // TYPE_STORE goes to the store call; every other type value goes to the mall call.
        if(mType == CorrectionDialog.TYPE_STORE)
            ret = InformationCorrector.httpStoreInformationCorrect(mId, infoKey, value);
        else
            ret = InformationCorrector.httpMallInformationCorrect(mId, infoKey, value);

        return Boolean.valueOf(ret); 
    }
    
    @Override
    protected void onPostExecute(Boolean result) 
    {
        showResult(result.booleanValue());
    }
    
    protected void showResult(boolean result)
    {
        Log.v("Correction", "result=" + result);
        // Checked for null because a progress dialog is only closed if one was stored.
        if(CorrectionDialog.progressDialog != null)
            CorrectionDialog.progressDialog.dismiss();
        
        if(result)
            Toast.makeText(context, context.getString(R.string.correction_error_item_submit_success), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, context.getString(R.string.correction_error_item_submit_failure), Toast.LENGTH_SHORT).show();
    }
}
