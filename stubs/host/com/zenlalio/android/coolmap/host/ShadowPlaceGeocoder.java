/*
 * Stand-in for the geocoding server behind the platform geocoder (android.location.Geocoder): a
 * Robolectric shadow that names a point by the road nearest to it (province, city, district, road)
 * and finds a place or road by name, from the place data in stubs/data (see PlaceData).
 */
package com.zenlalio.android.coolmap.host;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        PlaceData.Road road = PlaceData.load(LocalServer.dataDir()).road(latitude, longitude);
        if (road != null && maxResults > 0) {
            found.add(address(road, latitude, longitude));
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        PlaceData data = PlaceData.load(LocalServer.dataDir());
        for (PlaceData.Place p : data.places) {
            PlaceData.Road road = data.road(p.lat, p.lon);
            if (found.size() < maxResults && p.name.contains(locationName) && road != null) {
                Address a = address(road, p.lat, p.lon);
                a.setFeatureName(p.name);
                found.add(a);
            }
        }
        for (PlaceData.Road r : data.roads) {
            if (found.size() < maxResults && r.name.contains(locationName)) {
                found.add(address(r, (r.lat1 + r.lat2) / 2, (r.lon1 + r.lon2) / 2));
            }
        }
        return found;
    }

    private static Address address(PlaceData.Road road, double latitude, double longitude) {
        Address a = new Address(Locale.CHINA);
        a.setCountryName("中国");
        a.setCountryCode("CN");
        // A municipality (no province in the data) is its own admin area, as Android names it.
        a.setAdminArea(road.province.isEmpty() ? road.city : road.province);
        a.setLocality(road.city);
        a.setSubLocality(road.district);
        a.setThoroughfare(road.name);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        return a;
    }
}
