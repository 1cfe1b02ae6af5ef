/*
 * Makes the HUD's roadText, turnImage, bottom bar and leftDistanceText visible whenever any
 * message arrives, whatever its content.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HudShowHandler extends Handler
{
  final HudViewActivity hudActivity;
  
  HudShowHandler(HudViewActivity activity)
  {
    this.hudActivity = activity;
    return;
  }
  
  public void handleMessage(Message message)
  {
    this.hudActivity.roadText.setVisibility(0);
    this.hudActivity.turnImage.setVisibility(0);
    // The bottom bar is looked up by id in parentView on every message rather than held in a
    // field, so parentView must already contain R.id.hud_bottom.
    View bottomView = this.hudActivity.parentView.findViewById(R.id.hud_bottom);
    bottomView.setVisibility(0);
    View distanceView = this.hudActivity.leftDistanceText;
    distanceView.setVisibility(0);
  }
}
