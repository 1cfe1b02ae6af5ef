/*
 * Builds the turn-by-turn list of a calculated route from RoutingListFragment's segment vector.
 * Row 0 shows the start point and the row after the last segment shows the end point. Each row in
 * between describes one segment with its road name, its distance and a manoeuvre text chosen by
 * the segment's action code. Row positions follow the fragment's roadCount, which onCreateView
 * sets to the segment count before it attaches this adapter.
 */
package com.zenlalio.android.coolmap.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.RoutingDetailActivity;

/**
 * List adapter used by RoutingListFragment
 * 
 */
class RoutingListAdapter extends BaseAdapter {
	final RoutingListFragment fragment;

	RoutingListAdapter(final RoutingListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Two extra rows are added when there are segments. For example, 3 segments give 5 rows: start, three segments, end.
	 */
	@Override
	public int getCount() {
		// add routing start and end
		return fragment.segments.size() == 0 ? 0 : fragment.segments.size() + 2;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// Rows are inflated through RoutingDetailActivity's static instance, so that activity must
		// exist while the list draws.
		if (view == null)
			view = RoutingDetailActivity.getInstance().getLayoutInflater().inflate(
					R.layout.routinglist_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_list);
		TextView action = (TextView) view.findViewById(R.id.listitem_action);
		TextView enter = (TextView) view.findViewById(R.id.listitem_enter);
		TextView roadname = (TextView) view.findViewById(R.id.listitem_roadname);
		TextView distance = (TextView) view.findViewById(R.id.listitem_distance);
		// A recycled view may come from any row type, so each branch below sets its icon and texts
		// again.
		if (i == 0) {
			image.setImageResource(R.drawable.navi_turn_start);
			action.setText("");
			// Without a start point the action text stays empty rather than keeping a recycled
			// row's text.
			if (fragment.getStartPoint() != null) {
				action.setText(fragment.getStartPoint().getName().toString());
			}
			int color = Color.BLACK;
			new Color();
			action.setTextColor(color);
			distance.setText("");
			enter.setText("");
			roadname.setText("");
			float textSize = 30;
			action.setTextSize(textSize);
		}
		// With 3 segments roadCount is 3, so row 4 is the end row. Its text is the reachEndPoint
		// string, a space and the end point's name.
		if (i == fragment.roadCount + 1) {
			image.setImageResource(R.drawable.navi_turn_end);
			action.setText("");
			if (fragment.getEndPoint() != null) {
				action.setText(fragment.getString(R.string.reachEndPoint) + " " + fragment.getEndPoint().getName().toString());
			}
			int color = Color.BLACK;
			new Color();
			action.setTextColor(color);
			float textSize = 30;
			action.setTextSize(textSize);
			distance.setText("");
			enter.setText("");
			roadname.setText("");
			action.setTextSize(30);
		}
		// Segment rows use 1-based positions: row 1 shows segments.get(0), and row roadCount shows
		// the last segment.
		if (i > 0 && i < fragment.roadCount + 1) {
			image.setImageResource(R.drawable.routing_list);
			// The action code goes into the fragment's lastAction field and the switch below reads
			// it from there, so that field holds the code of the row bound last.
			fragment.lastAction = ((MRouteInfo.RouteSegInfo) fragment.segments.get(i - 1)).action;
			roadname.setText(((MRouteInfo.RouteSegInfo) fragment.segments.get(i - 1)).curRoadName);
			// The distance text is the drive string, the segment's distance value and the meter
			// string, joined without spaces.
			distance.setText(fragment.getString(R.string.drive) + ((MRouteInfo.RouteSegInfo) fragment.segments.get(i - 1)).distance
					+ fragment.getString(R.string.meter));
			enter.setText(fragment.getString(R.string.enter));
			int textSize = 15;
			action.setTextSize(textSize);
			distance.setTextSize(textSize);
			enter.setTextSize(textSize);
			roadname.setTextSize(textSize);
			int color = Color.BLACK;
			new Color();
			action.setTextColor(color);
			new Color();
			roadname.setTextColor(color);
			// A segment with an empty road name shows the noNameRoad string instead.
			if (((MRouteInfo.RouteSegInfo) fragment.segments.get(i - 1)).curRoadName.equals("")) {
				roadname.setText(fragment.getString(R.string.noNameRoad));
			}

			// Each listed action code selects a fixed string resource. Any other code falls back
			// to the alongRoad text, the same one code 0 uses.
			switch (fragment.lastAction) {
			case 7:
				action.setText(fragment.getString(R.string.leaveToric));
				break;
			case 1:
				action.setText(fragment.getString(R.string.nearEndPoint));
				break;
			case 0:
				action.setText(fragment.getString(R.string.alongRoad));
				break;
			case 2:
				action.setText(fragment.getString(R.string.turnBack));
				break;
			case 23:
				action.setText(fragment.getString(R.string.turnLeftBack));
				break;
			case 24:
				action.setText(fragment.getString(R.string.turnRightBack));
				break;
			case 8:
				action.setText(fragment.getString(R.string.turnLeft));
				break;
			case 9:
				action.setText(fragment.getString(R.string.turnRight));
				break;
			case 10:
				action.setText(fragment.getString(R.string.turnLeftHead));
				break;
			case 11:
				action.setText(fragment.getString(R.string.turnRightHead));
				break;
			case 3:
				action.setText(fragment.getString(R.string.leanLeft));
				break;
			case 6:
				action.setText(fragment.getString(R.string.leanRight));
				break;
			case 4:
				action.setText(fragment.getString(R.string.enter));
				break;
			case 21:
				action.setText(fragment.getString(R.string.keepLeft));
				break;
			case 22:
				action.setText(fragment.getString(R.string.keepRight));
				break;
			default:
				action.setText(fragment.getString(R.string.alongRoad));
				break;
			}
		}
		return view;
	}
}
