/*
 * Receives each bus transfer search result and either reports failure or files the transfers into
 * routeData under the current sort order. It then steps the order forward and posts 98, so four
 * result lists are gathered in turn. After the fourth list it posts 196, opens the routing detail
 * screen and reports the timing of the whole search. The sort order, which BusRouteRunnable sets
 * to 0, is the state that links one result to the next.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearchListener;

import java.util.List;

class BusSearchHandler implements BusSearchListener {
    final NaviRouteFragment fragment;

    BusSearchHandler(NaviRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchResult(Object result, int what, int aState) {
        Log.d("CP_Coolmap", "NaviActivity NaviRoute BusSearchListener onSearchResult");
        Log.d("CP_Coolmap", "aState----" + aState);
        // Any state other than 200 ends the chain at whatever order was reached: 196 is posted and
        // a long failure toast is shown. This handler does not clear lists filed by earlier steps.
        if (aState != 200) {
            this.fragment.uiHelper.removeMessages(196);
            Message routingStateMsg = this.fragment.uiHelper.obtainMessage();
            routingStateMsg.what = 196;
            this.fragment.uiHelper.sendMessage(routingStateMsg);
            Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.failbusroute), Toast.LENGTH_LONG).show();
        } else if (result == null) {
            Log.d("CP_Coolmap", "SearchResult is null");
        } else {
            Log.d("CP_Coolmap", "SearchResult is not null");
            // The cast is unchecked. An object that is not a List throws ClassCastException here,
            // and a list holding other element types throws in the loop below.
            List<TransferApiObject> transfers = (List) result;
            for (TransferApiObject transferApiObject : transfers) {
                Log.d("CP_Coolmap", "getName:" + transferApiObject.getName() + "---getDetail:---" + transferApiObject.getDetail() + "---getDistance:---" + transferApiObject.getDistance() + "---getLink:---" + transferApiObject.getLink() + "---getLat:---" + transferApiObject.getLat());
            }
            // The sort order says which search just returned. Order 0 goes to the less-walk list, 1
            // to shortest-distance, 2 to through-first and 3 to metro-first. Steps 0 to 2 raise the order by one and
            // post 98 for the next search. Any order outside 0 to 3 does nothing.
            int mBusType = this.fragment.routeData.getSortOrder();
            Log.d("CP_Coolmap", "mBusType =" + mBusType);
            switch (mBusType) {
                case 0:
                    Log.d("CP_Coolmap", "bus onSearchResult lesswalk");
                    this.fragment.routeData.setLessWalkRoutes(transfers);
                    // The order is advanced before 98 is posted, so the next result is filed one
                    // step further. For example, a result at order 1 is stored as
                    // shortest-distance and the order becomes 2.
                    this.fragment.routeData.setSortOrder(1);
                    this.fragment.uiHelper.removeMessages(98);
                    Message shortestDisMsg = this.fragment.uiHelper.obtainMessage();
                    shortestDisMsg.what = 98;
                    this.fragment.uiHelper.sendMessage(shortestDisMsg);
                    break;
                case 1:
                    Log.d("CP_Coolmap", "bus onSearchResult shortestdistance");
                    this.fragment.routeData.setShortestDistanceRoutes(transfers);
                    this.fragment.routeData.setSortOrder(2);
                    this.fragment.uiHelper.removeMessages(98);
                    Message throughFirstMsg = this.fragment.uiHelper.obtainMessage();
                    throughFirstMsg.what = 98;
                    this.fragment.uiHelper.sendMessage(throughFirstMsg);
                    break;
                case 2:
                    Log.d("CP_Coolmap", "bus onSearchResult throughfirst");
                    this.fragment.routeData.setThroughFirstRoutes(transfers);
                    this.fragment.routeData.setSortOrder(3);
                    this.fragment.uiHelper.removeMessages(98);
                    Message metroFirstMsg = this.fragment.uiHelper.obtainMessage();
                    metroFirstMsg.what = 98;
                    this.fragment.uiHelper.sendMessage(metroFirstMsg);
                    break;
                case 3:
                    Log.d("CP_Coolmap", "bus onSearchResult metrofirst");
                    this.fragment.routeData.setMetroFirstRoutes(transfers);
                    // Order 3 does not post 98 again, so the chain stops at this step.
                    this.fragment.uiHelper.removeMessages(196);
                    Message routingStateMsg2 = this.fragment.uiHelper.obtainMessage();
                    routingStateMsg2.what = 196;
                    this.fragment.uiHelper.sendMessage(routingStateMsg2);
                    Intent mIntent = new Intent();
                    // Selected index 1 is set before the detail activity is started.
                    this.fragment.routeData.setSelectedIndex(1);
                    mIntent.setAction("yulong.intent.action.ROUTINGDETAIL");
                    this.fragment.startActivity(mIntent);
                    // The report pairs this time with startInput, which BusRouteRunnable set when
                    // 98 was first posted.
                    this.fragment.endInput = DeviceUtils.formatTime(System.currentTimeMillis());
                    BehaviorReporter.reportBehaviorAt(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "start bus routing", null, this.fragment.startInput, this.fragment.endInput);
                    break;
            }
        }
    }
}
