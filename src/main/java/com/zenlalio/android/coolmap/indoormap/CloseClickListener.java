/*
 * Click handler that closes the indoor map screen by finishing the activity it was built with.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final IndoorMapActivity activity;

  CloseClickListener(IndoorMapActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
