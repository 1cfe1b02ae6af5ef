/*
 * Holds a POI as int lon/lat plus text fields, and implements the MPoiObject accessors with plain
 * field reads and writes. lon, lat, favID and type start at -1, and isEmpty treats -1 or 0 on
 * either coordinate as having no position. clonePOI builds a new instance that copies only part of
 * the fields. Three getters turn a stored null into an empty string; the other getters return
 * whatever was stored.
 */
package com.ellaza.android.naviengine;

import android.content.Context;
import android.graphics.Point;

import com.ellaza.android.MPoiObject;

import java.io.Serializable;

/**
 * 
 * 用户查询结果中的兴趣点POI类(多个兴趣点的描述信息)
 * 
 */
public class RoutePoiObject extends MPoiObject implements Serializable {

	/**
	 * Java serialization compares this value, so changing it makes data serialized before the
	 * change fail to load.
	 */
	private static final long serialVersionUID = 7205371078591568985L;

	private int favID = -1;
	private int type = -1;
	/**
	 * -1 marks an unset coordinate; isEmpty relies on that value.
	 */
	private int lon = -1;
	private int lat = -1;
	private String typeName = "";
	private String name = "";
	private String address = "";
	private String phone = "";
	private String regionName = "";
	private String detail = "";
	private String link = "";

	/**
	 * Public fields like this one and the coupon strings are not copied by clonePOI, so a clone
	 * gets their defaults.
	 */
	public long date;
	public int flag;
	public int state;

	public String couponDetail = "";

	public String validInterval = "";
	public String couponPhone = "";
	public String couponContent = "";
	public String couponTitle = "";
	public String couponStart = "";
	public String couponEnd = "";
	private int zoom;
	private int dis = 0;
	private String direction = "";
	private String lineName = "";

	/**
	 * Leaves every field at its initializer: coordinates and ids are -1 and the strings are empty.
	 */
	public RoutePoiObject() {

	}

	// 兴趣点对象的赋值
	private RoutePoiObject(int _type, int _lon, int _lat, String _name,
			String _address, String _phone) {

		type = _type;
		lon = _lon;
		lat = _lat;
		name = _name;
		address = _address;
		phone = _phone;
	}

	// 兴趣点对象的赋值
	private RoutePoiObject(int _type, int _lon, int _lat, String _name,
			String _address, String _phone, int _favID, String _regionName) {

		// Only callable inside this class. Unlike the six-argument form, this one also sets favID
		// and regionName.
		type = _type;
		lon = _lon;
		lat = _lat;
		name = _name;
		address = _address;
		phone = _phone;
		favID = _favID;
		regionName = _regionName;
	}

	@Override
	public void setFavID(int _favID) {
		favID = _favID;
	}

	@Override
	public int getFavID() {
		return favID;
	}

	@Override
	public void setType(int _type) {

		type = _type;
	}

	@Override
	public int getType() {

		return type;
	}

	@Override
	public void setLon(int _lon) {

		lon = _lon;
	}

	@Override
	public int getLon() {

		return lon;
	}

	@Override
	public void setLat(int _lat) {

		lat = _lat;
	}

	@Override
	public int getLat() {

		return lat;
	}

	@Override
	public void setName(String _name) {

		name = _name;
	}

	@Override
	public String getName() {

		return name;
	}

	@Override
	public void setAddress(String _address) {

		address = _address;
	}

	@Override
	public String getAddress() {

		return address;
	}

	@Override
	public void setPhone(String _phone) {

		phone = _phone;
	}

	@Override
	public String getPhone() {
		// A stored null phone is returned as an empty string, while getName and getAddress pass a
		// null through unchanged.
		return phone != null ? phone : "";
	}

	@Override
	public void setRegionName(String _regionName) {
		regionName = _regionName;
	}

	@Override
	public String getRegionName() {

		return regionName != null ? regionName : "";
	}

	@Override
	public String getDetail() {

		return detail;
	}

	@Override
	public void setDetail(String detail) {

		this.detail = detail;
	}

	@Override
	public String getLink() {

		return link;
	}

	@Override
	public void setLink(String link) {

		this.link = link;
	}

	@Override
	public void setTypeName(String _typeName) {
		typeName = _typeName;
	}

	@Override
	public String getTypeName() {

		return typeName != null ? typeName : "";
	}

	@Override
	public void setInfoFormAddress(Context context) {
	
	}

	@Override
	public String getCouponDetail(Context context) {
		StringBuffer coupon = new StringBuffer();
		return coupon.toString();
	}

	@Override
	public boolean isEmpty() {

		// For example, lon=116, lat=0 gives true, and the default lon=-1 gives true; any other
		// negative value, such as lat=-5, counts as a position.
		return lon == 0 || lat == 0 || lon == -1 || lat == -1;
	}

	/**
	 * Copies 14 fields: name, address, detail, favID, lat, lon, link, phone, regionName, type,
	 * typeName, dis, direction and zoom. The public fields, lineName, number, comment data and nid
	 * keep their defaults in the copy. A null res throws NullPointerException.
	 */
	public static RoutePoiObject clonePOI(RoutePoiObject res) {

		RoutePoiObject poi = new RoutePoiObject();
		poi.name = res.name;
		poi.address = res.address;
		poi.detail = res.detail;
		poi.favID = res.favID;
		poi.lat = res.lat;
		poi.lon = res.lon;
		poi.link = res.link;
		poi.phone = res.phone;
		poi.regionName = res.regionName;
		poi.type = res.type;
		poi.typeName = res.typeName;
		poi.dis = res.dis;
		poi.direction = res.direction;
		poi.zoom = res.zoom;
		return poi;
	}

	@Override
	public Point getPoint() {

		// Builds a new Point on each call with x as lon and y as lat, so changing the returned
		// Point does not move this POI.
		return new Point(lon, lat);
	}

	/**
	 * These flags start false and are not carried over by clonePOI.
	 */
	public boolean isGetDetailFromNet = false;
	public boolean isGetCommentFromNet = false;
	public String commentLink = "";
	public String comment = "";
	public String number = "";

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDirection() {
		return this.direction;
	}

	@Override
	public void setCouponPhone(String _couponPhone) {
		couponPhone = _couponPhone;

	}

	@Override
	public void setCouponContent(String _couponContent) {

		couponContent = _couponContent;
	}

	public void setZoom(int z) {
		this.zoom = z;
	}

	public int getZoom() {
		return zoom;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	
	private float commentCent = 0.0f;
	private int commentCount = 0;
	private String nid = "";
	
	public float getCommentCent() {
		return commentCent;
	}

	public void setCommentCent(float commentCent) {
		this.commentCent = commentCent;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	@Override
	public int getDis() {
		return dis;
	}

	@Override
	public void setDis(int d) {
		this.dis = d;
	}
	
}
