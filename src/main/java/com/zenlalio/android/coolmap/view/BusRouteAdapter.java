/*
 * Supplies the rows of a bus-route list from the fragment's routes list. Each row shows a
 * two-digit sequence number, the route name and its whole distance followed by a kilometre label.
 * The adapter holds no data of its own: getCount and getView read parent.routes each time they are
 * called, so a change to that list shows on the next redraw.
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
 * 公交最短距离列表数据适配类
 *
 */

class BusRouteAdapter extends BaseAdapter {
    /**
     * 公交最短距离列表Fragment类
     */
    private final BusShortestDistanceFragment parent;

    /**
     * 构造函数
     */
    BusRouteAdapter(BusShortestDistanceFragment fragment) {
        // The fragment is kept so the adapter can read its current routes list and its string and
        // drawable resources.
        this.parent = fragment;
    }

    /**
     * 返回数据的长度
     *
     * @return 返回公交线路个数
     */
    @Override
    public int getCount() {
        // parent.routes must be non-null whenever the list asks for its size.
        return parent.routes.size();
    }

    /**
     * 不使用，返回null
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /* 不使用，返回0 */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 返回显示公交路线的View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A row is inflated only when the list passes no recycled view. A reused row has all four
        // child views rewritten below, so no text from an earlier position remains.
        if (convertView == null) {
            LayoutInflater mInflater = RoutingDetailActivity.getInstance().getLayoutInflater();
            convertView = mInflater.inflate(R.layout.busroutinglist_item, null);
        }
        // Each element is cast to TransferApiObject, so an element of any other type throws
        // ClassCastException here.
        TransferApiObject object = (TransferApiObject) parent.routes.get(position);
        TextView busroadnum = (TextView) convertView.findViewById(R.id.busroadnum);
        TextView busname = (TextView) convertView.findViewById(R.id.busname);
        TextView busdetail = (TextView) convertView.findViewById(R.id.busdetail);
        ImageView expandImage = (ImageView) convertView.findViewById(R.id.expandbusdetail);
        // Positions 0 to 8 get a leading zero. Position 0 shows "01", position 8 shows "09" and
        // position 9 shows "10".
        if (position < 9) {
            busroadnum.setText("0" + (position + 1));
        } else {
            busroadnum.setText(String.valueOf(position + 1));
        }
        busname.setText(object.getName());
        // The distance is placed between the wholeDistance and kilometer strings with no spacing
        // added.
        busdetail.setText(parent.getString(R.string.wholeDistance) + object.getDistance() + parent.getString(R.string.kilometer));
        expandImage.setBackgroundDrawable(parent.getResources().getDrawable(R.drawable.common_background_text_right_image));
        return convertView;
    }
}
