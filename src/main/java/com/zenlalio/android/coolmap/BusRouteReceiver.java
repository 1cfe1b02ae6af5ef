/*
 * Broadcast receiver that reacts to one route-display action by starting the navigation intent
 * through the activity passed to its constructor.
 */
package com.zenlalio.android.coolmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BusRouteReceiver extends BroadcastReceiver
{
  final BlankActivity activity;

  BusRouteReceiver(BlankActivity blankActivity)
  {
    activity = blankActivity;
  }

  public void onReceive(Context context, Intent intent)
  {
    // Any other received action does nothing.
    if (intent.getAction().toString().equals("yulong.android.broadcast.showBusRouteDirect"))
    {
      Intent naviIntent = new Intent("yulong.intent.action.NAVI");
      activity.startActivity(naviIntent);
    }
  }
}
