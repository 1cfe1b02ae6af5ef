/*
 * Resolves the device's last known location into a city and a named current position, as a
 * Runnable. It reverse-geocodes the location through the activity's search engine and records the
 * city when a locality is found. It falls back to fixed coordinates when no location exists, then
 * builds a PoiObject named from the address parts or the rounded coordinates. That POI is stored
 * in the data pool under "current", and message 64 is posted to the main handler last. It reads
 * and writes the activity's fields directly.
 */
package com.zenlalio.android.coolmap;

import android.location.Address;
import android.location.Location;
import android.os.Message;
import android.util.Log;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.net.DeviceUtils;

class LocationResolveTask implements Runnable {
    
    final SearchActivity activity;
    
    LocationResolveTask(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // View.VISIBLE is 0, so this shows the address progress indicator before the lookup
        // starts.
        activity.findViewById(R.id.get_address_progress).setVisibility(0);
        Location mLocation = activity.dataPool.getLastLocation();
        Address currentAddress = activity.searchEngine.getAddressFromLocation(mLocation);
        
        // A city is recorded only when the address has a non-empty locality. Otherwise currentCity
        // and the start city keep their previous values, and message 111 is not sent.
        if (currentAddress != null && !"".equals(currentAddress.getLocality()) && currentAddress.getLocality() != null) {
            String locality = currentAddress.getLocality();
            // The locality is cut at the last occurrence of the indoormapcity string, dropping
            // that string and anything after it. For example, with locality "ABxC" and the string
            // "x", the index is 2 and currentCity becomes "AB". With no occurrence, the locality
            // is kept whole.
            int searchCityIndex_ = locality.lastIndexOf(activity.getString(R.string.indoormapcity));
            if (searchCityIndex_ == -1) {
                activity.currentCity = locality;
            } else {
                activity.currentCity = locality.substring(0, searchCityIndex_);
            }
            activity.dataPool.setStartCity(activity.currentCity);
            activity.keywordSearchCallback.sendEmptyMessage(111);
        }
        
        // 使用北京的中心坐标点
        if (mLocation == null) {
            // This fallback runs after getAddressFromLocation has already been called with the null
            // location. It only feeds the coordinate name and the POI below.
            mLocation = new Location("network");
            mLocation.setLatitude(39.907745);
            mLocation.setLongitude(116.397421);
        }
        
        String address = null;
        // Without an address, the name is the two coordinates rounded by roundCoordinate6 and
        // joined by a comma and space. The around city is then left unchanged.
        if (currentAddress == null) {
            address = DeviceUtils.roundCoordinate6(mLocation.getLatitude()) + ", "
                    + DeviceUtils.roundCoordinate6(mLocation.getLongitude());
            Log.d("CP_Coolmap", "name Lat, Lon: " + address);
        } else {
            // Each of the four parts is skipped when it is null or the literal text "null", and
            // the rest are joined with no separator. A missing locality therefore just leaves the
            // admin area followed by the sub-locality and thoroughfare.
            address = (("null".equals(currentAddress.getAdminArea()) || (currentAddress.getAdminArea() == null)) ? ""
                    : currentAddress.getAdminArea())
                    + (("null".equals(currentAddress.getLocality()) || (currentAddress.getLocality() == null)) ? ""
                            : currentAddress.getLocality())
                    + (("null".equals(currentAddress.getSubLocality()) || (currentAddress.getSubLocality() == null)) ? ""
                            : currentAddress.getSubLocality())
                    + (("null".equals(currentAddress.getThoroughfare()) || (currentAddress.getThoroughfare() == null)) ? ""
                            : currentAddress.getThoroughfare());
            Log.d("CP_Coolmap", "name Address:_" + currentAddress.getAdminArea() + "_"
                    + currentAddress.getLocality() + "_" + currentAddress.getSubLocality() + "_"
                    + currentAddress.getThoroughfare() + "_");
            Log.d("CP_Coolmap", "name Address(name):_" + address);
            
            activity.dataPool.setAroundCity(currentAddress.getLocality());
        }
        
        // The POI's coordinates come from toCoordinate5Alt, a different conversion from the
        // roundCoordinate6 values used in the name. They use the fallback point when no location
        // was available.
        PoiObject currentPOI = new PoiObject();
        currentPOI.setName(address);
        currentPOI.setLat(DeviceUtils.toCoordinate5Alt(mLocation.getLatitude()));
        currentPOI.setLon(DeviceUtils.toCoordinate5Alt(mLocation.getLongitude()));
        activity.dataPool.setCurrentPoi(currentPOI, "current");
        
        // Any pending message 64 is removed before sending, so repeated runs leave at most one
        // queued message 64 for the handler.
        activity.mainHandler.removeMessages(64);
        Message msg = activity.mainHandler.obtainMessage();
        msg.what = 64;
        activity.mainHandler.sendMessage(msg);
    }
}
