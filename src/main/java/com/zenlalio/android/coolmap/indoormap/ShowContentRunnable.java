/*
 * Runnable that hides the activity's progress bar and shows its failure message view; nothing else
 * is made visible.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class ShowContentRunnable implements Runnable
{
    final FloorSelectorActivity activity;
    
    ShowContentRunnable(FloorSelectorActivity activity)
    {
        this.activity = activity;
    }
    
    public void run() 
    {
        activity.mProgressBar.setVisibility(View.GONE);
        activity.failMessageView.setVisibility(View.VISIBLE);
    }
}
