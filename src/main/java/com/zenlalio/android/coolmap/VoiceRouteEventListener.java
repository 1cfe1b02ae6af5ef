/*
 * Turns route engine process events for the voice screen into handler messages. Code 2 posts
 * MSG_ROUTE_FAILED and shows a toast chosen by the error code, codes 5 and 6 post MSG_ROUTE_DONE,
 * and any other code is only logged.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

/**
 * 路线事件的监听器
 */
 class VoiceRouteEventListener implements ProcessEventListener {

    final VoiceControlActivity activity;
    VoiceRouteEventListener(VoiceControlActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onProcessEvent(int code, ProcessEvent event) {
		Log.d("CP_Coolmap", "VoiceControlActivity RoutingManagerListener onRouteEvent code = " + code);
		switch(code) {
        case 2:
        {
        	Log.d("CP_Coolmap", "VoiceControlActivity onRouteEvent route_failed");
        	// Calling removeMessages before each send keeps at most one pending copy of that
        	// message code from this listener.
        	activity.handler.removeMessages(VoiceControlHandler.MSG_ROUTE_FAILED);
			Message msg1 = activity.handler.obtainMessage();
			msg1.what = VoiceControlHandler.MSG_ROUTE_FAILED;
			activity.handler.sendMessage(msg1);			
			Log.d("CP_Coolmap", "VoiceControlActivity onRouteEvent route_failed" +
					" event.getErrorCode = " + event.getErrorCode());
			// Error codes 0, 1, 3 and 4 show the None, too_nearly, same_point and
			// route_net_unavailable strings; any other error code shows no toast.
			switch(event.getErrorCode()) {
				case 0:
			    	Toast.makeText(activity.mContext, activity.mContext.getString(
			    			R.string.None), Toast.LENGTH_LONG).show();		    	
			    	break;
				case 1:
					Toast.makeText(activity.mContext, activity.mContext.getString(
			    			R.string.too_nearly), Toast.LENGTH_LONG).show();	
			    	break;
				case 3:
					Toast.makeText(activity.mContext, activity.mContext.getString(
			    			R.string.same_point), Toast.LENGTH_LONG).show();	
			    	break;
				case 4:
					Toast.makeText(activity.mContext, activity.mContext.getString(
			    			R.string.route_net_unavailable), Toast.LENGTH_LONG).show();		    
			    	break;
			}
			break;	
        }		
        case 5:
        {
        	Log.d("CP_Coolmap", "VoiceControlActivity onRouteEvent route_complete");
        	activity.handler.removeMessages(VoiceControlHandler.MSG_ROUTE_DONE);
			Message msg1 = activity.handler.obtainMessage();
			msg1.what = VoiceControlHandler.MSG_ROUTE_DONE;
			activity.handler.sendMessage(msg1);
			// For a completed route, the current time is formatted into lastResultText and
			// reported together with activity.searchTime as the start of a car route.
			activity.lastResultText = DeviceUtils.formatTime(
					System.currentTimeMillis());
			BehaviorReporter.reportBehaviorAt(activity.mContext,
					"CoolMap VoiceControlActivity", 
					"start car route", "", activity.searchTime, activity.lastResultText);
        	break;
        }
    	case 6:
    	{
    		Log.d("CP_Coolmap", "RoutingActivity onRouteEvent reroute_complete");
    		// A completed reroute reuses MSG_ROUTE_DONE, so the handler again starts guidance and
    		// finishes the screen, but no behavior report is sent.
    		activity.handler.removeMessages(VoiceControlHandler.MSG_ROUTE_DONE);
			Message msg1 = activity.handler.obtainMessage();
			msg1.what = VoiceControlHandler.MSG_ROUTE_DONE;
			activity.handler.sendMessage(msg1);
    		break;
    	}

		}
	}

}
