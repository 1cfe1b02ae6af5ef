/*
 * Handles the choose-city button on the map download info screen. Without a Wi-Fi connection it
 * shows the no-Wi-Fi dialog. Otherwise it opens the map download screen, first falling back to
 * internal storage when no external card is present.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.stats.MapDownloadHelper;

class CitySelectClickListener implements android.view.View.OnClickListener
{
    final MapDownloadInfoActivity activity;
    CitySelectClickListener(MapDownloadInfoActivity mapdownloadinfoactivity)
    {
        activity = mapdownloadinfoactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == R.id.btn_xuanzechengshi) {
        	MapDownloadHelper mdh = new MapDownloadHelper(activity);
//  		用户手动设置禁用wifi时，提示用户。
        	if(!MapDownloadHelper.isWifiConnected(MapDownloadInfoActivity.sInstance))
        	{
        		activity.showNoWifiDialog();
        	}else
        	{
        		//如果外置SD卡不存在
        		if(!MapDownloadHelper.isExternalStoragePresent())
           		{          						
        			   //未使用内置存储时切换到内置存储
        			   if(!activity.storagePrefs.isMapPath())
        			   {    				   
        				   	// External storage is selected but absent, so a toast is shown, the
        				   	// spinner returns to its first entry, internal storage is chosen and
        				   	// the address text becomes the internal map path; the download screen
        				   	// is not opened in this case.
        				   	Toast.makeText(MapDownloadInfoActivity.sInstance, com.zenlalio.android.coolmap.R.string.mapdownloadexternalsdnotexist, Toast.LENGTH_SHORT).show();
           			   			activity.sdSpinner.setSelection(0);
    		      		activity.storagePrefs.setMapPath(true);
    		      		activity.config.setAddressText(activity.config.getPostalCode());
             			   }else{
             				   Intent intent = new Intent();
            				   intent.setAction("yulong.intent.action.MAPDOWNLOAD");
            				   activity.startActivity(intent);
             			   }
           		} else {
           			Intent intent = new Intent();
           			intent.setAction("yulong.intent.action.MAPDOWNLOAD");
           			activity.startActivity(intent);
           		}
        	}      
		}
    }
}
