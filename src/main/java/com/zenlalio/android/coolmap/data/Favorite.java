/*
 * Carries one POI through a Parcel and names the string keys used for a stored favorite, next to
 * the _ID and _COUNT names inherited from BaseColumns. writeToParcel writes the POI as a single
 * value and the Parcel constructor reads that same value back, so both sides must change together.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class Favorite implements Parcelable, BaseColumns {

	public Favorite() {}

	/**
	 * Reads back the one value written by writeToParcel; the class loader lets the Parcel find the
	 * POI class, and a null POI comes back as null.
	 */
	Favorite(Parcel o) {
		poi = (POI) o.readValue(Favorite.class.getClassLoader());
	}

	public static final String NAME = "name";
	public static final String ADDRESS = "address";
	public static final String LAT = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String TYPE = "type";
	public static final String REGION = "region";	
	public static final String PHONE = "phone";
	public static final String DATE = "date";
	public static final String NID = "nid";
	public static final String DETAIL = "detail";
	public static final String CITY = "city";
	public static final String LINK = "link";
	public static final String COMMENT_CENT = "comment_cent";
	public static final String COMMENT_COUNT = "comment_count";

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

	public static final Parcelable.Creator CREATOR = new FavoriteCreator();

}
