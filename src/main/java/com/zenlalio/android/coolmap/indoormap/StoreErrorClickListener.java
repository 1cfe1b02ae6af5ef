/*
 * Opens the error type dialog for reporting a problem with this store, passing the store id as the
 * brand id; without a store id the tap does nothing.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class StoreErrorClickListener implements View.OnClickListener {
	final StoreDetailActivity activity;
	StoreErrorClickListener(final StoreDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View view) {
		String brandId = null;
		if(activity.storeId != null)
		{
			brandId = activity.storeId;
			CorrectionDialog.showErrorTypeDialog(activity,brandId);
		}
	}
}
