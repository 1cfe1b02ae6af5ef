/*
 * Displays the shortest-distance routes held in the app's MapState as a list. The constructor
 * fetches the route list once. onCreateView then logs the count and each route name, inflates the
 * shared route-list layout and attaches the adapter and click listener. If there is no route list,
 * it returns no view.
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
 * Shows the shortest-distance routes as a route list. It uses BusRouteAdapter and BusRouteItemClickListener,
 * which both receive this fragment.
 */
public class BusShortestDistanceFragment extends Fragment{
	   /**
	    * This holds TransferApiObject items, which the logging loop casts. The adapter and
	    * listener receive this fragment, and with it access to this list.
	    */
	   List routes = null;
	   private static final String TAG = "CP_Coolmap";
	   public MapState dataStore;
           public Context mContext = null;
	   
	   public BusShortestDistanceFragment() {
		   mContext = RoutingDetailActivity.getInstance();
		   dataStore = CoolmapApplication.getInstance().getSettings(); 
		   // routes is assigned only here, so a later change in MapState does not reach a fragment
		   // instance that already exists.
		   routes = dataStore.getShortestDistanceRoutes();

       }
       @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 

	}
    
    /**
     * This adds nothing to the framework's own resume handling.
     */
    @Override
    public void onResume(){
	    super.onResume();

    }
    
    
	
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup containerv,
            Bundle savedInstanceState) {
		if (routes == null ) {
			// Without a route list, no view is created, so no adapter or listener is attached.
			return null;
		}
		Log.d(TAG,"TabbusShortestDistance mRouteNum = " + routes.size());
		 Iterator its = routes.iterator();
		while (its.hasNext()) {
			TransferApiObject tao = (TransferApiObject) (its.next());
			Log.d(TAG,"TabBusShortestDistance bus road name =" + tao.getName());
		}
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.tab_routinglist, containerv, false);
		ListView lv = (ListView) (view.findViewById(R.id.routing_list));
		lv.setAdapter(new BusRouteAdapter(BusShortestDistanceFragment.this));
		lv.setOnItemClickListener(new BusRouteItemClickListener(BusShortestDistanceFragment.this));
		
		return view;

		
	}
	
	

}
