/*
 * Toggles the sliding main panel: each click starts a SlideAsyncTask that moves the right layout
 * by the activity's distance, positive when the layout sits at x = 0 and negative otherwise.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;
import android.view.View;

class ActionBarLeftClickListener implements View.OnClickListener{

	final MainMapExActivity activity;
	
	ActionBarLeftClickListener(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.d("CP_Coolmap", "mActionBarLeft.onClick()");
		SlideAsyncTask slideTask = new SlideAsyncTask(activity);
		if(activity.mainRightLayout.getX() == 0){
			Log.d("CP_Coolmap", "mRightMainLayout.getX() == 0");
			slideTask.execute(activity.distance);
		}
		else{
			Log.d("CP_Coolmap", "mRightMainLayout.getX() != 0");
			slideTask.execute(-activity.distance);
		}
	}

}
