/*
 * Pairs the library point-of-interest base type with a separately held POI, and names the string
 * keys for a saved shortcut, including navigation type, image and note name, next to BaseColumns'
 * _ID. Only that held POI goes into a Parcel: writeToParcel writes it as one value and the Parcel
 * constructor reads it back, so fields inherited from the base type are not parcelled.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.ellaza.android.api.search.object.PoiObject;

public class Shortcut extends PoiObject implements Parcelable, BaseColumns {

	public Shortcut() {}

	Shortcut(Parcel o) {
		poi = (POI) o.readValue(Shortcut.class.getClassLoader());
	}

	public static final String NAME = "name";
	public static final String ADDRESS = "address";
	public static final String LAT = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String TYPE = "type";
	public static final String NID = "nid";
	public static final String NAVI_TYPE = "navitype";
	public static final String IMG = "img";
	public static final String NOTE_NAME = "notename";

	public void setPoi(POI Poi) {
		this.poi = Poi;
	}

	public POI getPoi() {
		return this.poi;
	}

	/*
	 * Parcelable interface
	 */

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(poi);
	}

	private POI poi = null;

	public static final Parcelable.Creator CREATOR = new ShortcutCreator();

}
