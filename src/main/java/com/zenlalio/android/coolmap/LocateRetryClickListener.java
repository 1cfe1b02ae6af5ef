/*
 * Handles a tap on the located-city row after LocateHandler has shown a city name, reaching
 * CityActivity through the handler's cityActivity field. By map level it broadcasts cityStore's
 * start city in a CITY_RESULT bundle and finishes the activity. At level 48 it also opens a
 * local_geo view of the car position, and at level 32 the search screen. Other levels do nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.net.DeviceUtils;

class LocateRetryClickListener implements View.OnClickListener
{
    /**
     * The handler is kept only to reach its cityActivity.
     */
    final LocateHandler parentHandler;

    LocateRetryClickListener( LocateHandler parentHandler )
    {
        this.parentHandler = parentHandler;
    }

    @Override
    public void onClick( View v )
    {
        if ( parentHandler.cityActivity.cityStore.getMapLevel() == 48 )
        {
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", parentHandler.cityActivity.cityStore.getStartCity());
            intent.putExtra("CITY_RESULT", bundle);
            parentHandler.cityActivity.sendBroadcast(intent);

            // The car point's y becomes latitude and x becomes longitude through fromCoordinate5.
            // MainMapExActivity.getInstance() is dereferenced with no check, so it must be
            // non-null on tap.
            Point point = MainMapExActivity.getInstance().getNaviController().getCarPoint();
            double latitude = DeviceUtils.fromCoordinate5(point.y);
            double longitude = DeviceUtils.fromCoordinate5(point.x);
            parentHandler.cityActivity.startActivity( new Intent("android.intent.action.VIEW", Uri.parse("local_geo:"
                    + latitude + "," + longitude ) ) );

            parentHandler.cityActivity.finish();
        }
        // 则回到搜索界面,更新城市名称
        else if ( parentHandler.cityActivity.cityStore.getMapLevel() == 32 )
        {
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", parentHandler.cityActivity.cityStore.getStartCity());
            intent.putExtra("CITY_RESULT", bundle);
            parentHandler.cityActivity.sendBroadcast(intent);
            // The search screen is started after the broadcast is sent and before finish.
            parentHandler.cityActivity.startActivity(new Intent("yulong.intent.action.SEARCH"));
            Log.d("CP_Coolmap", "CityActivity, onListItemClick, I HAVE SEND CITY_NAME");
            parentHandler.cityActivity.finish();
        }
        else if ( parentHandler.cityActivity.cityStore.getMapLevel() == 64 )
        {
            // Level 64 sends only the broadcast and then finishes.
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", parentHandler.cityActivity.cityStore.getStartCity());
            intent.putExtra("CITY_RESULT", bundle);
            parentHandler.cityActivity.sendBroadcast(intent);
            parentHandler.cityActivity.finish();
        }
    }
}
