/*
 * Handles the message with what 49 for CityActivity: it stops the locate timer, hides the progress
 * view, and sets localCityText from cityStore's navigating flag, location validity and start city.
 * Exactly one of three results is shown: a locate-failure hint that depends on whether GPS is
 * enabled, the city name made clickable, or an address-failure hint that depends on network state.
 * Every message, including 49, is also passed to Handler.handleMessage at the end.
 */
package com.zenlalio.android.coolmap;

import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.net.DeviceUtils;

class LocateHandler extends Handler
{
    final CityActivity cityActivity;

    LocateHandler( CityActivity cityActivity )
    {
        this.cityActivity = cityActivity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
        case 49:
            cityActivity.stopLocateTimer();
            cityActivity.findViewById(R.id.get_cityname_progress).setVisibility(View.GONE);
            Log.d( "CP_Coolmap", "isFixed: " + cityActivity.cityStore.getNavigating() + " isNetFixed: "
                    + cityActivity.cityStore.getLocationValid() + " LocalCity: " + cityActivity.cityStore.getStartCity() );
            /** 定位失败且无城市名, 根据GPS是否开启给出提示 */
            if ( ( ! cityActivity.cityStore.getNavigating() ) && ( ! cityActivity.cityStore.getLocationValid() )
                    && "".equals( cityActivity.cityStore.getStartCity() ) )
            {
                // Settings.Secure.isLocationProviderEnabled reports whether the GPS provider is
                // switched on in system settings.
                boolean gpsProviderEnabled = Settings.Secure.isLocationProviderEnabled(
                        cityActivity.getContentResolver(), LocationManager.GPS_PROVIDER );
                if ( gpsProviderEnabled )
                {
                    cityActivity.localCityText.setText(cityActivity.getString(R.string.LocateFail) );
                }
                else
                {
                    cityActivity.localCityText.setText(cityActivity.getString(R.string.LocateFail_noOpenGPS) );
                }
            }
            /** 有定位城市名, 则显示并可点击: */
            else if ( ( ! cityActivity.cityStore.getNavigating() && ! cityActivity.cityStore.getLocationValid() )
                    || !"".equals( cityActivity.cityStore.getStartCity() ) )
            {
                cityActivity.localCityText.setTextColor(Color.BLACK);
                cityActivity.localCityText.setText(cityActivity.cityStore.getStartCity());
                // The retry listener reads the start city again at tap time rather than reusing
                // the text set here.
                cityActivity.localCityLayout.setOnClickListener( new LocateRetryClickListener( this ) );
            }
            // 定位成功但无城市名, 则提示地址解析失败, 并根据网络状态区分提示
            else
            {
                // The network counts as usable when mobile data is enabled and a network is
                // connected, or when Wi-Fi is connected. For example, mobile data on but
                // unconnected with Wi-Fi off gives the no-network message.
                if ( ( DeviceUtils.isMobileDataEnabled( cityActivity.mContext ) && DeviceUtils
                        .isNetworkConnected( cityActivity.mContext ) ) || DeviceUtils.isWifiConnected( cityActivity.mContext ) )
                {
                    cityActivity.localCityText.setText(cityActivity.getString(R.string.AnalyseAddressFail) );
                }
                else
                {
                    cityActivity.localCityText.setText(cityActivity.getString(R.string.AnalyseAddressFail_noNetwork) );
                }
            }
            break;
        default:
            break;
        }

        super.handleMessage( msg );
    }
}
