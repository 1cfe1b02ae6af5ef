/*
 * Confirms the chosen place by returning it to the caller. The activity's return name, address and
 * coordinates are packed into an Intent and handed to MapExActivity, which sets RESULT_OK and
 * finishes.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/*
 * 检索结果确认监听器
 */
class ResultConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainMapExActivity activity;

    ResultConfirmListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    	Intent intent = new Intent();
		Bundle b = new Bundle();
		// Keys are name, address, latitude and longitude; a null name or address is put as it is.
		b.putString("name", activity.returnName);
		b.putString("address", activity.returnAddress);
		b.putDouble("latitude", activity.returnLat);
		b.putDouble("longitude", activity.returnLon);
		intent.putExtras(b);
			         
		MapExActivity.getInstance().setResultAndFinish(Activity.RESULT_OK, intent);
			          
		Log.d("CP_Coolmap", "MapViewActivity: mCoolProgress.cancel():setResultEx(name, address, lat, lon): "
			          		+ activity.returnName + ", " + activity.returnAddress + ", " + activity.returnLat + ", " + activity.returnLon);
    }
}
