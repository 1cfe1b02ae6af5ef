/*
 * Handles GPS provider fixes. Each usable fix is stored in the shared MapState, the state is
 * marked as navigating, the GPS staleness counter is reset, and the fix goes to LocationCenter's
 * listener as an offline fix and to GPSActivity when one exists. Provider events are passed
 * straight on to the listener.
 */
package com.zenlalio.android.coolmap.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zenlalio.android.coolmap.GPSActivity;

class GpsLocationListener implements LocationListener {
    final LocationCenter locationCenter;

    GpsLocationListener(LocationCenter locationCenter)
    {
      this.locationCenter = locationCenter;
    }
    
    @Override
	public void onLocationChanged(Location location) {
		// A latitude or longitude of exactly 0.0 is treated as no fix and dropped.
		if ((location == null) || (location.getLatitude() == 0.0D)
				|| (location.getLongitude() == 0.0D)) {
			return;
		}

		this.locationCenter.locationStore.setLocation(location);
		this.locationCenter.locationStore.setNavigating(true);
		// Resetting the counter restarts FixCheckHandler's window before it clears the navigating
		// flag.
		this.locationCenter.gpsFixCount = 0;
		this.locationCenter.listener.onLocationChanged(location, false);

		if (GPSActivity.getInstance() != null) {
			GPSActivity.getInstance().updateLocation(location);
		}

	}

    @Override
	public void onProviderDisabled(String provider)
    {
      this.locationCenter.listener.onProviderDisabled(provider);
    }

    @Override
	public void onProviderEnabled(String provider)
    {
      this.locationCenter.listener.onProviderEnabled(provider);
    }

    @Override
	public void onStatusChanged(String provider, int status, Bundle extras)
    {
      this.locationCenter.listener.onStatusChanged(provider, status, extras);
    }
  }
