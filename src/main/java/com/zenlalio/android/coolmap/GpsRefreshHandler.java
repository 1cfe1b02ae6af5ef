/*
 * Redraws the GPS screen's right panel when message 0 arrives. This lets timer threads request a
 * repaint through the handler's thread; other message codes are passed on without a redraw.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;

class GpsRefreshHandler extends Handler
{
  final GPSActivity gpsActivity;
  
  GpsRefreshHandler(GPSActivity activity)
  {
    this.gpsActivity = activity;
    return;
  }
  
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.gpsActivity.rightPanelView.invalidate();
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
