/*
 * Handles clicks on a search result's indoor-map button. It carries the matched mall's id, name
 * and city code and opens FloorSelectorActivity with them. SearchResultAdapter creates one for
 * each row that matches a mall, so each button keeps the mall values captured when its row was
 * bound.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.indoormap.FloorSelectorActivity;

class IndoorMapClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final String mallId,mallName,cityCode,poiName;
    
    IndoorMapClickListener(SearchResultAdapter adapter, String mallId, String mallName,
            String cityCode,String poiName) {
        this.adapter = adapter;
        this.mallId = mallId;
        this.mallName = mallName;
        this.cityCode = cityCode;
        this.poiName =poiName;
    }

    @Override
    public void onClick(View v) {
        Log.d("CP_Coolmap", (new StringBuilder()).append(
                "SearchActivity keywordListItemProcessor click indoormap " + "mall_id=")
                .append(mallId).append("mallname=").append(mallName).append(",city_code =").append(
                        cityCode).append(",poi_name=").append(poiName).toString());
        Intent intent1 = new Intent();
        Bundle data = new Bundle();
        data.putString("mallId", mallId);
        data.putString("mallName", mallName);
        data.putString("cityCode", cityCode);
        // signStart is always set to 1. poiName only goes to the log and is not put in the bundle.
        data.putInt("signStart", 1);
        // The target class is resolved against the search activity's context, and the launch goes
        // through that same activity.
        intent1.setClass(adapter.activity.mContext, FloorSelectorActivity.class);
        intent1.putExtras(data);
        adapter.activity.startActivity(intent1);
    }

}
