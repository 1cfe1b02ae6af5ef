/*
 * Hides the HUD's top control view whenever any message arrives. The message content is never
 * examined, so a sender only decides when the view is hidden.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HudHideHandler extends Handler
{
  final HudViewActivity hudActivity;
  
  HudHideHandler(HudViewActivity activity)
  {
    this.hudActivity = activity;
    return;
  }
  
  public void handleMessage(Message message)
  {
    View topView = this.hudActivity.topControlView;
    topView.setVisibility(8);
  }
}
