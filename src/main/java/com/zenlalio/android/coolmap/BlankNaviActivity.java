/*
 * Switches the shared settings into bus mode, opens the map view and listens for the "showMap"
 * broadcast through BlankNaviShowMapReceiver. It exposes its live instance through a static field
 * that is cleared in onDestroy. The back key is consumed on both press and release, so back cannot
 * close the screen.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class BlankNaviActivity extends Activity {
	
	/**
	 * Set in onCreate and reset to null in onDestroy; callers must handle null.
	 */
	public static BlankNaviActivity instance = null;
		
	// Debugging
    private final String TAG = "CP_Coolmap";
    
	BroadcastReceiver mBroadcastReceiver = new BlankNaviShowMapReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"BlankNaviActivity onCreate");
		super.onCreate(savedInstanceState);
		instance = this;
		// Bus mode is set before the map view is started, so the map sees it when it opens.
		CoolmapApplication.getInstance().getSettings().setBusMode(true);
		
	        Intent intent = new Intent("yulong.intent.action.MAP_VIEW");
			startActivity(intent);   
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("yulong.android.broadcast.showMap");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	public static BlankNaviActivity getInstance()
	{
		return instance;
	}
    @Override
    protected void onDestroy ()
    {
    	// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
    	// after the activity is gone.
    	unregisterReceiver(mBroadcastReceiver);
    	instance = null;
    	Log.d(TAG,"BlankNaviActivity onDestroy");
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Returning true without calling super keeps the default back handling from running,
            // which would finish the activity.
            case KeyEvent.KEYCODE_BACK: {
            	handled = true;
                break;
            }
            default:
            	handled = super.onKeyDown(keyCode, event);
            	break;
        }
        return handled;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // The release is consumed too, so neither half of the back key reaches Activity.
            case KeyEvent.KEYCODE_BACK:{
            	handled = true;
            	break;
            }
            default:
            	handled = super.onKeyUp(keyCode, event);
            	break;
        }
        return handled;
    }
    
}
