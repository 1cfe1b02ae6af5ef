/*
 * A route waypoint, built by MNativeNaviApi.updateRoutePlan from a name and integer coordinates.
 * Of the MPoiObject accessors it backs only the name and coordinates; the others return 0 or null
 * and their setters store nothing. Instances order by nOnRoadIndex through compareTo.
 */
package com.ellaza.android.naviengine.offline;

import android.content.Context;
import android.graphics.Point;

import com.ellaza.android.MPoiObject;

public class MWayPointPoi extends MPoiObject implements Comparable<Object> {

	public String name;

	/**
	 * -1 marks an unset coordinate, which isEmpty treats as empty.
	 */
	public int x = -1;
	public int y = -1;
	/**
	 * Read only by compareTo here, which sorts by it.
	 */
	public int nOnRoadIndex;

	@Override
	public int getDis() {
		return 0;
	}

	@Override
	public void setDis(int value) {
	}

	@Override
	public int getFavID() {
		return 0;
	}

	@Override
	public void setFavID(int value) {

	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void setType(int value) {

	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		// Makes a new String from the argument. A null name throws NullPointerException.
		this.name = new String(name);

	}

	@Override
	public String getPhone() {
		return null;
	}

	@Override
	public void setPhone(String value) {

	}

	@Override
	public String getTypeName() {
		return null;
	}

	@Override
	public void setTypeName(String value) {

	}

	@Override
	public int getLon() {
		return x;
	}

	@Override
	public int getLat() {
		return y;
	}

	@Override
	public void setLon(int value) {
		x = value;
	}

	@Override
	public void setLat(int value) {
		y = value;
	}

	@Override
	public String getRegionName() {
		return null;
	}

	@Override
	public void setRegionName(String name) {

	}

	@Override
	public Point getPoint() {
		// A new Point on each call, so a caller changing it leaves x and y untouched.
		return new Point(x, y);
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public void setAddress(String value) {

	}

	@Override
	public String getLink() {
		return null;
	}

	@Override
	public void setLink(String value) {

	}

	@Override
	public String getDetail() {
		return null;
	}

	@Override
	public void setDetail(String value) {

	}

	@Override
	public String getCouponDetail(Context context) {
		return null;
	}

	@Override
	public void setCouponContent(String value) {
	}

	@Override
	public void setCouponPhone(String value) {
	}

	@Override
	public void setInfoFormAddress(Context context) {

	}

	@Override
	public boolean isEmpty() {
		// Examples: (0, 5) and (-1, 5) are empty, while (3, 5) is not.
		return x == 0 || y == 0 || x == -1 || y == -1;
	}

	@Override
	public int compareTo(Object another) {
		// The cast throws ClassCastException for any other type. Example: indexes 3 and 7 give −4,
		// so the first sorts earlier.
		MWayPointPoi item2 = (MWayPointPoi) another;

		return this.nOnRoadIndex - item2.nOnRoadIndex;

	}

}
