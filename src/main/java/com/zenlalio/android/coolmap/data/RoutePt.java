/*
 * Holds one route point as plain fields: coordinates, name and contact data, coupon text, comment
 * and fetch flags, and values such as date, state and flag. It fills the MPoiObject contract with
 * simple getters and setters, adds its own accessors for the extra fields, and is Serializable so
 * whole instances can be written as Java objects. Most strings start empty, while coordinates and
 * favID start at -1, and isEmpty reads those values to decide whether a point has a position.
 */
package com.zenlalio.android.coolmap.data;

import android.content.Context;
import android.graphics.Point;

import com.ellaza.android.MPoiObject;

import java.io.Serializable;

public class RoutePt extends MPoiObject implements Serializable{

	/**
	 * Fixed stream version; changing it makes RoutePt objects serialized before the change fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 7205371078591568985L;
	private int favID = -1;
	private int type = -1;
	private int lon = -1;
	private int lat = -1;
	private String typeName = "";
	private String name = "";
	private String address = "";
	private String phone = "";
	private String regionName = ""; // 所在小区域
	private String detail = "";
	private String link = "";
	private String couponDetail = "";// 优惠详情
	private String validInterval = "";// 优惠券的有效期
	private String couponPhone = "";
	private String couponContent = "";
	private String couponTitle = "";
	private String couponStart = "";// 优惠券的开始时间
	private String couponEnd = "";// 优惠券的结束时间
	private int dis = 0;// 菜单中距离多远
	private String direction = "";
	private String lineName = "";// 公交车路线
	private float commentCent = 0;
	private int commentCount = 0;
	private String nid = "";

	/**
	 * Both start false and change only through setGetDetailFromNet and setGetCommentFromNet; they
	 * are read with isDetailFromNet and isCommentFromNet.
	 */
	private boolean isGetDetailFromNet = false;
	private boolean isGetCommentFromNet = false;
	private String commentLink = "";
	private String comment = ""; // 周边好友点评内容
	private String number = "";

	/**
	 * date, state and flag have no initializer, so each starts at 0.
	 */
	private long date;
	private int state;
	private int flag;
	/**
	 * zoom starts at 0 and, unlike date, state and flag, is carried over by copy.
	 */
	private int zoom = 0;

	public RoutePt() {
	}

	/**
	 * 进行自由对象赋值拷贝
	 */
	public static RoutePt copy(RoutePt pt){
		// Copies only name, address, detail, favID, coordinates, link, phone, regionName, type,
		// typeName, dis, direction and zoom into a new instance. Coupon fields, comment data, nid,
		// number, lineName, date, state, flag and the fetch flags keep their defaults. A null pt
		// throws NullPointerException at the first field read.
		RoutePt pPoi = new RoutePt();
		pPoi.name = pt.name;
		pPoi.address = pt.address;
		pPoi.detail = pt.detail;
		pPoi.favID = pt.favID;
		pPoi.lat = pt.lat;
		pPoi.lon = pt.lon;
		pPoi.link = pt.link;
		pPoi.phone = pt.phone;
		pPoi.regionName = pt.regionName;
		pPoi.type = pt.type;
		pPoi.typeName = pt.typeName;
		pPoi.dis = pt.dis;
		pPoi.direction = pt.direction;
		pPoi.zoom = pt.zoom;
		return pPoi;
	}

	/**
	 * Sets only type, coordinates, name, address and phone; every other field keeps its declared
	 * default.
	 */
	private RoutePt(int type, int lon, int lat, String name, String address,
			String phoneNum) {
		this.type = type;
		this.lon = lon;
		this.lat = lat;
		this.name = name;
		this.address = address;
		this.phone = phoneNum;
	}

	/**
	 * Same as the six-argument form, and also sets favID and regionName.
	 */
	private RoutePt(int type, int lon, int lat, String name, String address,
			String phoneNum, int id, String RegionName) {
		this.type = type;
		this.lon = lon;
		this.lat = lat;
		this.name = name;
		this.address = address;
		this.phone = phoneNum;
		this.favID = id;
		this.regionName = RegionName;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public String getCouponDetail(Context context) {
		// Returns an empty string whatever the context; the stored couponDetail text is read
		// through getCouponDetailText instead.
		return new StringBuffer().toString();
	}

	@Override
	public String getDetail() {
		return detail;
	}

	@Override
	public int getDis() {
		return dis;
	}

	@Override
	public int getFavID() {
		return favID;
	}

	@Override
	public int getLat() {
		return lat;
	}

	@Override
	public String getLink() {
		return link;
	}

	@Override
	public int getLon() {
		return lon;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPhone() {
		// Null becomes an empty string here, as in getRegionName and getTypeName, because the
		// setters store null unchanged.
		return phone == null ? "" : phone;
	}

	@Override
	public Point getPoint() {
		// Point x is the longitude and y the latitude, in the same integer units as lon and lat.
		return new Point(lon, lat);
	}

	@Override
	public String getRegionName() {
		return regionName == null ? "" : regionName;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getTypeName() {
		return typeName == null ? "" : typeName;
	}

	@Override
	public boolean isEmpty() {
		// A point counts as empty if either coordinate is 0 or -1. For example, lon 0 with lat 5
		// is empty, and so is the fresh default of -1 and -1, while lon 12 with lat 5 is not.
		return lon == 0 || lat == 0 || lon == -1 || lat == -1;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void setCouponContent(String couponContent) {
		this.couponContent = couponContent;
	}

	@Override
	public void setCouponPhone(String couponPhone) {
		this.couponPhone = couponPhone;
	}

	@Override
	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public void setDis(int dis) {
		this.dis = dis;
	}

	@Override
	public void setFavID(int favID) {
		this.favID = favID;
	}

	@Override
	public void setInfoFormAddress(Context context) {
	}

	@Override
	public void setLat(int lat) {
		this.lat = lat;
	}

	@Override
	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public void setLon(int lon) {
		this.lon = lon;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public float getCommentCent() {
		return commentCent;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getNumber() {
		return number;
	}

	public String getDirection() {
		return direction;
	}

	public int getZoom() {
		return zoom;
	}

	public String getLineName() {
		return lineName;
	}

	public String getNid() {
		return nid;
	}

	public void setCommentCent(float commentCent) {
		this.commentCent = commentCent;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getCouponDetailText() {
		return couponDetail;
	}

	public String getValidInterval() {
		return validInterval;
	}

	public String getCouponPhone() {
		return couponPhone;
	}

	public String getCouponContent() {
		return couponContent;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCouponStart() {
		return couponStart;
	}

	public String getCouponEnd() {
		return couponEnd;
	}

	public boolean isDetailFromNet() {
		return isGetDetailFromNet;
	}

	public boolean isCommentFromNet() {
		return isGetCommentFromNet;
	}

	public String getCommentLink() {
		return commentLink;
	}

	public String getComment() {
		return comment;
	}

	public long getDate() {
		return date;
	}

	public int getState() {
		return state;
	}

	public int getFlag() {
		return flag;
	}

	
	
	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}

	public void setValidInterval(String validInterval) {
		this.validInterval = validInterval;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public void setCouponStart(String couponStart) {
		this.couponStart = couponStart;
	}

	public void setCouponEnd(String couponEnd) {
		this.couponEnd = couponEnd;
	}

	public void setGetDetailFromNet(boolean isGetDetailFromNet) {
		this.isGetDetailFromNet = isGetDetailFromNet;
	}

	public void setGetCommentFromNet(boolean isGetCommentFromNet) {
		this.isGetCommentFromNet = isGetCommentFromNet;
	}

	public void setCommentLink(String commentLink) {
		this.commentLink = commentLink;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
