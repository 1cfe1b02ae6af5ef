/*
 * Handles the result of a bus transfer search started from the routing detail screen. It sends
 * message 196 first, then either opens the bus routing detail screen or shows a failure toast. The
 * route reaches that screen through the shared routeModel, not through the intent.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.zenlalio.android.coolmap.stats.BusSearchListener;

class BusTransferSearchListener implements BusSearchListener{

	final RoutingDetailActivity detailActivity;
    
    BusTransferSearchListener(RoutingDetailActivity routingDetailActivity)
    {
        super();
        detailActivity = routingDetailActivity;
    }
    
	@Override
	public void onSearchResult(Object result, int rootIndex, int state) {
		 Log.d("CP_Coolmap","RoutingDetailActivity busTransferdetail onSearchResult");
		 Log.d("CP_Coolmap","RoutingDetailActivity bus astate = " + state);
		 // Any queued 196 message is dropped before the new one is sent. This runs before the
		 // state is examined, so every result, good or bad, sends one.
		 detailActivity.tabController.removeMessages(196);
		 Message hideMsg = detailActivity.tabController.obtainMessage();
		 hideMsg.what = 196;
		 detailActivity.tabController.sendMessage(hideMsg);
		 switch(state){
		 	case 200:
			{
				RouteApiObject busRoute = (RouteApiObject)result;
				// A success state can still carry no route, or a route without segment infos. Both
				// cases get the retry toast and open nothing.
				if (busRoute == null || busRoute.getSegInfos() == null) {
					Toast.makeText(RoutingDetailActivity.instance,
							detailActivity.getString(R.string.tryagain),
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				detailActivity.routeModel.setStartRoute(busRoute);
				Intent intent = new Intent();
		    	intent.setAction("yulong.intent.action.BUSROUTINGDETAIL");
		    	detailActivity.startActivity(intent);
			}break;
		 	default:
		 		Toast.makeText(RoutingDetailActivity.instance,
		 				detailActivity.getString(R.string.failbusroute),
						Toast.LENGTH_LONG).show();
			break;
		 }
		 
	}

}
