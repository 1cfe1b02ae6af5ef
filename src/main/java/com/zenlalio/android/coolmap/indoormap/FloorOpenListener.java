/*
 * Opens the indoor map for the tapped floor, passing on this activity's launch extras plus the
 * floor position as a string under "floorIndex".
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class FloorOpenListener implements AdapterView.OnItemClickListener
{
    final FloorSelectorActivity activity;
    
    FloorOpenListener(FloorSelectorActivity activity)
    {
        this.activity = activity;
    } 
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // Does nothing when there is no adapter or the position is past the last floor.
        if(!(activity.floorAdapter == null || activity.floorAdapter.floors.size() <= position))
        {
            Intent myIntent = new Intent();
            Bundle b = activity.getIntent().getExtras();
            b.putString("floorIndex", String.valueOf(position));
            myIntent.setClass(activity, IndoorMapActivity.class);
            myIntent.putExtras(b);
            activity.startActivity(myIntent);
        } 
    }
}
