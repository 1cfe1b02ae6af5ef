/*
 * Runnable that hides the activity's progress bar when run, leaving the rest of the screen
 * unchanged.
 */
package com.zenlalio.android.coolmap.indoormap;

class HideProgressRunnable implements Runnable
{
    final FloorSelectorActivity activity;
    
    HideProgressRunnable(FloorSelectorActivity activity)
    {
        this.activity = activity;
    }
    
    public void run() 
    {
        activity.mProgressBar.setVisibility(android.view.View.GONE);
    }
}
