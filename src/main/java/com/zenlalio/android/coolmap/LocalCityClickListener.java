/*
 * Acts on a tap of the located-city entry in CityActivity, using cityStore's start city as the
 * city name. Like the city-list tap, it branches on the map level. Each handled level broadcasts
 * the name in a CITY_RESULT bundle and finishes the activity. Level 48 also opens a local_geo view
 * of the car position from MainMapExActivity's navigation controller, and level 32 opens the
 * search screen; other levels leave the activity open.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.net.DeviceUtils;

/**
 * 点击当前定位城市时，按来源类型发送城市广播并跳转
 *
 */
class LocalCityClickListener implements View.OnClickListener
{
    final CityActivity cityActivity;

    LocalCityClickListener( CityActivity cityActivity )
    {
        this.cityActivity = cityActivity;
    }

    @Override
    public void onClick( View v )
    {
        if ( cityActivity.cityStore.getMapLevel() == 48 )
        {
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", cityActivity.cityStore.getStartCity());
            intent.putExtra("CITY_RESULT", bundle);
            cityActivity.sendBroadcast(intent);

            // The car point's y becomes latitude and x becomes longitude, both through
            // fromCoordinate5. MainMapExActivity.getInstance() is dereferenced directly, so a null
            // instance throws NullPointerException on tap.
            Point point = MainMapExActivity.getInstance().getNaviController().getCarPoint();
            double latitude = DeviceUtils.fromCoordinate5(point.y);
            double longitude = DeviceUtils.fromCoordinate5 (point.x);
            Log.d( "CP_Coolmap", "initUI, mLocalCityItem.setOnClickListener: LocalCity Location: " + latitude + " " + longitude );
            // The URI takes the form local_geo:<latitude>,<longitude>, built from the two
            // converted values.
            cityActivity.startActivity( new Intent("android.intent.action.VIEW",
                    Uri.parse("local_geo:" + latitude + "," + longitude ) ) );

            cityActivity.finish();
        }
        // 则回到搜索界面,更新城市名称
        else if ( cityActivity.cityStore.getMapLevel() == 32 )
        {
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", cityActivity.cityStore.getStartCity());
            intent.putExtra("CITY_RESULT", bundle);
            cityActivity.sendBroadcast(intent);
            // Broadcast, then open search, then finish, the same order as the city-list tap uses
            // at this level.
            cityActivity.startActivity(new Intent("yulong.intent.action.SEARCH"));
            Log.d("CP_Coolmap", "CityActivity, mLocalCityItem.onListItemClick, I HAVE SEND CITY_NAME");
            cityActivity.finish();
        }
        else if ( cityActivity.cityStore.getMapLevel() == 64 )
        {
            // Level 64 broadcasts the start city and finishes, without starting another activity.
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", cityActivity.cityStore.getStartCity());
            intent.putExtra("CITY_RESULT", bundle);
            cityActivity.sendBroadcast(intent);
            cityActivity.finish();
        }
    }
}
