/*
 * Handles a tap on a recommended route. It writes the route's link as the title and its distance
 * as the description into the shared state. It replaces any queued 195 message on the routing
 * activity's tab handler with a new one, then calls searchTransfer with the link.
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
 * 显示推荐路线列表中每一项被点击时执行的回调
 *
 */

class RouteListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 推荐路线列表Fragment类
     */
    private final RouteListFragment parent;

    /**
     * 构造函数
     *
     * @param fragment 推荐路线列表Fragment类
     */
    RouteListItemClickListener(RouteListFragment fragment) {
        this.parent = fragment;
    }

    /**
     * 回调函数，括号中的参数为列表中项目的位置信息
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // i is used as the routeList index, matching the row order RouteListAdapter produced.
        TransferApiObject object = (TransferApiObject) parent.routeList.get(i);
        Log.d("CP_Coolmap", "TabBusThroughFirst onListItemClick busname = " + object.getName());
        String link = object.getLink();
        parent.dataStore.setRouteTitle(link);
        // Concatenating with "" stores the distance as a string.
        parent.dataStore.setRouteDesc("" + object.getDistance());
        RoutingDetailActivity instance = RoutingDetailActivity.getInstance();
        Handler tabController = instance.getTabController();
        // Removing first leaves a single 195 from this path in the queue.
        tabController.removeMessages(195);
        Message message = tabController.obtainMessage();
        message.what = 195;
        tabController.sendMessage(message);
        // The message is only enqueued, so if the handler runs on this thread, it handles 195
        // after this call returns.
        instance.searchTransfer(link);
    }
}
