/*
 * Opens a screen for the tapped menu row and then finishes the navigation activity. Row 0 starts
 * the map-view action, rows 1 and 2 start the navigation action after storing a pass count of 1 or
 * 2, and row 3 opens the city list. Any other position does nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.indoormap.CityListViewActivity;

class NaviMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final NaviActivity naviActivity;
    
    NaviMenuItemClickListener(NaviActivity naviActivity)
    {
        super();
        this.naviActivity = naviActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(i == 0)
        {
            naviActivity.startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
            naviActivity.finish();
        }
        if(i == 1)
        {
            naviActivity.startActivity(new Intent("yulong.intent.action.NAVI"));
            // Rows 1 and 2 launch the same action and differ only in the pass count stored in
            // dataManager.
            naviActivity.dataManager.setPassCount(1);
            naviActivity.finish();
        }
        if(i == 2)
        {
            naviActivity.startActivity(new Intent("yulong.intent.action.NAVI"));
            naviActivity.dataManager.setPassCount(2);
            naviActivity.finish();
        }
        if(i == 3)
        {
            Intent intent = new Intent(naviActivity.mContext, CityListViewActivity.class);
            naviActivity.startActivity(intent);
            naviActivity.finish();
        }
    }
}
