/*
 * Builds the low-cost route tab. At construction it takes the pass-point vector from the main map
 * activity's route controller, and onCreateView turns that vector into a ListView driven by
 * LowCostRouteAdapter. The adapter reads lowCostSegments, lowCostRoadNum and the start and end
 * points straight from this fragment.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.stats.RouteManager;

import java.util.Vector;

public class LowCostRouteFragment extends Fragment {
    private static final String TAG = "TabLowCost ";
    private RouteManager routePlan = null;

    /**
     * Start and end points come from the application settings object held here and are read again
     * on each getStartPoint or getEndPoint call.
     */
    public MapState routePoints = CoolmapApplication.getInstance().getSettings();
    
    Vector lowCostSegments = null;
	int lowCostRoadNum = 0;
	int lowCostAction = 0;
	
	/**
	 * The main activity or its route controller may be absent; then lowCostSegments stays null and
	 * onCreateView returns no view.
	 */
	public LowCostRouteFragment(){
		if (MainMapExActivity.getInstance() != null) {
            routePlan = MainMapExActivity.getInstance().getRouteControllerRef();
            if (routePlan != null) {
            	lowCostSegments = routePlan.getPassPoints();
            }
		}
	}
	 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		if(null != lowCostSegments){
			// Must be set before setAdapter, because the adapter's getCount adds 2 to it.
			lowCostRoadNum = lowCostSegments.size();
			Log.i(TAG, TAG + "LowCost roadNum----" + lowCostRoadNum);
			Log.i(TAG, TAG + "LowCost seginfossize---" + lowCostSegments.size());
			Log.i(TAG, TAG + "LowCost seginfoscapacity---" + lowCostSegments.capacity());
			// Each element is cast to MRouteInfo.RouteSegInfo here as well, so a vector holding
			// anything else fails before the list is built.
			for(int i = 0; i < lowCostRoadNum; i++){
				Log.i(TAG, TAG + "LowCost road--"+i);
				Log.i(TAG, TAG + "LowCost action--" +((MRouteInfo.RouteSegInfo) lowCostSegments.get(i)).action);
				Log.i(TAG, TAG + "LowCost roadname---" +((MRouteInfo.RouteSegInfo) lowCostSegments.get(i)).curRoadName);
				Log.i(TAG, TAG + "LowCost roaddistancet---" +((MRouteInfo.RouteSegInfo) lowCostSegments.get(i)).distance);
			}
			
			v = inflater.inflate(R.layout.tab_routinglist, container, false);
			ListView listView = (ListView) v.findViewById(R.id.routing_list);
			listView.setAdapter(new LowCostRouteAdapter(this));
		}else{
			v = null;
		}
		return v;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
	final RoutePt getStartPoint() {
        return routePoints.getStartPt();
    }

    final RoutePt getEndPoint() {
        return routePoints.getEndPt();
    }
	
}
