/*
 * Marks the shared MapState as holding a planned route with pass count 2, then opens the
 * navigation screen if MainMapExActivity is alive, or the map view otherwise. While it exists, it
 * keeps a static pointer to itself and listens for the bus-route broadcast; onDestroy undoes both.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.zenlalio.android.coolmap.data.MapState;

public class BlankActivity extends Activity { 
	// Debugging
    private final String TAG = "CP_Coolmap";
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static BlankActivity instance = null;
    
    BroadcastReceiver mBroadcastReceiver = new BusRouteReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	instance = this;
    	// 得到一个busData 实例。
    	MapState busData = CoolmapApplication.getInstance().getSettings();
    	
    	/**
    	 * 设置已经规划好了路线返回true。
    	 */
    	busData.setHasRoute(true);
    	busData.setPassCount(2);
    	
    	// A live main map means a map is already running, so the navigation action is started
    	// instead of a new map view.
    	if (MainMapExActivity.getInstance() != null)
    	{
    		Intent intent = new Intent("yulong.intent.action.NAVI");
    		startActivity(intent);
    	}
    	else {
            Intent intent = new Intent("yulong.intent.action.MAP_VIEW");
    		startActivity(intent);   
    	}

    	IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("yulong.android.broadcast.showBusRouteDirect");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}
       
 	
    public static BlankActivity getInstance()
    {
    	return instance;
    }
    
	@Override
    protected void onDestroy ()
    {
    	// The receiver registered in onCreate must be removed here, otherwise it outlives the
    	// activity.
    	unregisterReceiver(mBroadcastReceiver);
    	instance = null;
    	Log.d(TAG,"BlankActivity onDestroy");
    	super.onDestroy();
    }
}
