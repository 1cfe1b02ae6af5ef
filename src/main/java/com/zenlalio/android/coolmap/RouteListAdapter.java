/*
 * Feeds the activity's poiObjects array to a list, one row per POI, with the name as title, the
 * address as subtitle and a delete image whose taps go to RouteDeleteClickListener.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.view.ItemView;

class RouteListAdapter extends BaseAdapter {

	final NaviActivity activity;

	RouteListAdapter(NaviActivity activity) {
	    this.activity = activity;
    }

	@Override
	public int getCount() {
		if (activity.poiObjects == null) {
			return 0;
		} else {
			return activity.poiObjects.length;
		}
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed; listeners index poiObjects by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemRoot = convertView;
		// Recycled rows are reused; only a fresh row is inflated, and it gets no parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemRoot = inflater.inflate(R.layout.list_item, null);
		}

		if (activity.poiObjects == null) {
			return null;
		}
		// The list_item layout root must be an ItemView or this cast throws.
		ItemView itemView = (ItemView) itemRoot;
		TextView tv = (TextView) itemView.findViewById(R.id.item_title);
		tv.setText(activity.poiObjects[position].getName());

		TextView subView = (TextView) itemView.findViewById(R.id.item_sub_title);
		// Each bind caps the subtitle at 300 dip, converted to pixels for the current screen.
		subView.setMaxWidth(MainMapExActivity.dip2px(activity.mContext, 300.0F));
		subView.setText(activity.poiObjects[position].getAddress());

		ImageView imageView = (ImageView) itemView.findViewById(R.id.item_check);
		imageView.setImageResource(R.drawable.button_delete);
		// Storing the position on every bind keeps a recycled row reporting its new index to the
		// delete listener.
		itemView.setPosition(position);
		itemView.setOnCheckImageClickListener(new RouteDeleteClickListener(this));
		return itemView;
	}

}
