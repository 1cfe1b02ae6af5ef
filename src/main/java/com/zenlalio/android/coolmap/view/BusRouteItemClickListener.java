/*
 * Handles a tap on a bus-route row. It writes that route's link as the route title and its
 * distance as the route description into the shared state. It then posts message 195 to the
 * routing activity's tab handler and starts a transfer search with the same link.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.RoutingDetailActivity;

/**
 * 公交最短距离Fragment类显示公交线路列表的列表里项目点击事件的回调
 *
 */

class BusRouteItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 公交最短距离Fragment类
     */
    private final BusShortestDistanceFragment parent;

    /**
     * 构造函数
     */
    BusRouteItemClickListener(BusShortestDistanceFragment fragment) {
        this.parent = fragment;
    }

    /**
     * 回调函数，当列表中的某一项被点击时执行
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's routes list directly, matching the order
        // BusRouteAdapter used to build the rows.
        TransferApiObject object = (TransferApiObject) BusRouteItemClickListener.this.parent.routes.get(position);
        Log.d("CP_Coolmap", "TabBusShortestDistance onListItemClick busname = " + object.getName());
        String link = object.getLink();
        BusRouteItemClickListener.this.parent.dataStore.setRouteTitle(link);
        // Concatenating with "" turns the distance into its string form.
        BusRouteItemClickListener.this.parent.dataStore.setRouteDesc("" + object.getDistance());
        RoutingDetailActivity instance = RoutingDetailActivity.getInstance();
        Handler tabController = instance.getTabController();
        // Removing pending 195 messages first leaves a single one from this path in the queue, so
        // repeated taps do not stack up.
        tabController.removeMessages(195);
        Message message = tabController.obtainMessage();
        message.what = 195;
        tabController.sendMessage(message);
        // sendMessage only enqueues, so if the handler shares this thread, it sees message 195
        // after this call returns.
        instance.searchTransfer(link);
    }
}
