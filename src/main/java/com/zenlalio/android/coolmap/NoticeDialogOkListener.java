/*
 * Handles OK on the notice dialog. It may switch the notice off for later launches, starts the
 * simulation service init on a background thread and schedules DelayedMessageTask for 500 ms
 * later. It then creates the indoor map handler and manager, and initializes the map control with
 * the app's databases path.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.util.Log;

import com.zenlalio.android.coolmap.indoormap.MapInitializer;


/*
 * 声明对话框"确定"按钮监听器
 */
class NoticeDialogOkListener implements android.content.DialogInterface.OnClickListener {
    final MainMapExActivity activity;

    NoticeDialogOkListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // With the box checked, show_again is stored as false; commit writes synchronously on this
        // thread.
        if(activity.noticeCheckBox.isChecked())
        {
            activity.noticeEditor = activity.noticePrefs.edit();
            activity.noticeEditor.putBoolean("show_again", false);
            activity.noticeEditor.commit();
        }
        Log.d("CP_Coolmap", (new StringBuilder()).append("NoticeDialog OK click").toString());
        (new Thread(new InitRunnable(this))).start();
        OneShotTimer.schedule(new DelayedMessageTask(this), 500L);
        // The handler must exist before message 111 is sent to it two lines below.
        activity.handler = new IndoorMapHandler(activity);
        activity.settingsManager = new com.zenlalio.android.coolmap.stats.IndoorMapManager(MainMapExActivity.instance);
        activity.handler.sendEmptyMessage(111);
        // Built from the parent of the files directory, so "/x/files" gives "/x/databases". It
        // must be set before MapInitializer uses it.
        activity.databasesPath = (new StringBuilder()).append(MainMapExActivity.instance.getFilesDir().getParent()).append("/databases").toString();
        MapInitializer.initMapCtlWithAppContext(activity.getApplicationContext(), activity.mapVersion, activity.mapKey, activity.databasesPath);
    }
}
