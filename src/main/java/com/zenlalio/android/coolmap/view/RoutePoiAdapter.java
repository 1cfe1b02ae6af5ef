/*
 * List adapter over the fragment's historyPois array. The count is the array length, or zero when
 * it is null. Each row is an ItemView showing a history icon, the POI's name, its address in grey
 * and a delete image, with a RouteHistoryDeleteListener attached. Rows are reused through
 * convertView.
 */
package com.zenlalio.android.coolmap.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;

/**
 * This list adapter inflates each history POI element
 */
class RoutePoiAdapter extends BaseAdapter {
    RoutePoiAdapter(NaviRouteFragment frag) {
        routing = frag;
    }

    public int getCount() {

          // A null array gives zero rows, so the list stays empty until history has been loaded.
          return routing.historyPois == null ? 0 : routing.historyPois.length;

    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view = convertView;
        if (convertView == null) {
            // Inflated without a parent; the cast below requires the list_item layout's root to be
            // an ItemView.
            view = LayoutInflater.from(routing.getActivity()).inflate(R.layout.list_item,
                    null);
        }

        ItemView itemView = null;
        if (routing.historyPois == null) {
            return null;
        } else {
            itemView = (ItemView) view;
        }

        ImageView iconView = (ImageView) itemView.findViewById(R.id.item_icon);
        iconView.setImageResource(R.drawable.histroyrecordicon);
        TextView titleView = (TextView) itemView.findViewById(R.id.item_title);
        titleView.setText(routing.historyPois[position].getName());
        TextView subTitleView = (TextView) itemView.findViewById(R.id.item_sub_title);
        subTitleView.setText(routing.historyPois[position].getAddress());
        subTitleView.setTextColor(Color.GRAY);
        ImageView backgroundImageView = (ImageView) itemView.findViewById(R.id.item_check);
        backgroundImageView.setImageResource(R.drawable.button_delete);
        // The position is set on every bind because a recycled row would otherwise keep the
        // position of its previous row.
        itemView.setPosition(position);
        // Each bind attaches a new listener, replacing the one the recycled row had.
        itemView.setOnCheckImageClickListener(new RouteHistoryDeleteListener(this));
        return itemView;
    }

    final NaviRouteFragment routing;
}
