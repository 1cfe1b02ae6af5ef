/*
 * Dialog button listener that opens the system location source settings screen from
 * MainMapExActivity. It examines neither the dialog nor which button was pressed, so it does the
 * same thing for every button it is attached to.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener
{
  final MainMapExActivity mainMapExActivity;
  
  LocationSettingsListener(MainMapExActivity activity)
  {
    this.mainMapExActivity = activity;
    return;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    intent.setFlags(268435456);
    mainMapExActivity.startActivity(intent);
  }
}
