/*
 * Handles a tap on a metro-first route row. It stores the route's link and distance in the shared
 * MapState and posts message 195 to the routing screen's tab handler. It then starts a transfer
 * search for that link.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.RoutingDetailActivity;

class BusMetroFirstItemClickListener implements AdapterView.OnItemClickListener{
	final BusMetroFirstFragment fragment;
	BusMetroFirstItemClickListener(BusMetroFirstFragment fragment){
		this.fragment = fragment;
	}
		 @Override
		public void onItemClick(AdapterView<?> parent, View view,
	                               int position, long id) {
		 TransferApiObject tabo = (TransferApiObject) fragment.routes.get(position);
		  
	    	Log.d("CP_Coolmap","TabBusMetroFirst onListItemClick busname = "+tabo.getName());
			// The same link is stored as the route title and is also passed as the search key.
			String link =  tabo.getLink();
			fragment.dataStore.setRouteTitle( link);
			fragment.dataStore.setRouteDesc("" + tabo.getDistance());
			RoutingDetailActivity route = RoutingDetailActivity
					.getInstance();

			// Any 195 messages still queued are removed before one is sent, so rapid taps leave a
			// single one pending.
			Handler handlerTab = route.getTabController();
	       
			
			// 195: show the set-point view of the routing screen
			handlerTab.removeMessages(195);
			Message message = handlerTab.obtainMessage();
			message.what = 195;
			handlerTab.sendMessage(message);
			
	    	route.searchTransfer(link);
		}
    
}
