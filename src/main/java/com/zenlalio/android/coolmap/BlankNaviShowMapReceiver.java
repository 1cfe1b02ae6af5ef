/*
 * Closes the held BlankNaviActivity when a broadcast with the show-map action arrives; any other
 * action reaching this receiver is ignored.
 */
package com.zenlalio.android.coolmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlankNaviShowMapReceiver extends BroadcastReceiver
{
  final BlankNaviActivity blankNaviActivity;
  
  BlankNaviShowMapReceiver(BlankNaviActivity activity)
  {
    this.blankNaviActivity = activity;
    return;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    // getAction() is dereferenced directly, so every intent delivered here must carry an action.
    String action = intent.getAction().toString();
    String showMapAction = "yulong.android.broadcast.showMap";
    boolean matches = action.equals(showMapAction);
    if (matches) {
      blankNaviActivity.finish();
    }
  }
}
