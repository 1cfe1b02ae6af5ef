/*
 * Runs on the worker thread that MapDownloadFragment.onCreateView starts. It geocodes the last
 * known location and, on success, stores the address's admin area as the shared province name. It
 * then posts either message 209 or 208 to the download activity's handler.
 */
package com.zenlalio.android.coolmap.view;

import android.location.Address;
import android.location.Location;
import android.os.Message;

import com.zenlalio.android.coolmap.MapDownloadActivity;

class LocateCityRunnable implements Runnable {
	final MapDownloadFragment enclosingClass;

	/**
	 * Looks up the province name of the last known location in the background
	 * and notifies the download activity.
	 */
	LocateCityRunnable(MapDownloadFragment _this) {
		enclosingClass = _this;
	}

	@Override
	public void run() {

		Location location = enclosingClass.downloadData.getLastLocation();
		Address address = enclosingClass.geocoder
				.getAddressFromLocation(location);

		// With no address, 209 is still sent if a province name was stored earlier. Only when none
		// exists is 208 sent.
		if (address == null) {
			if (enclosingClass.downloadData.getProvinceName() != null) {
				
				Message message = MapDownloadActivity.getInstance().handler
						.obtainMessage();
				message.what = 209;
				
				MapDownloadActivity.getInstance().handler
						.sendMessage(message);
			} else {
				Message message = MapDownloadActivity.getInstance().handler
						.obtainMessage();
				message.what = 208;
				
				MapDownloadActivity.getInstance().handler
						.sendMessage(message);
			}
		} else {
			String provinceName = address.getAdminArea();
			// The name is stored before the message is sent, so whatever handles 209 can read the
			// new value.
			enclosingClass.downloadData.setProvinceName(provinceName);
			
			Message message = MapDownloadActivity.getInstance().handler
					.obtainMessage();
			message.what = 209;
			
			MapDownloadActivity.getInstance().handler.sendMessage(message);
		}
	}

}
