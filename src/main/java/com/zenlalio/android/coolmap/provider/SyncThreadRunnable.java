/*
 * Body of the contact sync thread: it prepares a looper, creates the handler afterwards so that it
 * binds to this thread, publishes it as mHandler, then loops until quit.
 */
package com.zenlalio.android.coolmap.provider;

import android.os.Looper;

class SyncThreadRunnable implements Runnable
{
  final ContacterSyncService service;

  SyncThreadRunnable(ContacterSyncService service)
  {
    this.service = service;
  }

  public void run()
  {
    Looper.prepare();
    service.mHandler = new SyncHandler(this);
    Looper.loop();
  }
}
