/*
 * Handles routing events for the navigation activity. Event 5 posts message 57 to the activity's
 * handler. Event 2 replaces any pending message 94 with a new one and shows a toast chosen by the
 * event's error code. All other events are only logged.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

class NaviRouteListener implements ProcessEventListener
{
    final NaviActivity naviActivity;
    
    NaviRouteListener(NaviActivity na)
    {
        super();
        naviActivity = na;
    }
    @Override
    public void onProcessEvent(int i, ProcessEvent pe)
    {
        Log.d("CP_Coolmap", (new StringBuilder()).append("NaviActivity RoutingManagerListener onRouteEvent code = ").append(i).toString());
        switch(i)
        {
            case 5:
            Log.d("CP_Coolmap", "NaviActivity onRouteEvent route_complete");
            // The message comes from the static instance's handler but is sent through
            // naviActivity.handler; sendMessage sets the message's target to the handler that
            // sends it.
            Message message1 = NaviActivity.getInstance().handler.obtainMessage();
            message1.what = 57;
            naviActivity.handler.sendMessage(message1);
            break;
            
            case 2:
            {
                Log.d("CP_Coolmap", "NaviActivity onRouteEvent route_failed");
                // Removing any pending 94 first keeps at most one queued.
                naviActivity.handler.removeMessages(94);
                Message message = naviActivity.handler.obtainMessage();
                message.what = 94;
                naviActivity.handler.sendMessage(message);
                Log.d("CP_Coolmap", (new StringBuilder()).append("NaviActivity onRouteEvent route_failed event.getErrorCode = ").append(pe.getErrorCode()).toString());
                // Error codes 0, 1 and 3 each show their own long toast, and any other code shows
                // none; return and break end the same way here, since nothing follows the switch.
                switch(pe.getErrorCode())
                {
                    case 0:
                    Toast.makeText(naviActivity, naviActivity.getString(R.string.None), Toast.LENGTH_LONG).show();
                    return;
                    
                    case 1:
                    Toast.makeText(naviActivity, naviActivity.getString(R.string.too_nearly_navi), Toast.LENGTH_LONG).show();
                    return;
                    
                    case 3:
                    Toast.makeText(naviActivity, naviActivity.getString(R.string.same_point_navi), Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            }
        }
    }
}
