/*
 * Handles a tap on a city in CityActivity's list: it broadcasts the chosen city name, then acts
 * according to cityStore's map level. Each handled level puts the name in a Bundle under
 * CITY_NAME, sends it as the CITY_RESULT extra, and finishes the activity. Levels 48 and 32 also
 * start a follow-up activity; any other level does nothing. position indexes cityInfos, so the
 * list's adapter must have been built from that same array.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CityListItemClickListener implements AdapterView.OnItemClickListener
{
    final CityActivity cityActivity;

    CityListItemClickListener( CityActivity cityActivity )
    {
        this.cityActivity = cityActivity;
    }

    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        // At level 48 the map city broadcast goes out first. A VIEW intent with a nopoint_geo URI
        // is then built from the city's stored location.
        if ( cityActivity.cityStore.getMapLevel() == 48 )
        {
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", cityActivity.cityInfos[position].getName());
            intent.putExtra("CITY_RESULT", bundle);
            cityActivity.sendBroadcast(intent);

            Log.d("CP_Coolmap", "CityListClickListener.onItemClick(): City Location: "
                    + cityActivity.cityInfos[position].getLocation());
            // The location is split on a comma into latitude then longitude. For example,
            // "39.9,116.4" gives the URI nopoint_geo:39.9,116.4. A value without a comma throws
            // ArrayIndexOutOfBoundsException; a non-numeric part throws NumberFormatException.
            String[] location = cityActivity.cityInfos[position].getLocation().split(",");
            double latitude = Double.parseDouble(location[0]);
            double longitude = Double.parseDouble(location[1]);
            /** 先发广播，再去地图进行城市定位 */
            cityActivity.startActivity( new Intent( "android.intent.action.VIEW", Uri.parse( "nopoint_geo:" + latitude
                    + "," + longitude ) ) );
            cityActivity.finish();
        }
        // 则回到搜索界面,更新城市名称
        else if ( cityActivity.cityStore.getMapLevel() == 32 )
        {
            Intent intent = new Intent();
            intent.setAction("yulong.intent.action.CITYPOSITION_ACTION");
            Bundle bundle = new Bundle();
            bundle.putString("CITY_NAME", cityActivity.cityInfos[position].getName());
            intent.putExtra("CITY_RESULT", bundle);
            cityActivity.sendBroadcast(intent);
            Log.d("CP_Coolmap", "CityActivity, City_onItemClick, I HAVE SEND CITY_NAME");
            // Broadcast first, then open the search screen, then finish.
            cityActivity.startActivity(new Intent("yulong.intent.action.SEARCH"));
            cityActivity.finish();
        }
        else if ( cityActivity.cityStore.getMapLevel() == 64 )
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
            bundle.putString("CITY_NAME", cityActivity.cityInfos[position].getName());
            intent.putExtra("CITY_RESULT", bundle);
            cityActivity.sendBroadcast(intent);
            Log.d("CP_Coolmap", "cityActivity from slibleft select cityname = "
                    + cityActivity.cityInfos[position].getName());
            cityActivity.finish();
        }
    }
}
