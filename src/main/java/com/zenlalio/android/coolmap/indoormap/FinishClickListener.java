/*
 * Click listener that closes the FloorSelectorActivity it was built with by calling finish on it.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final FloorSelectorActivity activity;
    FinishClickListener(FloorSelectorActivity activity)
    {
        this.activity = activity;
    } 
    
    public void onClick(View v) 
    {
        activity.finish();
    }
}
