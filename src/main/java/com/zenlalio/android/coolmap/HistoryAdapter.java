/*
 * Feeds the routing screen's history list from the activity's historyPoiObjects array. Each saved
 * place is shown with a history icon, its name, a grey address and a delete button. The adapter
 * reads the array on every call instead of keeping a copy, so the rows always reflect whatever
 * array the activity currently holds. Each row's delete button gets a HistoryDeleteClickListener,
 * which reaches back into the same array through this adapter.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.view.ItemView;

class HistoryAdapter extends BaseAdapter
{
	
	final RoutingActivity routingActivity;
    
    HistoryAdapter(RoutingActivity routingactivity)
    {
        super();
        routingActivity = routingactivity;
    }

    @Override
	public int getCount() {
		// A null array counts as an empty list, so the list asks getView for no rows.
		return routingActivity.historyPoiObjects == null ? 0 : routingActivity.historyPoiObjects.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == view) {
			LayoutInflater inflater = (LayoutInflater) routingActivity.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_item, null);
		}

		if (routingActivity.historyPoiObjects == null) {
			return null;
		}

		// The root of the list_item layout must be an ItemView, or this cast throws.
		ItemView itemView = (ItemView) view;

		ImageView iv = (ImageView) itemView.findViewById(R.id.item_icon);
		iv.setImageResource(R.drawable.histroyrecordicon);

		TextView itemTitle = (TextView) itemView.findViewById(R.id.item_title);
		itemTitle.setText(routingActivity.historyPoiObjects[position].getName());

		TextView itemSubTitle = (TextView) itemView.findViewById(R.id.item_sub_title);
		itemSubTitle.setText(routingActivity.historyPoiObjects[position].getAddress());
		itemSubTitle.setTextColor(Color.GRAY);

		ImageView check = (ImageView) itemView.findViewById(R.id.item_check);
		check.setImageResource(R.drawable.button_delete);

		// The position is set on every call because a recycled convertView may still hold the
		// index of the row it showed before.
		itemView.setPosition(position);
		itemView.setOnCheckImageClickListener(new HistoryDeleteClickListener(this));
		return view;
	}
}
