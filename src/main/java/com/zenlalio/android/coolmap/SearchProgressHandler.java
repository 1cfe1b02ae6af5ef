/*
 * Drives the searching indicator on the looper it is given and ends the lookup chain. arg1 0 sets
 * locationReady and shows the toolbar with the searching text. arg1 1 hides the toolbar and then
 * does one of three things: it clears the stored point, returns name, address and coordinates as
 * the activity result, or shows a failure toast when no address was found.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class SearchProgressHandler extends Handler {
    final MapViewActivity mapActivity;
    
    public SearchProgressHandler(MapViewActivity mapviewactivity, Looper looper)
    {
        super(looper);
        mapActivity = mapviewactivity;
    }

    public void handleMessage(Message message)
    {
        if(message.arg1 == 0)
        {
            mapActivity.locationReady = true;
            mapActivity.mapToolbar.setMessage(R.string.pop_searching);
            mapActivity.mapToolbar.show();
        }
        if(message.arg1 == 1)
        {
            mapActivity.mapToolbar.cancel();
            // Outside driving mode, or if no arg1 0 message was handled, the query, address and
            // coordinates are reset to null and 0, so the next annotation click starts a new
            // lookup.
            if(!mapActivity.appConfig.getDrivingMode() || !mapActivity.locationReady)
            {
                mapActivity.lastQuery = null;
                mapActivity.popAddress = null;
                mapActivity.lastLat = 0.0D;
                mapActivity.lastLon = 0.0D;
            } else
            if(mapActivity.popAddress != null)
            {
                // Result code -1 is the value of Activity.RESULT_OK, and the extras use the same
                // keys as the direct path in MapViewLoadListener.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", mapActivity.lastQuery);
                bundle.putString("address", mapActivity.popAddress);
                bundle.putDouble("latitude", mapActivity.lastLat);
                bundle.putDouble("longitude", mapActivity.lastLon);
                intent.putExtras(bundle);
                MapExActivity.getInstance().setResultAndFinish(-1, intent);
                Log.d("CP_Coolmap", (new StringBuilder()).append("MapViewActivity: mCoolProgress.cancel():setResultEx(name, address, lat, lon): ").append(mapActivity.lastQuery).append(", ").append(mapActivity.popAddress).append(", ").append(mapActivity.lastLat).append(", ").append(mapActivity.lastLon).toString());
            } else
            {
                // In driving mode with no address after the search, the user sees a failure toast
                // and the stored point is kept.
                Toast.makeText(MapViewActivity.instance, R.string.pop_searching_fail, Toast.LENGTH_LONG).show();
                Log.d("CP_Coolmap", "MapViewActivity: mCoolProgress.cancel():Toast(get Address fail)");
            }
        }
        super.handleMessage(message);
    }
}
