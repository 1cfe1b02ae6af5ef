/*
 * On each click, starts the activity registered for a custom search action from MainMapExActivity.
 * The clicked view is not examined and no extras are passed.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements android.view.View.OnClickListener
{
  final MainMapExActivity mainMapExActivity;
  
  SearchClickListener(MainMapExActivity activity)
  {
    this.mainMapExActivity = activity;
    return;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent("yulong.intent.action.SEARCH");
    mainMapExActivity.startActivity(intent);
  }
}
