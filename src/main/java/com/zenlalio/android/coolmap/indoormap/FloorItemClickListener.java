/*
 * Marks a tapped floor row selected and, if a switch helper is set, switches the map to that
 * floor.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;
import android.widget.AdapterView;

class FloorItemClickListener implements AdapterView.OnItemClickListener
{
    final FloorListAdapter adapter;
    FloorItemClickListener(FloorListAdapter adapter)
    {
        this.adapter = adapter;
    } 
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        adapter.setSelectedPosition(position);
        if(adapter.switchHelper != null)
            adapter.switchHelper.switchToSpecialFloor(adapter.selectedPosition);
    }
}
