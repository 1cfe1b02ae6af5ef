/*
 * Abstract point-of-interest record for route start, end and via points. It carries a distance,
 * favourite id, type, latitude and longitude, and text fields such as name, address, phone,
 * region, type name, detail and link. Every accessor is abstract, so subclasses decide how values
 * are stored. getPoint combines the two coordinates into one point.
 */
package com.ellaza.android;

import android.content.Context;
import android.graphics.Point;

/**
 * 兴趣点(POI)的抽象描述: 路线的起点、终点和途经点。坐标为 1E5 整数 (lon = x, lat = y)。
 */
public abstract class MPoiObject {

	public abstract int getDis();

	public abstract void setDis(int dis);

	public abstract int getFavID();

	public abstract void setFavID(int favID);

	public abstract int getType();

	public abstract void setType(int type);

	/**
	 * A latitude of 39.90000 degrees is held as 3990000 in this 1E5 integer form.
	 */
	public abstract int getLat();

	public abstract void setLat(int lat);

	public abstract int getLon();

	public abstract void setLon(int lon);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getAddress();

	public abstract void setAddress(String address);

	public abstract String getPhone();

	public abstract void setPhone(String phone);

	public abstract String getRegionName();

	public abstract void setRegionName(String regionName);

	public abstract String getTypeName();

	public abstract void setTypeName(String typeName);

	public abstract String getDetail();

	public abstract void setDetail(String detail);

	public abstract String getLink();

	public abstract void setLink(String link);

	/**
	 * 坐标点, x = lon, y = lat
	 */
	public abstract Point getPoint();

	/**
	 * 坐标未设置时为 true
	 */
	public abstract boolean isEmpty();

	/**
	 * Takes a Context, so implementations can build the coupon text from resources.
	 */
	public abstract String getCouponDetail(Context context);

	public abstract void setInfoFormAddress(Context context);

	public abstract void setCouponPhone(String couponPhone);

	public abstract void setCouponContent(String couponContent);
}
