/*
 * Handles picks from the car route-type drop list. The picked position is saved as naviCarType in
 * the NaviCarTypePreference file and then read back to relabel the fragment's naviTypeButton.
 * Positions 0 to 3 follow the menu order built in NaviRouteFragment.initViews.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.R;

class NaviTypeItemClickListener implements AdapterView.OnItemClickListener
{
    final NaviRouteFragment routeFragment;
    
    NaviTypeItemClickListener(NaviRouteFragment fragment) {
        routeFragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Fills in the fragment's context if onCreate has not set it.
        if (routeFragment.mContext == null)
            routeFragment.mContext = routeFragment.getActivity();
        SharedPreferences naviCarPreference = routeFragment.mContext.getSharedPreferences("NaviCarTypePreference",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = naviCarPreference.edit();
        editor.putInt("naviCarType", position);
        editor.commit();

        // Reading back the stored value lets one switch map the position to a label; a position
        // outside 0-3 leaves the suffix empty.
        int type = naviCarPreference.getInt("naviCarType", -1);
        String naviCarTypeStr = "";
        switch (type) {
            case -1:
                naviCarTypeStr = routeFragment.getString(R.string.recommendType);
                break;
            case 0:
                naviCarTypeStr = routeFragment.getString(R.string.bestNavi);
                break;
            case 1:
                naviCarTypeStr = routeFragment.getString(R.string.shortestNavi);
                break;
            case 2:
                naviCarTypeStr = routeFragment.getString(R.string.fastestNavi);
                break;
            case 3:
                naviCarTypeStr = routeFragment.getString(R.string.cheapestNavi);
                break;
        }
        // The label update is skipped if the fragment's views were never bound.
        if (routeFragment.naviTypeButton != null)
            routeFragment.naviTypeButton.setText(routeFragment.mContext.getString(R.string.naviCarType) + naviCarTypeStr);
    }

}
