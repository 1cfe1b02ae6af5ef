/*
 * Reacts to edits in the search box by switching between the keyword-result layout and the tab
 * layout. For non-empty text, it may refresh city data once after a city change and pulls a city
 * name out of the typed text. It then records the last keyword and city, resets nearby paging and
 * posts message 54 to the main handler. For empty text, it restores the around list's adapter and
 * click listener. The callback's arguments are unused; the text is always read from keywordSearch.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.diandao.mbsmap.CityInfo;
import com.zenlalio.android.coolmap.view.TextChangeListener;

import java.util.ArrayList;

class SearchTextWatcher implements TextChangeListener {
    
    final SearchActivity activity;
    
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = activity.keywordSearch.getText();
        if (text != null && !"".equals(text)) {
            // resumed is set by CityPositionReceiver and cleared below, so this block runs once
            // per city broadcast, not on every keystroke.
            if (activity.resumed) {
                
                String mCityName = null;
                String searchCity = activity.dataPool.getCityName();
                // The city name is cut at the last occurrence of the indoormapcity string, as in
                // LocationResolveTask. searchKeyword then holds a city name, not the typed
                // keyword.
                int searchCityIndex = searchCity.lastIndexOf(activity.getString(R.string.indoormapcity));
                if (searchCityIndex == -1) {
                    mCityName = searchCity;
                } else {
                    mCityName = searchCity.substring(0, searchCityIndex);
                }
                
                activity.searchKeyword = mCityName;
                // Message 111 goes to keywordSearchCallback only while loadingFlag is false.
                if (!activity.loadingFlag) {
                    activity.keywordSearchCallback.sendEmptyMessage(111);
                }

                activity.dataPool.setAroundCity(activity.searchKeyword);
                
                ArrayList<CityInfo> cities = activity.suggestionManager.getCityInfoByName(activity.searchKeyword);
                // Only the first matching city is used. A null or empty result leaves
                // aroundCityMalls unchanged.
                if (cities != null && cities.size() > 0) {
                    final CityInfo city = cities.get(0);
                    String areaCode = city.mCode;
                    activity.aroundCityMalls = activity.suggestionManager.getMallsInCity(areaCode, activity.searchKeyword);
                }
                activity.resumed = false;
            }
            
            activity.tabLayout.setVisibility(View.INVISIBLE);
            activity.keywordSearchLayout.setVisibility(View.VISIBLE);
            
            String city = "";
            // A city is taken from the typed text using the first 省 and 市 characters. With no 省
            // and with 市 at index 2 or later, the city is the text up to and including 市. With 省
            // at index 2 and 市 at index 5, the city is indices 3 to 5. Other layouts leave city
            // empty and the city name unchanged.
            int firstChar = text.indexOf("省");
            int nextChar = text.indexOf("市");
            Log.d("CP_Coolmap", "SearchActivity.onTextChanged.text: " + text);
            if (firstChar == -1 && nextChar > 1) {
                city = text.substring(0, nextChar + 1);
            } else if (firstChar > 1 && firstChar + 2 < nextChar) {
                city = text.substring(firstChar + 1, nextChar + 1);
            }
            if (!"".equals(city)) {
                activity.dataPool.setCityName(city);
                activity.cityButton.setText(activity.dataPool.getCityName());
                Log.d("CP_Coolmap", "SearchActivity.onTextChanged.setCityName(city): " + city);
            }
            
            activity.lastKeyword = text;
            // lastCity is read back from the button, so it reflects any city set just above or by
            // CityPositionReceiver.
            activity.lastCity = activity.cityButton.getText().toString();
            Log.d("CP_Coolmap", "SearchActivity.onTextChanged.searchCity: " + activity.lastCity);
            
            if (activity.mainHandler != null) {
                // Paging is reset to page 1 with an empty around list before message 54 is sent
                // with both args 0. The result callbacks, by contrast, send arg1 1.
                activity.aroundPageCount = 1;
                activity.aroundResultList.clear();
                activity.keywordPage = 0;
                Log.d("CP_Coolmap", "SearchActivity.onTextChanged.sendMessage(MSG_SRC_AROUND_SELECT)");
                activity.mainHandler.removeMessages(54);
                Message msg = activity.mainHandler.obtainMessage();
                msg.what = 54;
                msg.arg1 = 0;
                msg.arg2 = 0;
                activity.mainHandler.sendMessage(msg);
            }
        } else {
            activity.keywordSearchLayout.setVisibility(View.GONE);
            activity.tabLayout.setVisibility(View.VISIBLE);
            // hasMoreResults chooses between aroundAdapter with SearchItemClickListener and
            // poiAdapter with NearTypeItemClickListener. A new listener is made each time, and
            // nothing changes when the list view or the chosen adapter is null.
            if (activity.hasMoreResults) {
                if (activity.aroundListView != null && activity.aroundAdapter != null) {
                    activity.aroundListView.setAdapter(activity.aroundAdapter);
                    activity.aroundListView.setOnItemClickListener(new SearchItemClickListener(activity));
                }
            } else {
                if (activity.aroundListView != null && activity.poiAdapter != null) {
                    activity.aroundListView.setAdapter(activity.poiAdapter);
                    activity.aroundListView.setOnItemClickListener(new NearTypeItemClickListener(activity));
                }
            }
        }
    }
}
