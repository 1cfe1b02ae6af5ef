/*
 * Reverse-geocodes the activity's returnLat/returnLon on a background thread started by
 * MapLoadListener and stores a place name in poiName. It then posts message 191 to the route
 * handler so the result is picked up there.
 */
package com.zenlalio.android.coolmap;

import android.location.Address;
import android.location.Geocoder;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Locale;

class GeocodeRunnable
	implements Runnable
{
	final MapLoadListener onclicklistener;

	GeocodeRunnable(MapLoadListener maploadlistener)
	{
		onclicklistener = maploadlistener;
	}

	@Override
	public void run()
	{
		// poiName is cleared first so a name from an earlier lookup is not left behind.
		onclicklistener.activity.poiName = null;
	    List list = null;
	    Address addr = null;
	    try
	    {
	        // Asks for at most one result. An empty list makes get(0) throw, which lands in the
	        // catch with addr still null, as does any geocoder failure.
	        list = (new Geocoder(MainMapExActivity.instance, Locale.getDefault())).getFromLocation(onclicklistener.activity.returnLat, onclicklistener.activity.returnLon, 1);
	        addr = (Address)list.get(0);
	    }
	    catch(Exception exception)
	    {
	        Log.e("CP_Coolmap", (new StringBuilder()).append("getAddressFromLocation gets an exception: ").append(exception.getMessage()).toString());
	        exception.printStackTrace();
	    }
	    // Falls back to the data pool's city name when no address came back, or when its locality
	    // is null or the text "null".
	    if(addr != null && addr.getLocality() != null && !"null".equals(addr.getLocality()))
	        onclicklistener.activity.poiName = addr.getLocality();
	    else
	        onclicklistener.activity.poiName = onclicklistener.activity.dataPool.getCityName();
	    // A name equal to either built-in point label (my point or map point) is blanked before
	    // message 191 is posted.
	    if(onclicklistener.activity.getString(R.string.my_point).equals(onclicklistener.activity.returnName) || onclicklistener.activity.getString(R.string.map_point).equals(onclicklistener.activity.returnName))
	        onclicklistener.activity.returnName = "";
	    onclicklistener.activity.routeHandler.removeMessages(191);
	    Message geocoderMsg = onclicklistener.activity.routeHandler.obtainMessage();
	    geocoderMsg.what = 191;
	    onclicklistener.activity.routeHandler.sendMessage(geocoderMsg);
	}
}
