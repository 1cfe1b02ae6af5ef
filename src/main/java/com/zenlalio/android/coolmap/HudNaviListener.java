/*
 * Passes each navigation data change from the navigation engine on to HudViewActivity.updateNavi.
 * Process events are accepted and ignored.
 */
package com.zenlalio.android.coolmap;

import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;

class HudNaviListener implements NavigationListener
{
  final HudViewActivity hudActivity;
  
  HudNaviListener(HudViewActivity activity)
  {
    this.hudActivity = activity;
    return;
  }
  
  public void onNaviDataChange(NaviData naviData)
  {
    this.hudActivity.updateNavi(naviData);
  }
  
  public void onNaviProcessEvent(int eventType, ProcessEvent processEvent)
  {
  }
}
