/*
 * Timer task that asks MainMapExActivity's routeHandler to handle message 2. It first drops any
 * pending message 2, so frequent runs leave only a single request queued.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class MapRefreshTask extends TimerTask
{
  final MainMapExActivity mainMapExActivity;
  
  MapRefreshTask(MainMapExActivity activity)
  {
    this.mainMapExActivity = activity;
    return;
  }
  
  public void run()
  {
    Handler removeHandler = this.mainMapExActivity.routeHandler;
    removeHandler.removeMessages(2);
    Message message = this.mainMapExActivity.routeHandler.obtainMessage();
    message.what = 2;
    Handler sendHandler = this.mainMapExActivity.routeHandler;
    sendHandler.sendMessage(message);
  }
}
