/*
 * Finishes the held MainMapActivity when a broadcast with the show-map action arrives and ignores
 * any other action. BlankNaviShowMapReceiver makes the same check for its own activity.
 */
package com.zenlalio.android.coolmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowMapReceiver extends BroadcastReceiver
{
  final MainMapActivity mainMapActivity;
  
  ShowMapReceiver(MainMapActivity activity)
  {
    this.mainMapActivity = activity;
    return;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction().toString();
    String showMapAction = "yulong.android.broadcast.showMap";
    boolean matches = action.equals(showMapAction);
    if (matches) {
      mainMapActivity.finish();
    }
  }
}
