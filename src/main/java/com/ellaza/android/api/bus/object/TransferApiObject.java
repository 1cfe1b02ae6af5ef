/*
 * Carries one transfer search result. BusSearchImpl fills it from a SearchParams entry and always
 * leaves detail null.
 */
package com.ellaza.android.api.bus.object;

/**
 * 换乘结果对象<br>
 * <br>
 * 说明：<br>
 * 换乘结果对象，包含全部有效结果信息<br>
 * 
 * 
 */
public class TransferApiObject {
	private String name;
	private float distance = 0;// 若接口无返回值，则此值为0
	private String detail, link;
	private int lat = -1;// 若接口无返回值，则此值为-1
	private int lon = -1;// 若接口无返回值，则此值为-1

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getLat() {
		return lat;
	}

	/**
	 * BusSearchImpl sets lat and lon from a SearchParams start index and end index, so the values
	 * are whatever those indexes hold.
	 */
	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}
