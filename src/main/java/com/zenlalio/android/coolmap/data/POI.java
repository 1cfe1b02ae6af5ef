/*
 * Extends the library point-of-interest object with its own name, address, coordinates, navigation
 * type, memo and extra bytes, and can be written to a Parcel. Every accessor locks on the
 * instance, so a getter never reads a field while a setter on the same object is writing it.
 * writeToParcel fixes the field order that any reader must follow.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellaza.android.api.search.object.PoiObject;

public class POI extends PoiObject implements Parcelable, Cloneable {
	
	public POI() {}

	public Object clone() throws CloneNotSupportedException {
		return (POI) super.clone();
	}

	/**
	 * A null array is ignored, so extras keeps its previous value and this setter never makes it
	 * null.
	 */
	public void setExtras(byte[] bytes) {
		synchronized (this) {
			if (bytes != null) {
				extras = bytes;
			}
		}
	}
	
	public byte[] getExtras() {
		synchronized (this) {
			return extras;
		}
	}
	
	public void setNaviType(int naviType) {
		synchronized (this) {
			this.naviType = naviType;
		}
	}
	
	public int getNaviType() {
		synchronized (this) {
			return this.naviType;
		}
	}
	
	public void setMemo(String memo) {
		synchronized (this) {
			this.memo = memo;
		}
	}
	
	public String getMemo() {
		synchronized (this) {
			return this.memo;
		}
	}	
	
	public int getLat() {
		synchronized (this) {
			return this.lat2;
		}
	}

	public void setLat(int lat) {
		synchronized (this) {
			this.lat2 = lat;
		}
	}

	public int getLon() {
		synchronized (this) {
			return this.lon2;
		}
	}

	public void setLon(int lon) {
		synchronized (this) {
			this.lon2 = lon;
		}
	}

	/**
	 * Returns this class's own name2 field, not a name stored by the superclass; getAddress works
	 * the same way with address2.
	 */
	@Override
	public String getName() {
		synchronized (this) {
			return this.name2;
		}
	}

	public void setName(String name) {
		synchronized (this) {
			this.name2 = name;
		}
	}
	
	@Override
	public String getAddress() {
		synchronized (this) {
			return this.address2;
		}
	}

	public void setAddress(String addr) {
		synchronized (this) {
			this.address2 = addr;
		}
	}
	
	/*
	 * Parcelable interface
	 */
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes extras, naviType, memo, lat2, lon2, name2 and address2 in that order, so a reader
	 * must read the same types in the same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(extras);
		dest.writeInt(naviType);
		dest.writeString(memo);		
		dest.writeInt(lat2);
		dest.writeInt(lon2);
		dest.writeString(name2);
		dest.writeString(address2);
	}

	byte[] extras = new byte[] { 0, 0, 0, 0, 0, 0 };
	int naviType = -1;
	String memo = "";
	
	int lat2 = -1;
	int lon2 = -1;
	String name2 = "";
	String address2 = "";

	public static final Parcelable.Creator CREATOR = new PoiCreator();

}
