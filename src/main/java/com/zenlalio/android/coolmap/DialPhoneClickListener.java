/*
 * On click, opens the dialer with a fixed tel: number, launched from the configure activity held
 * by the AboutAdapter. The DIAL action only fills in the number and does not place a call.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneClickListener implements android.view.View.OnClickListener
{
  final AboutAdapter activity;
  
  DialPhoneClickListener(AboutAdapter aboutadapter)
  {
    this.activity = aboutadapter;
    return;
  }
  
  public void onClick(View view)
  {
    Uri uri = Uri.parse("tel:4005550100");
    Intent intent = new Intent("android.intent.action.DIAL", uri);
    activity.configureActivity.startActivity(intent);
  }
}
