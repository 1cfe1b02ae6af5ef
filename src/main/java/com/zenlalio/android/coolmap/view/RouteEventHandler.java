/*
 * Turns process events and their codes into uiHelper messages and toasts. A failure event posts 94
 * and shows a long toast for four known error codes. Codes 5 and 6 are handled identically, and
 * any other code only produces the log line.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

class RouteEventHandler implements ProcessEventListener {
    final NaviRouteFragment fragment;

    RouteEventHandler(NaviRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProcessEvent(int code, ProcessEvent event) {
        Log.d("CP_Coolmap", "NaviActivity NaviRoute RoutingManagerListener onRouteEvent code = " + code);
        // The inner switch under code 2 returns from every case, so control never falls through
        // into case 5.
        switch (code) {
            case 2:
                Log.d("CP_Coolmap", "NaviActivity NaviRoute onRouteEvent route_failed");
                this.fragment.uiHelper.removeMessages(94);
                Message routeFailMsg = this.fragment.uiHelper.obtainMessage();
                routeFailMsg.what = 94;
                this.fragment.uiHelper.sendMessage(routeFailMsg);
                Log.d("CP_Coolmap", "NaviActivity NaviRoute onRouteEvent route_failed event.getErrorCode = " + event.getErrorCode());
                // Error codes 0, 1, 3 and 4 each show their own string. Code 2 and any other code
                // show nothing beyond the 94 message already posted.
                switch (event.getErrorCode()) {
                    case 0:
                        Toast.makeText(this.fragment.mContext, this.fragment.mContext.getString(R.string.None), Toast.LENGTH_LONG).show();
                        return;
                    case 1:
                        Toast.makeText(this.fragment.mContext, this.fragment.mContext.getString(R.string.too_nearly), Toast.LENGTH_LONG).show();
                        return;
                    case 3:
                        Toast.makeText(this.fragment.mContext, this.fragment.mContext.getString(R.string.same_point), Toast.LENGTH_LONG).show();
                        return;
                    case 4:
                        Toast.makeText(this.fragment.mContext, this.fragment.mContext.getString(R.string.route_net_unavailable), Toast.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
            case 5:
                Log.d("CP_Coolmap", "NaviActivity NaviRoute onRouteEvent route_complete");
                // This removes any pending 93 message and posts 95, exactly as case 6 does below.
                this.fragment.uiHelper.removeMessages(93);
                Message routeCompleteMsg = this.fragment.uiHelper.obtainMessage();
                routeCompleteMsg.what = 95;
                this.fragment.uiHelper.sendMessage(routeCompleteMsg);
                break;
            case 6:
                Log.d("CP_Coolmap", "RoutingActivity onRouteEvent reroute_complete");
                this.fragment.uiHelper.removeMessages(93);
                Message rerouteCompleteMsg = this.fragment.uiHelper.obtainMessage();
                rerouteCompleteMsg.what = 95;
                this.fragment.uiHelper.sendMessage(rerouteCompleteMsg);
                break;
        }
    }
}
