/*
 * Handles taps on the detail image and the icon image inside a keyword result row, telling them
 * apart by view id. The detail image stores the tapped result in the data pool, together with any
 * indoor-map info the adapter recorded for that row, and starts the search detail screen. The icon
 * passes the block of results around the tapped one to the pool and opens a coolgeo: URI for the
 * tapped place.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.view.ViewItemClickListener;

class ResultItemClickListener2 implements ViewItemClickListener {
    final SearchResultAdapter adapter;

    ResultItemClickListener2(SearchResultAdapter searchresultadapter) {
        super();
        adapter = searchresultadapter;
    }

    public void onClick(View view, int position) {
        int listviewSelection = -1;
        if (view.getId() == R.id.item_check) {
            if (adapter.activity.resultMap != null && adapter.activity.resultMap.size() > 0) {
                for (int i = 0; i < adapter.activity.resultMap.size(); i++) {
                    // resultMap is keyed by row position and filled by SearchResultAdapter when a
                    // row matches a mall. Rows without an entry leave the search state unchanged.
                    if (adapter.activity.resultMap.containsKey(position)) {
                        adapter.activity.dataPool.setSearchState(adapter.activity.resultMap.get((int) position));
                    }
                }
            }
            adapter.activity.dataPool.setStartPoi(adapter.activity.aroundResultList.get(position));
            adapter.activity.dataPool.setCityKey("search_to_detail");
            adapter.activity.startActivity(new Intent("yulong.intent.action.SEARCHDETAIL"));
        }
        if (view.getId() == R.id.item_icon) {
                // Collect the block of up to ten results that contains the tapped one
                listviewSelection = position / 10 * 10;
                int j = 0;
                // Counts how many of the ten slots exist. For example, with 23 results, tapping
                // position 21 gives a start of 20 and a count of three.
                for (int k = 0; k < 10; k++) {
                    if (listviewSelection + k < adapter.activity.aroundResultList.size()) {
                        j++;
                    }
                }

                PoiObject as[] = new PoiObject[j];
                for (int l = 0; l < j; l++) {
                    if (listviewSelection + l < adapter.activity.aroundResultList.size()
                            && adapter.activity.aroundResultList.get(listviewSelection + l) != null) {
                        as[l] = adapter.activity.aroundResultList.get(listviewSelection + l);
                    }
                }
                adapter.activity.dataPool.setPoiArray(as);
            adapter.activity.dataPool.setCityKey("search_to_map");
            // The selected index is the absolute list position, not the offset within the
            // ten-result block.
            adapter.activity.dataPool.setSelectedIndex(position);
            // Whatever the variable names say, the URI gets the converted getLat value first and
            // the converted getLon value second, in the same order as
            // SearchResultItemClickListener.
            double longitude = DeviceUtils.fromCoordinate5Alt(adapter.activity.aroundResultList.get(position).getLat());
            double latitude = DeviceUtils.fromCoordinate5Alt(adapter.activity.aroundResultList.get(position).getLon());
            Uri uri = Uri.parse((new StringBuilder()).append(
                    "coolgeo:").append(longitude).append(",").append(latitude).toString());
            adapter.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }
}
