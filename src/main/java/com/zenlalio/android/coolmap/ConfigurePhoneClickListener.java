/*
 * On click, opens the dialer pre-filled with a fixed tel: number. It starts the dialer from the
 * configure activity, reached through the parent listener's adapter.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ConfigurePhoneClickListener implements android.view.View.OnClickListener
{
  final ConfigureClickListener configureListener;
  
  ConfigurePhoneClickListener(ConfigureClickListener listener)
  {
    this.configureListener = listener;
    return;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent();
    Uri uri = Uri.parse("tel:4005550100");
    intent.setAction("android.intent.action.DIAL");
    intent.setData(uri);
    configureListener.activity.configureActivity.startActivity(intent);
  }
}
