/*
 * Broadcast receiver that reloads the navigation activity's data when the contact-data refresh
 * action arrives and ignores every other action.
 */
package com.zenlalio.android.coolmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ContactRefreshReceiver extends BroadcastReceiver
{
    final NaviActivity naviActivity;
    
    ContactRefreshReceiver(NaviActivity naviActivity)
    {
        super();
        this.naviActivity = naviActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String NAVI_CONTACT_DATA_REFRESH = "yulong.intent.action.CONTACT_DATA_REFRESH";
        String s = intent.getAction();
        // Calling equals on the constant means a null action is ignored instead of throwing.
        if(NAVI_CONTACT_DATA_REFRESH.equals(s))
        {
            Log.d("CP_Coolmap", "Coolmap ContactReceiver: Contact data refresh");
            naviActivity.refreshData();
        }
    }
}
