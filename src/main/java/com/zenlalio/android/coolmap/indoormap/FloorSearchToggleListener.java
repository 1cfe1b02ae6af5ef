/*
 * Toggles the store search panel from the search button through three states: not yet built,
 * hidden, and visible. Showing refreshes the search and swaps the button to the close image;
 * hiding first drops the soft keyboard, then restores the search image.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

import com.zenlalio.android.coolmap.R;

class FloorSearchToggleListener  implements View.OnClickListener
{
    final FloorSelectorActivity activity;
    FloorSearchToggleListener(FloorSelectorActivity activity)
    {
        this.activity = activity;
    } 
    
    public void onClick(View v) 
    {
        if(activity.storeListView == null)
        {
            // The first tap builds the panel through the activity.
            activity.showStoreSearch();
        } 
        else if(activity.storeListView.getVisibility() == View.GONE)
        {
            activity.storeListView.setVisibility(View.VISIBLE);
            activity.storeListView.refreshSearch();
            activity.searchButton.setBackgroundResource(R.drawable.x);
        } 
        else if(activity.storeListView.getVisibility() == View.VISIBLE)
        {
            CommonUtils.hideSoftInput(activity, activity.rootLayout);
            activity.storeListView.setVisibility(View.GONE);
            activity.searchButton.setBackgroundResource(R.drawable.bar_search);
        }
    }
}
