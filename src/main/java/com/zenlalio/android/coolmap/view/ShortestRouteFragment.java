/*
 * Builds the shortest route tab. The constructor takes the via-point vector from the main map
 * activity's route controller, and onCreateView displays it in a ListView run by
 * ShortestRouteAdapter. The adapter pulls shortestSegments, shortestRoadNum and the start and end
 * points from this fragment whenever it binds a row.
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

public class ShortestRouteFragment extends Fragment {
    private static final String TAG = "TabShortest ";
    private RouteManager routePlan = null;
    /**
     * Held once from the application settings; start and end points are looked up in it on each
     * getStartPoint or getEndPoint call.
     */
    public MapState routePoints = CoolmapApplication.getInstance().getSettings();
    Vector shortestSegments = null;
	int shortestRoadNum = 0;
	int shortestAction = 0;
	
	/**
	 * Without the main activity or its route controller, shortestSegments stays null and
	 * onCreateView returns null, leaving the tab empty.
	 */
	public ShortestRouteFragment(){
		if (MainMapExActivity.getInstance() != null) {
            routePlan = MainMapExActivity.getInstance().getRouteControllerRef();
            if (routePlan != null) {
            	shortestSegments = routePlan.getViaPoints();
            }
		}
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		if(null != shortestSegments){
			// Set ahead of setAdapter, because the adapter's getCount returns this value plus 2.
			shortestRoadNum = shortestSegments.size();
			Log.i(TAG, TAG + "Shortest roadNum----" + shortestRoadNum);
			Log.i(TAG, TAG + "Shortest seginfossize---" + shortestSegments.size());
			Log.i(TAG, TAG + "Shortest seginfoscapacity---" + shortestSegments.capacity());
			// Elements are cast to MRouteInfo.RouteSegInfo here as well, so a vector of another
			// type fails before any list is built.
			for(int i = 0; i < shortestRoadNum; i++){
				Log.i(TAG, TAG + "Shortest road--"+i);
				Log.i(TAG, TAG + "Shortest action--" +((MRouteInfo.RouteSegInfo) shortestSegments.get(i)).action);
				Log.i(TAG, TAG + "Shortest roadname---" +((MRouteInfo.RouteSegInfo) shortestSegments.get(i)).curRoadName);
				Log.i(TAG, TAG + "Shortest roaddistance---" +((MRouteInfo.RouteSegInfo) shortestSegments.get(i)).distance);
			}
			
			
			v = inflater.inflate(R.layout.tab_routinglist, container, false);
			ListView listView = (ListView) v.findViewById(R.id.routing_list);
			listView.setAdapter(new ShortestRouteAdapter(this));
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
