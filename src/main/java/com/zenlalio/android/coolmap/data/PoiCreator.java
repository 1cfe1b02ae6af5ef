/*
 * Rebuilds POI objects from a Parcel for Android's Parcelable mechanism. The untyped Creator
 * methods hand off to the typed createPoi and newPoiArray.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

final class PoiCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createPoi(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPoiArray(size);
    }

    /**
     * Fields are read in a fixed order: byte array, int, string, int, int, string, string. The
     * writer must use the same order, or values land in the wrong fields. A null parcel gives
     * null.
     */
    public POI createPoi(Parcel source) {
        POI poi = new POI();

        if (source != null) {
            Log.d("CP_CoolMap", "createFromParcel.readByteArray()");
            // Reads the array at the length writeByteArray wrote.
            poi.extras = source.createByteArray();
            poi.naviType = source.readInt();
            poi.memo = source.readString();
            poi.lat2 = source.readInt();
            poi.lon2 = source.readInt();
            poi.name2 = source.readString();
            poi.address2 = source.readString();
        } else {
            poi = null;
        }
        return poi;
    }

    public POI[] newPoiArray(int size) {
        return new POI[size];
    }
}
