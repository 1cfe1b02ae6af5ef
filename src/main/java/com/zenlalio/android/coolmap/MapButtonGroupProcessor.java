/*
 * Supplies two map buttons, simulate and real guide, to ButtonGroupProcessor. Titles come from
 * resource ids and the other title and icon sources return null. Only the first two clicks act,
 * each running its map-controller call on a new thread through FirstButtonTask or
 * SecondButtonTask.
 */
package com.zenlalio.android.coolmap;

import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.controller.ButtonGroupProcessor;

class MapButtonGroupProcessor extends ButtonGroupProcessor {

	final MainMapExActivity activity;
	
	MapButtonGroupProcessor(MainMapExActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFirstButtonClick(View v) {
		// The dialog is shown on the calling thread before simulation starts in the background, so
		// progressDialog must already be non-null.
		activity.progressDialog.show();
		new Thread(new FirstButtonTask(this)).start();
	}

	@Override
	public void onSecondButtonClick(View v) {
		// These checks only warn; real guidance is started in either case.
		if (!Settings.Secure.isLocationProviderEnabled(activity.getContentResolver(), LocationManager.GPS_PROVIDER)) {
			Toast.makeText(activity, activity.getString(R.string.open_location_service), Toast.LENGTH_LONG).show();
		}
		if (!activity.dataPool.getNavigating()) {
			activity.mToast.show();
		}
		activity.invalidateRealLayout();
		new Thread(new SecondButtonTask(this)).start();
	}
	
	@Override
	public void onThirdButtonClick(View v) {
		// do nothing
	}

	@Override
	public void onFourthButtonClick(View v) {
		// do nothing
	}

	@Override
	public void onFifthButtonClick(View v) {
		// do nothing
	}

	@Override
	public String[] initButtonsTitleByString() {
		return null;
	}

	@Override
	public int[] initButtonsTitleByResid() {
		// The order matches the click handlers: the first title goes with simulation, the second
		// with real guidance.
		return new int[]{R.string.simulate, R.string.realguide};
	}

	@Override
	public Drawable[] initButtonsIconDrawable() {
		return null;
	}

	@Override
	public int[] initButtonsIconResId() {
		return null;
	}
}
