/*
 * Handles network provider fixes. Each usable fix marks the location as valid and resets the
 * network staleness counter. The fix itself is stored and forwarded as an online fix only while
 * GPS is not navigating, so GPS fixes take precedence. Provider events are passed on only when a
 * listener is set.
 */
package com.zenlalio.android.coolmap.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class NetworkLocationListener implements LocationListener
{
  final LocationCenter locationCenter;

  NetworkLocationListener(LocationCenter locationCenter)
  {
    this.locationCenter = locationCenter;
  }

  public void onLocationChanged(Location location)
  {
    if ((location == null) || (location.getLatitude() == 0.0D) || (location.getLongitude() == 0.0D)) {
      return;
    }
    
    // This is true only for the first network fix after both GPS navigation and location validity
    // were lost, and that fix sets the guide-shown flag.
    if ((!this.locationCenter.locationStore.getNavigating()) && (!this.locationCenter.locationStore.getLocationValid())) {
      this.locationCenter.locationStore.setGuideShown(true);
    }
    
    this.locationCenter.locationStore.setLocationValid(true);
    this.locationCenter.networkFixCount = 0;
    if (!this.locationCenter.locationStore.getNavigating()) {
      this.locationCenter.locationStore.setLocation(location);
      if (this.locationCenter.listener != null) {
        this.locationCenter.listener.onLocationChanged(location, true);
      }
    }
  }

  public void onProviderDisabled(String provider)
  {
    if (this.locationCenter.listener != null)
      this.locationCenter.listener.onProviderDisabled(provider);
  }

  public void onProviderEnabled(String provider)
  {
    if (this.locationCenter.listener != null)
      this.locationCenter.listener.onProviderEnabled(provider);
  }

  public void onStatusChanged(String provider, int status, Bundle extras)
  {
    if (this.locationCenter.listener != null)
      this.locationCenter.listener.onStatusChanged(provider, status, extras);
  }
}
