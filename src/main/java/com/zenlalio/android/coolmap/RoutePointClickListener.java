package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmap.data.RoutePt;

/*
 * 添加路线点点击监听器
 */
class RoutePointClickListener implements android.view.View.OnClickListener {
    final MainMapExActivity activity;
    final String name;
    final int lat, lon;

    RoutePointClickListener(MainMapExActivity mainmapexactivity, String s, int i, int j)
    {
        activity = mainmapexactivity;
        name = s;
        lat = i;
        lon = j;
    }

    /**
     * Adds the tapped place as a route point, then opens routing.
     */
    @Override
    public void onClick(View view)
    {
        // lat and lon are passed on unchanged as ints. Each click calls setEndPt once more
        // with the same values.
        RoutePt p = new RoutePt();
        p.setName(name);
        p.setLat(lat);
        p.setLon(lon);
        // Added before startActivity so the routing screen sees the new point.
        activity.dataPool.setEndPt(p);
        Intent intent = new Intent();
        intent.setAction("yulong.intent.action.ROUTING");
        activity.startActivity(intent);
        activity.mapPopup.dismiss();
    }
}
