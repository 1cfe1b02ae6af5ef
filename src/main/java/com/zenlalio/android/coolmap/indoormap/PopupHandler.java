/*
 * Shows or hides StoreListView's popup, choosing by msg.arg1: 0 copies the side bar's popupText
 * into the popup and shows it centered over mainLayout, 1 dismisses it, and any other value is
 * ignored.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

class PopupHandler extends Handler {
	final StoreListView storeListView;
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.arg1)
		{
			case 0:
				storeListView.popupText.setText(storeListView.sideBar.popupText);
				storeListView.mPopupWindow.showAtLocation(storeListView.mainLayout,
						Gravity.CENTER, 0, 0);
				break;
			case 1:
				storeListView.mPopupWindow.dismiss();
				break;
		}
		super.handleMessage(msg);
	}
	/**
	 * The implicit super() binds this Handler to the Looper of the thread that constructs it, so
	 * messages are handled on that thread.
	 */
	PopupHandler(StoreListView mStoreListView) {
		this.storeListView = mStoreListView;
	}
}
