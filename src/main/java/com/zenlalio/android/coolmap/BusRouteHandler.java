/*
 * Handler for the bus routing detail screen whose message 0 clears the route line from the main
 * map activity's overlay list, reached through its static instance.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;

public class BusRouteHandler extends Handler {
    final BusRoutingDetailActivity activity;
    
    public BusRouteHandler(BusRoutingDetailActivity busroutingdetailactivity)
    {
        activity = busroutingdetailactivity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            MainMapExActivity.getInstance().clearRouteLine(MainMapExActivity.getInstance().overlayList);
            break;
        }
        // Every message, whether handled above or not, is then passed on to the base Handler.
        super.handleMessage(message);
    }
}
