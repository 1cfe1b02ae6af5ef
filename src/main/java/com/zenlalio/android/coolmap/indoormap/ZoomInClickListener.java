/*
 * Zoom-in button handler: it calls the map's ZoomIn with the button made unclickable during the
 * call, then makes sure zoom out is enabled again.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class ZoomInClickListener
  implements View.OnClickListener
{
  final IndoorMapActivity activity;

  ZoomInClickListener(IndoorMapActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.zoomInButton.setClickable(false);
    this.activity.indoorMapView.ZoomIn();
    this.activity.zoomInButton.setClickable(true);
    if (!this.activity.zoomOutButton.isEnabled())
      this.activity.zoomOutButton.setEnabled(true);
  }
}
