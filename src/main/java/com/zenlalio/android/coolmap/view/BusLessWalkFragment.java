/*
 * Displays the less-walk routes held in the app's MapState as a list. The constructor fetches the
 * route list once. onCreateView then records its size in routeCount, logs each route name, and
 * attaches a BusLessWalkAdapter and a BusLessWalkItemClickListener. Both of these read routes and
 * dataStore back from this fragment. The adapter's row count relies on routeCount being set before
 * the adapter is attached.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.RoutingDetailActivity;
import com.zenlalio.android.coolmap.data.MapState;

import java.util.Iterator;
import java.util.List;

/**
 * Shows the less-walk routes as numbered route rows. Tapping a row starts a transfer search for it.
 */
public class BusLessWalkFragment extends Fragment{
	/**
	 * This holds TransferApiObject items, which every reader casts. The adapter and the click
	 * listener index into it by row position.
	 */
	List routes = null;
	private static final String TAG = "CP_Coolmap"; 
	public MapState dataStore; 
	public Context mContext = null;
	 int routeCount = 0; 

	@Override        
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);   


	}
    
	public BusLessWalkFragment() {
		// routes is assigned only here, so a later change in MapState does not reach a fragment
		// instance that already exists.
		dataStore =  CoolmapApplication.getInstance().getSettings(); 
		routes = dataStore.getLessWalkRoutes();
		mContext = RoutingDetailActivity.getInstance();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup containerv,
            Bundle savedInstanceState) {
		
		if (routes == null ) {

			// Without a route list, no view is created and routeCount stays 0.
			return null;
		}
		 // This must come before setAdapter, because the adapter's getCount returns this field.
		 routeCount = routes.size();
		 Log.d(TAG,"TabbusLessWalk mRouteNum = " + routeCount);
		 Iterator its = routes.iterator();
		while (its.hasNext()) {
			TransferApiObject tao = (TransferApiObject) (its.next());
			Log.d(TAG,"TabBusLessWalk bus road name =" + tao.getName());
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.tab_routinglist, containerv,false);
		ListView lv = (ListView) (view.findViewById(R.id.routing_list));
		lv.setAdapter(new BusLessWalkAdapter(BusLessWalkFragment.this));
		lv.setOnItemClickListener(new BusLessWalkItemClickListener(BusLessWalkFragment.this));
		return view;
	}
	
	
}
