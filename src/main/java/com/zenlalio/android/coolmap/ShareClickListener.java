package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

/**
 * About row "share": sends the app's share text to an app the user picks.
 */
class ShareClickListener implements android.view.View.OnClickListener
{
  final AboutAdapter activity;
  
  ShareClickListener(AboutAdapter aboutadapter)
  {
    this.activity = aboutadapter;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, activity.configureActivity.getString(R.string.share));
    activity.configureActivity.startActivity(Intent.createChooser(intent, activity.configureActivity.getTitle()));
  }
}
