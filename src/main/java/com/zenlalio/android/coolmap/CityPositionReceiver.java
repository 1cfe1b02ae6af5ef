/*
 * Listens for the city-position broadcast and applies the chosen city to the search screen. When
 * the name differs from the data pool's city, it updates the city button and the pool. If a
 * keyword is already typed, it also restarts the nearby POI search from page one in the new city.
 */
package com.zenlalio.android.coolmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class CityPositionReceiver extends BroadcastReceiver {
    
    final SearchActivity activity;
    
    CityPositionReceiver(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled. The city name is read from the CITY_NAME entry of the
        // CITY_RESULT bundle.
        if (intent.getAction().equals("yulong.intent.action.CITYPOSITION_ACTION")) {
            Bundle mCityBundle = intent.getBundleExtra("CITY_RESULT");
            // This is set on every matching broadcast, even when the city is unchanged.
            // SearchTextWatcher then recomputes the city, around city and mall list once on the
            // next text change.
            activity.resumed = true;
            String mName = mCityBundle.getString("CITY_NAME");
            if (!mName.equals(activity.dataPool.getCityName())) {
                activity.cityButton.setText(mName);
                activity.dataPool.setCityName(mName);
                if (activity.keywordSearch != null
                        && activity.keywordSearch.getText() != null
                        && !"".equals(activity.keywordSearch.getText())) {
                    activity.findViewById(R.id.search_around_progress).setVisibility(0);
                    
                    // Paging state is reset before the search, so results for the new city replace
                    // the old list instead of being appended to it. The request passes the reset
                    // page count 1 and 20 as its last two arguments.
                    activity.aroundPageCount = 1;
                    activity.aroundResultList.clear();
                    activity.keywordPage = 0;
                    activity.locationHelper.searchPoi(
                            5000,
                            300,
                            activity.keywordSearch.getText(),
                            mName, activity.aroundPageCount, 20
                            );
                }
            };
        }
    }
}
