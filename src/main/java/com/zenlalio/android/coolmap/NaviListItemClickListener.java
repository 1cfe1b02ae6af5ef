/*
 * Handles taps in the navi and route list by position. Positions 1 and 2 set the data pool's pass
 * count to that number and open the navi screen, 3 opens CityListViewActivity, and any other
 * position does nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.indoormap.CityListViewActivity;

/**
 * item click listener of navi/route.
 */
class NaviListItemClickListener implements AdapterView.OnItemClickListener {
    final MainMapExActivity mainActivity;

    NaviListItemClickListener(final MainMapExActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0,
            final View arg1, final int arg2, final long arg3) {
        if (arg2 == 1) {
            // With a null data pool the tap is ignored and no screen opens.
            if (null != mainActivity.dataPool) {
                mainActivity.dataPool.setPassCount(1);
                mainActivity.startActivity(new Intent("yulong.intent.action.NAVI"));
            }
        }
        if (arg2 == 2) {
            if (null != mainActivity.dataPool) {
                mainActivity.dataPool.setPassCount(2);
                mainActivity.startActivity(new Intent("yulong.intent.action.NAVI"));
            }
        }
        if (arg2 == 3) {
            // Builds the intent with the static MainMapExActivity.instance as its context rather
            // than the held activity.
            Intent intent = new Intent(MainMapExActivity.instance,
                    CityListViewActivity.class);
            mainActivity.startActivity(intent);
        }
    }
}
