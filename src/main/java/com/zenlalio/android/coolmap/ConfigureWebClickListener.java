package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The web address in the about dialog: opens the vendor's site in a browser.
 */
class ConfigureWebClickListener implements android.view.View.OnClickListener
{
  final ConfigureClickListener configureListener;
  
  ConfigureWebClickListener(ConfigureClickListener listener)
  {
    this.configureListener = listener;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
    configureListener.activity.configureActivity.startActivity(intent);
  }
}
