/*
 * Displays the through-first route list taken from the shared state. The constructor captures that
 * list and the routing activity as context. onCreateView logs each route, inflates the list layout
 * and attaches RouteListAdapter and RouteListItemClickListener. Both of those read routeList and
 * dataStore from this fragment.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.RoutingDetailActivity;
import com.zenlalio.android.coolmap.data.MapState;

import java.util.Iterator;
import java.util.List;

/**
 * 推荐路线列表显示Fragment类
 *
 */

public class RouteListFragment extends Fragment {
    /**
     * 调试TAG
     */
    private static final String TAG = "CP_Coolmap";
    /**
     * 线路列表
     */
    List routeList = null;
    /**
     * 内存数据接口
     */
    public MapState dataStore = CoolmapApplication.getInstance().getSettings();
    /**
     * 当前上下文
     */
    public Context mContext = null;

    /**
     * 构造函数，数据初始化
     */
    public RouteListFragment() {
        // The through-first list is read once, when the fragment is constructed. onCreateView does not
        // read it again.
        routeList = dataStore.getThroughFirstRoutes();
        // mContext is the routing activity's static instance at construction time, so it is null
        // if that activity does not exist yet.
        mContext = RoutingDetailActivity.getInstance();
    }

    /**
     * 保存UI数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // routeList is not saved here. A recreated fragment takes the list again from the shared
        // state in its constructor.
        super.onSaveInstanceState(outState);
    }

    /**
     * 创建Fragment的时候调用该方法，显示Fragment布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null from onCreateView gives the fragment no view, so nothing is shown when
        // there is no through-first list.
        if (routeList == null) {
            return null;
        }
        // routeList is non-null at this point because of the check above.
        Log.d(TAG, "TabbusTroughFirst mRouteNum = " + routeList.size());
        Iterator iterator = routeList.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to TransferApiObject, so an element of another type throws
            // ClassCastException here, before any view is built.
            TransferApiObject object = (TransferApiObject) iterator.next();
            Log.d(TAG, "TabBusThroughFirst bus road name =" + object.getName());
        }
        View view = inflater.inflate(R.layout.tab_routinglist, container, false);
        ListView listView = (ListView) view.findViewById(R.id.routing_list);
        // The adapter and the listener receive this fragment rather than the list, so both read
        // the same routeList object.
        listView.setAdapter(new RouteListAdapter(this));
        listView.setOnItemClickListener(new RouteListItemClickListener(this));
        return view;
    }
}
