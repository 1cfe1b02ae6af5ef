/*
 * List adapter that shows one row per route segment of the owning activity and picks the segment
 * list by routeType: 1 reads busSegInfos, 2 reads walkSegInfos. Each row's text comes from the
 * segment's info, and its icon and text size come from the segment's action code. getItem and
 * getItemId return placeholders, so getView is the only method that carries data.
 */
package com.zenlalio.android.coolmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.search.route.RouteObject;

class BusDetailAdapter extends BaseAdapter {

	final BusRoutingDetailActivity activity;

	BusDetailAdapter(final BusRoutingDetailActivity activity) {
	    this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count comes from segmentCount, not from either list, so it must not exceed the
		// size of the list getView reads.
		return activity.segmentCount;
	}

	@Override
	public Object getItem(final int arg0) {
		return null;
	}

	@Override
	public long getItemId(final int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup arg2) {
		// A recycled row keeps its old icon and text size unless a branch below sets them.
		if (convertView == null) {
			convertView = BusRoutingDetailActivity.instance.getLayoutInflater().inflate(R.layout.busdetailitem, null);
		}
		// The text stays empty when routeType is neither 1 nor 2.
		String text = "";
		final ImageView icon = (ImageView) convertView.findViewById(R.id.busDetailItemImage);
		final TextView msg = (TextView) convertView.findViewById(R.id.busDetailItemText);
		if (activity.routeType == 1) // 公交路线
		{
			text = ((RouteObject.SegInfo) activity.busSegInfos.get(position)).getInfo();
			// For bus actions, 4 and 5 get the busstart and busend icons at 18sp, while 0, 3 and 1
			// get the geton, ic_getoff and ic_bus_foot icons at 15sp.
			if (((RouteObject.SegInfo) activity.busSegInfos.get(position)).getAction() == Integer.parseInt("4")) {
				icon.setImageResource(R.drawable.busstart);
				msg.setTextSize(18);
			}
			if (((RouteObject.SegInfo) activity.busSegInfos.get(position)).getAction() == Integer.parseInt("5")) {
				icon.setImageResource(R.drawable.busend);
				msg.setTextSize(18);
			}
			if (((RouteObject.SegInfo) activity.busSegInfos.get(position)).getAction() == Integer.parseInt("0")) {
				icon.setImageResource(R.drawable.geton);
				msg.setTextSize(15);
			}
			if (((RouteObject.SegInfo) activity.busSegInfos.get(position)).getAction() == Integer.parseInt("3")) {
				icon.setImageResource(R.drawable.ic_getoff);
				msg.setTextSize(15);
			}
			if (((RouteObject.SegInfo) activity.busSegInfos.get(position)).getAction() == Integer.parseInt("1")) {
				icon.setImageResource(R.drawable.ic_bus_foot);
				msg.setTextSize(15);
			}
		}
		if (activity.routeType == 2) // 步行导航
		{
			text = ((RouteObject.SegInfo) activity.walkSegInfos.get(position)).getInfo();
			if (((RouteObject.SegInfo) activity.walkSegInfos.get(position)).getAction() == Integer.parseInt("4")) {
				icon.setImageResource(R.drawable.busstart);
				msg.setTextSize(18);
			}
			if (((RouteObject.SegInfo) activity.walkSegInfos.get(position)).getAction() == Integer.parseInt("5")) {
				icon.setImageResource(R.drawable.busend);
				msg.setTextSize(18);
			}
			// Every walking action other than 4 and 5 shares the routing_list icon at 15sp, so
			// these three checks cover every code.
			if (((RouteObject.SegInfo) activity.walkSegInfos.get(position)).getAction() != Integer.parseInt("4")
					&& ((RouteObject.SegInfo) activity.walkSegInfos.get(position)).getAction() != Integer.parseInt("5")) {
				icon.setImageResource(R.drawable.routing_list);
				msg.setTextSize(15);
			}
		}
		msg.setText(text);
		return convertView;
	}
}
