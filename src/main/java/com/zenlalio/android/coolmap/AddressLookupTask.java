/*
 * Resolves a city name for the point held in the map activity's lastLat and lastLon on a
 * background thread, then passes control back by posting message 191 to the activity's bridge
 * handler. It asks the platform Geocoder for at most one address and uses the configured city name
 * when no locality comes back. Placeholder query labels are cleared, so the handler that receives
 * 191 runs its near search with an empty keyword.
 */
package com.zenlalio.android.coolmap;

import android.location.Address;
import android.location.Geocoder;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Locale;

class AddressLookupTask implements Runnable {
    final MapViewLoadListener outerListener;
    
    AddressLookupTask(MapViewLoadListener maploadlistener) {
        outerListener = maploadlistener;
    }

    public void run() {
        Address address = null;
        outerListener.mapActivity.lastSource = null;
        try {
            Geocoder geocoder = new Geocoder(MapViewActivity.instance, Locale.getDefault());
            List<Address> list =
                geocoder.getFromLocation(outerListener.mapActivity.lastLat, outerListener.mapActivity.lastLon, 1);

            // An empty result list makes get(0) throw; the catch below absorbs it and address
            // stays null.
            address = (Address) list.get(0);
        } catch (Exception exception) {
            Log.e("CP_Coolmap", (new StringBuilder()).append("getAddressFromLocation gets an exception: ")
                .append(exception.getMessage()).toString());
            exception.printStackTrace();
        }
        // A null address, a null locality or the literal text "null" all fall back to the
        // configured city.
        if (address == null || address.getLocality() == null || "null".equals(address.getLocality())) {
            outerListener.mapActivity.lastSource = outerListener.mapActivity.appConfig.getCityName();
        } else {
            outerListener.mapActivity.lastSource = address.getLocality();
        }
        // These are the two labels given to the current-location and tapped-point popups, so they
        // are not sent on as a search keyword.
        if ((outerListener.mapActivity.getString(R.string.my_point)).equals(outerListener.mapActivity.lastQuery)
            || (outerListener.mapActivity.getString(R.string.map_point)).equals(outerListener.mapActivity.lastQuery)) {
            outerListener.mapActivity.lastQuery = "";
        }
        // Any pending 191 is removed first, so at most one near search stays queued.
        outerListener.mapActivity.bridge.removeMessages(191);
        Message message = outerListener.mapActivity.bridge.obtainMessage();
        message.what = 191;
        outerListener.mapActivity.bridge.sendMessage(message);
    }
}
