/*
 * Handles loading-dialog messages for the routing detail screen on the handler's thread. Code 195
 * shows the activity's loadingDialog and code 196 cancels it. Any other code falls through the
 * switch and is ignored.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class RoutingDetailHandler extends Handler {
    final RoutingDetailActivity activity;

    RoutingDetailHandler(RoutingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 195:
            Log.d("CP_Coolmap", "RoutingDetailActivity mCoolProgress.show()");
            this.activity.loadingDialog.show();
            break;
        case 196:
            Log.d("CP_Coolmap", "RoutingDetailActivity mCoolProgress.cancel()");
            this.activity.loadingDialog.cancel();
            break;

        }
    }
}
