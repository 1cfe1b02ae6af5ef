/*
 * Handles a tap on a mall row by looking up the mall at that index and opening the floor selector
 * for it, with the mall id, name and city code passed in a bundle.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.diandao.mbsmap.MBSMallItemInfo;

class MallItemClickListener implements AdapterView.OnItemClickListener  {

	final MallListViewActivity activity;
	MallItemClickListener(final MallListViewActivity activity){
		this.activity = activity;
	}

    public void onItemClick(AdapterView adapterView, View view,int Index, long id)
    {

		if(activity.mallList == null)
		{
			return;
		}
		else if(activity.mallList.size() > Index)
		{
			// Only reached when Index is inside mallList, so get cannot run past its end.
			MBSMallItemInfo mallItemInfo = (MBSMallItemInfo)activity.mallList.get(Index);
	        // A missing item or a missing id leaves the tap without effect, so
	        // FloorSelectorActivity is only started with a mall id.
	        if(mallItemInfo == null || mallItemInfo.mId == null)
	        {
	        }
	        else
	        {
	            Intent intent = new Intent();
	            Bundle mBundle = new Bundle();
	            String mallId = mallItemInfo.mId;
	            // mallName is passed as the item holds it and may be null.
	            mBundle.putString("mallId",mallId);
	            mBundle.putString("mallName", mallItemInfo.mNm);
	            mBundle.putString("cityCode", activity.cityCode);
				intent.setClass(activity.mContext, FloorSelectorActivity.class);
	            intent.putExtras(mBundle);
	            activity.startActivity(intent);
	        }
		}
    }

}
