/*
 * Resolves the last known location into an address, builds a point of interest named after it and
 * publishes it as the current point, then signals locationListener with message 49. CityActivity
 * supplies every collaborator: cityStore holds the location and receives the start city and the
 * point, and cityCallbackHelper does the address lookup. Nothing is stored or sent unless the
 * location and a usable locality are both present.
 */
package com.zenlalio.android.coolmap;

import android.location.Address;
import android.location.Location;
import android.os.Message;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.net.DeviceUtils;

class LocateCurrentPoiTask implements Runnable {

	final CityActivity activity;

	LocateCurrentPoiTask(CityActivity cityactivity) {
		this.activity = cityactivity;
	}

	@Override
	public void run() {
		Location location = activity.cityStore.getLastLocation();
		Address address = activity.cityCallbackHelper.getAddressFromLocation(location);
		// The literal string "null" is rejected the same way as a real null, here and for each
		// optional part below.
		if (location != null && address != null && address.getLocality() != null
				&& !"null".equals(address.getLocality())) {
			// Parts are joined with no separator and missing ones are skipped. Admin area "A",
			// locality "B", no sub-locality and thoroughfare "C" give "ABC".
			String s = "";
			if (address.getAdminArea() != null && !"null".equals(address.getAdminArea())) {
				s = (new StringBuilder()).append(s).append(address.getAdminArea()).toString();
			}
			s = (new StringBuilder()).append(s).append(address.getLocality()).toString();
			if (address.getSubLocality() != null && !"null".equals(address.getSubLocality())) {
				s = (new StringBuilder()).append(s).append(address.getSubLocality()).toString();
			}
			if (address.getThoroughfare() != null && !"null".equals(address.getThoroughfare())) {
				s = (new StringBuilder()).append(s).append(address.getThoroughfare()).toString();
			}
			activity.cityStore.setStartCity(address.getLocality());
			activity.visible = true;

			PoiObject poi = new PoiObject();
			poi.setName(s);
			poi.setLat(DeviceUtils.toCoordinate5Alt(location.getLatitude()));
			poi.setLon(DeviceUtils.toCoordinate5Alt(location.getLongitude()));
			activity.cityStore.setCurrentPoi(poi, "current");
			// Removing any queued 49 before sending leaves a single pending message.
			activity.locationListener.removeMessages(49);
			Message message = activity.locationListener.obtainMessage();
			message.what = 49;
			activity.locationListener.sendMessage(message);
		}
	}
}
