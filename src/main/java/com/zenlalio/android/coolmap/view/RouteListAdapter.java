/*
 * Supplies the recommended-route list with one row per entry of the fragment's routeList. It uses
 * the same row layout as the bus list: a two-digit number, the route name and the whole distance
 * with a kilometre label. It keeps no copy of the list and reads parent.routeList on every call.
 */
package com.zenlalio.android.coolmap.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.RoutingDetailActivity;

/**
 * 推荐线路列表的数据适配器类
 *
 */

class RouteListAdapter extends BaseAdapter {
    /**
     * 推荐路线列表Fragment类
     */
    private final RouteListFragment parent;

    /**
     * 构造函数
     *
     * @param fragment 推荐路线列表Fragment类
     */
    RouteListAdapter(RouteListFragment fragment) {
        // The fragment is kept for its routeList and for its string and drawable resources.
        this.parent = fragment;
    }

    /**
     * 返回线路个数
     */
    @Override
    public int getCount() {
        // routeList is non-null here, because the fragment creates the list view only when it has
        // a list.
        return parent.routeList.size();
    }

    /**
     * 不使用，返回null
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * 不使用，返回0
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * 返回显示线路的View
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View convertView = view;
        // A row is inflated only when no recycled view is passed in. The views below are rewritten
        // for every position, so reused rows show no old data.
        if (view == null) {
            LayoutInflater mInflater = RoutingDetailActivity.getInstance().getLayoutInflater();
            convertView = mInflater.inflate(R.layout.busroutinglist_item, null);
        }
        TransferApiObject object = (TransferApiObject) parent.routeList.get(i);
        TextView busroadnum = (TextView) convertView.findViewById(R.id.busroadnum);
        TextView busname = (TextView) convertView.findViewById(R.id.busname);
        TextView busdetail = (TextView) convertView.findViewById(R.id.busdetail);
        ImageView expandImage = (ImageView) convertView.findViewById(R.id.expandbusdetail);
        // This gives two-digit numbering: i = 4 shows "05" and i = 11 shows "12".
        if (i < 9) {
            busroadnum.setText("0" + (i + 1));
        } else {
            busroadnum.setText(String.valueOf(i + 1));
        }
        busname.setText(object.getName());
        // The distance is inserted between the wholeDistance and kilometer strings with no spacing
        // added.
        busdetail.setText(parent.getString(R.string.wholeDistance) + object.getDistance() + parent.getString(R.string.kilometer));
        expandImage.setBackgroundDrawable(parent.getResources().getDrawable(R.drawable.common_background_text_right_image));
        return convertView;
    }
}
