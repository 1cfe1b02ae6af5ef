/*
 * Caches a floor row's title view so recycled rows skip findViewById.
 */
package com.zenlalio.android.coolmap.indoormap;

public class ViewHolder 
{
    final FloorListAdapter adapter;
    TitleTextView titleView;
    
    public ViewHolder(FloorListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
