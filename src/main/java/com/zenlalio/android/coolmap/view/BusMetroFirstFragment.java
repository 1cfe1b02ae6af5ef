/*
 * Displays the metro-first routes held in the app's MapState as a list. The constructor fetches
 * the route list once. onCreateView logs the count and each route name, then attaches a
 * BusMetroFirstAdapter and a BusMetroFirstItemClickListener. Both of these read routes and
 * dataStore back from this fragment.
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
 * Shows the metro-first routes as numbered route rows. Tapping a row starts a transfer search for it.
 */
public class BusMetroFirstFragment extends Fragment {
	/**
	 * This holds TransferApiObject items, which every reader casts. Its size is the list's row
	 * count, and its indices match row positions.
	 */
	List routes = null;

	private static final String TAG = "CP_Coolmap"; 
	public MapState dataStore; 
	public Context mContext = null;

	public BusMetroFirstFragment( ){
		mContext = RoutingDetailActivity.getInstance();
		dataStore = CoolmapApplication.getInstance().getSettings(); 
		// routes is assigned only here, so a later change in MapState does not reach a fragment
		// instance that already exists.
		routes = dataStore.getMetroFirstRoutes();
   }
 @Override          
    public void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);   


    }	
 @Override  
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {
		if (routes == null ) {
			// Without a route list, no view is created and no adapter exists.
			return null;
		}
		 Log.d(TAG,"TabbusMetroFirst mRouteNum = " + routes.size());
		 Iterator its = routes.iterator();
		while (its.hasNext()) {
			TransferApiObject tao = (TransferApiObject) (its.next());
			Log.d(TAG,"TabBusMetroFirst bus road name =" + tao.getName());
		}
   // attachToRoot is false because the fragment manager adds the returned view to the container
   // itself.
   View view = inflater.inflate(R.layout.tab_routinglist, container, false);
	ListView	lv = (ListView) (view.findViewById(R.id.routing_list));
		lv.setAdapter(new BusMetroFirstAdapter(BusMetroFirstFragment.this));
		lv.setOnItemClickListener(new BusMetroFirstItemClickListener(BusMetroFirstFragment.this));
		return view;
		
	}

	
}
