/*
 * Toggles the HUD's top control view on click. A visible view is hidden at once; a hidden view is
 * shown and the activity's hide timer is started.
 */
package com.zenlalio.android.coolmap;

import android.view.View;

class HudPanelClickListener implements android.view.View.OnClickListener
{
  final HudViewActivity hudActivity;
  
  HudPanelClickListener(HudViewActivity activity)
  {
    this.hudActivity = activity;
    return;
  }
  
  public void onClick(View view)
  {
    // Any visibility value other than 0 counts as hidden here.
    boolean hidden = this.hudActivity.topControlView.getVisibility() != 0;
    if (!hidden)
    {
      View topView = this.hudActivity.topControlView;
      topView.setVisibility(8);
      return;
    }
    View shownView = this.hudActivity.topControlView;
    shownView.setVisibility(0);
    this.hudActivity.startHideTimer();
  }
}
