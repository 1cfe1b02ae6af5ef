/*
 * Shows the nearby-search tab and starts loading its search types when the view is created. With
 * the offline engine enabled, the types are loaded through the search activity's location helper.
 * Otherwise message 40 is posted to the search activity's nearbyHandler, but only when both the
 * activity and that handler exist.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.SearchActivity;
import com.zenlalio.android.coolmap.data.MapState;

public class TabAroundFragment extends Fragment{

	/**
	 * This is the shared MapState from the application, read only to pick the offline or online
	 * path.
	 */
	private MapState dataStore;

	/**
	 * The Context argument is not stored. Both constructors end in the same state.
	 */
	public TabAroundFragment(Context context) {
		dataStore = CoolmapApplication.getInstance().getSettings();
	}

	public TabAroundFragment() {
		dataStore = CoolmapApplication.getInstance().getSettings();
	}
    @Override      
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);   


	}
    @Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	
		View tabView = inflater.inflate(R.layout.tab_around, container, false);
		if (dataStore.getOfflineEngine() == true) {
		   // Offline, the types are loaded directly rather than through a handler message.
		   SearchActivity.getInstance().getLocationHelper().loadNearSearchTypes();
	    } else {
		   if (SearchActivity.getInstance() != null) {
			  if (SearchActivity.getInstance().nearbyHandler != null) {
				 Log.d("CP_Coolmap",
						"TabAround.onCreateView.sendMessage(Messages.MSG_SCH_TYPE)");
				 // 40: search type message
				 SearchActivity.getInstance().nearbyHandler.removeMessages(40);
				 // Earlier queued 40 messages are removed first, so recreating the view leaves a
				 // single request pending.
				 Message message = SearchActivity.getInstance().nearbyHandler.obtainMessage();
				 message.what = 40;
				 SearchActivity.getInstance().nearbyHandler.sendMessage(message);
			  }
		    }
	   }

	   return tabView;
   }



}
