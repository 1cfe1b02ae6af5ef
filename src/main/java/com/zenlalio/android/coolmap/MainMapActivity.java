/*
 * Switches the settings into bus mode, launches the map screen through an implicit intent, and
 * keeps a static reference to itself while it is alive. A receiver for the show-map broadcast is
 * registered in onCreate and unregistered in onDestroy, which also clears the reference. The back
 * key is consumed on both press and release.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class MainMapActivity extends Activity {

    private final String TAG = "CP_Coolmap";

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static MainMapActivity instance = null;

    public static MainMapActivity getInstance() {
        return instance;
    }

    BroadcastReceiver mBroadcastReceiver = new ShowMapReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "MainMapActivity onCreate");
        super.onCreate(savedInstanceState);

        instance = this;
        CoolmapApplication.getInstance().getSettings().setBusMode(true);
        startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("yulong.android.broadcast.showMap");
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        instance = null;
        Log.d(TAG, "MainMapActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // 屏蔽返回键
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // 屏蔽返回键
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

}
