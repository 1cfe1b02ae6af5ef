/*
 * Opens the phone dialer with the store's number when the call icon on the store detail screen is
 * tapped.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
	final StoreDetailActivity activity;
	CallClickListener(final StoreDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View arg0) {
		
		// telView stays null until showStoreInfo finds a non-empty number, so a tap before that
		// does nothing.
		if(activity.telView != null)
		{
			String telString = "tel:" +activity.telView.getText().toString();
			// ACTION_DIAL only fills in the dialer; the user still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);  
			Uri data = Uri.parse(telString);   
			intent.setData(data);  
			activity.startActivity(intent);
		}
		
	}
}
