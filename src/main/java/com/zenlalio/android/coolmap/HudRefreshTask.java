/*
 * Timer task that posts message 1 to the HUD activity's mHandler on each run. This hands the
 * refresh work from the timer thread over to the handler's thread.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;

import java.util.TimerTask;

class HudRefreshTask extends TimerTask
{
  final HudViewActivity hudActivity;
  
  HudRefreshTask(HudViewActivity activity)
  {
    this.hudActivity = activity;
    return;
  }
  
  public void run()
  {
    Handler handler = this.hudActivity.mHandler;
    handler.sendEmptyMessage(1);
  }
}
