/*
 * Turns the shortest route held by ShortestRouteFragment into list rows: a start row, one row per
 * segment and an end row. The adapter keeps no copy; it reads the fragment's segment vector, count
 * and start and end points on each call. The fragment must set shortestRoadNum before the list
 * first calls getCount.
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

class ShortestRouteAdapter extends BaseAdapter {
	final ShortestRouteFragment fragment;
	
	ShortestRouteAdapter(ShortestRouteFragment fg){
		super();
		fragment = fg;
    }
	@Override
	public int getCount() {
		// Start and end rows are added around the segments: 2 segments give a count of 4,
		// positions 1 and 2 show segments 0 and 1, and position 3 is the end. With no segments
		// only the start and end rows show.
		return fragment.shortestRoadNum+2;
	}

	@Override
	public Object getItem(int position) {
		 // Each position yields null and id 0, so anything reacting to a row must look up the
		 // fragment's segment vector itself.
		 return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 // A recycled view may be left over from another kind of row, so every branch below sets
		 // the icon and all four text fields.
		 View v = convertView;
		 if (v == null) {
			 // The routing detail activity's singleton must exist whenever a new row is inflated.
			 v = RoutingDetailActivity.getInstance().getLayoutInflater().inflate(R.layout.routinglist_item, null);
		 }
		 ImageView iv = (ImageView) v.findViewById(R.id.iv_list);
		 TextView actionResult = (TextView) v.findViewById(R.id.listitem_action);
		 TextView enterResult = (TextView) v.findViewById(R.id.listitem_enter);
		 TextView roadnameResult = (TextView) v.findViewById(R.id.listitem_roadname);
		 TextView roaddistanceResult = (TextView) v.findViewById(R.id.listitem_distance);
		
		 if(position==0){
			 iv.setImageResource(R.drawable.navi_turn_start);
			 actionResult.setText("");
			 if(fragment.getStartPoint() != null)
				 actionResult.setText(fragment.getStartPoint().getName().toString());
			 Color color = new Color(); 
			 actionResult.setTextColor(color.BLACK);
			 roaddistanceResult.setText("");
			 enterResult.setText("");
			 roadnameResult.setText("");
			 actionResult.setTextSize(30);
		 }
		 
		 if(position==(fragment.shortestRoadNum+1)){
			 iv.setImageResource(R.drawable.navi_turn_end);
			 actionResult.setText("");
			 if(fragment.getEndPoint() != null)
				 actionResult.setText(fragment.getString(R.string.reachEndPoint)+" "+fragment.getEndPoint().getName().toString());
			 Color color = new Color(); 
			 actionResult.setTextColor(color.BLACK);
			 actionResult.setTextSize(30);
			 roaddistanceResult.setText("");
			 enterResult.setText("");
			 roadnameResult.setText("");
			 actionResult.setTextSize(30);
	     }
		 
		 if(position>0&&position<(fragment.shortestRoadNum+1)){
			 iv.setImageResource(R.drawable.routing_list);
			 // Replaced on each segment row bound, so shortestAction only keeps the action of the
			 // last row drawn.
			 fragment.shortestAction=((MRouteInfo.RouteSegInfo) fragment.shortestSegments.get(position-1)).action;
			 roadnameResult.setText(((MRouteInfo.RouteSegInfo) fragment.shortestSegments.get(position-1)).curRoadName);
			 // The drive text, the raw distance and the meter text are joined without spaces; a
			 // distance of 80 appears as 80 between the two strings.
			 roaddistanceResult.setText(fragment.getString(R.string.drive)+((MRouteInfo.RouteSegInfo) fragment.shortestSegments.get(position-1)).distance+fragment.getString(R.string.meter));
			 enterResult.setText(fragment.getString(R.string.enter));
			 // Set back to 15 because a recycled start or end row used 30.
			 actionResult.setTextSize(15);
			 roaddistanceResult.setTextSize(15);
			 enterResult.setTextSize(15);
			 roadnameResult.setTextSize(15);
			 Color color = new Color(); 
			 actionResult.setTextColor(color.BLACK);
			 color = new Color(); 
			 roadnameResult.setTextColor(color.BLACK);
			 // An empty road name is shown as the noNameRoad text; a null name would fail here, as
			 // equals is called on it.
			 if(((MRouteInfo.RouteSegInfo) fragment.shortestSegments.get(position-1)).curRoadName.equals("")){
				 roadnameResult.setText(fragment.getString(R.string.noNameRoad));
			 }
			 // Chooses the phrase for the action code. Values not listed, such as 12 to 20, reach
			 // default; 0, 5 and default all give alongRoad, and 4 gives the same enter text as
			 // enterResult.
			 switch(fragment.shortestAction){
			 case 0:
				 actionResult.setText(fragment.getString(R.string.alongRoad));
	             break;
			 case 1:
				 actionResult.setText(fragment.getString(R.string.nearEndPoint));
	             break;
			 case 2:
				 actionResult.setText(fragment.getString(R.string.turnBack));
	             break;
			 case 3:
				 actionResult.setText(fragment.getString(R.string.leanLeft));
	             break;
			 case 4:
				 actionResult.setText(fragment.getString(R.string.enter));
	             break;
			 case 5:
				 actionResult.setText(fragment.getString(R.string.alongRoad));
	             break;
			 case 6:
				 actionResult.setText(fragment.getString(R.string.leanRight));
	             break;
			 case 7:
				 actionResult.setText(fragment.getString(R.string.leaveToric));
	             break;
			 case 8:
				 actionResult.setText(fragment.getString(R.string.turnLeft));
	             break;
			 case 9:
				 actionResult.setText(fragment.getString(R.string.turnRight));
	             break;
			 case 10:
				 actionResult.setText(fragment.getString(R.string.turnLeftHead));
	             break;
			 case 11:
				 actionResult.setText(fragment.getString(R.string.turnRightHead));
	             break;
			 case 21:
				 actionResult.setText(fragment.getString(R.string.keepLeft));
	             break;
			 case 22:
				 actionResult.setText(fragment.getString(R.string.keepRight));
	             break;
			 case 23:
				 actionResult.setText(fragment.getString(R.string.turnLeftBack));
	             break;
			 case 24:
				 actionResult.setText(fragment.getString(R.string.turnRightBack));
	             break;
			 default:
				 actionResult.setText(fragment.getString(R.string.alongRoad));
				 break;
	        }		
	    }
	    return v;
    }
}
