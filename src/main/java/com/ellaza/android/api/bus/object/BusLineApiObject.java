package com.ellaza.android.api.bus.object;

/**
 * 公交搜索结果对象<br>
 * <br>
 * 说明：<br>
 * 公交搜索结果对象，包含全部有效信息<br>
 *
 */
public class BusLineApiObject{
	/**
	 * Returned by ApiObjectConverter.toBusLineObject for line searches. Fields that are never set
	 * keep the defaults below.
	 */
	private String detail, lineLatlon, link,turnDetail;
	private String city;
	private String type ;
	/**
	 * Center starts at -1, and level, line length and station count start at 0, until a setter
	 * runs.
	 */
	private int centerLat = -1;
	private int centerLon = -1;
	private int level = 0;
	/**
	 * totalCount starts at 1, not 0, so an object that is never filled in still reports one
	 * result.
	 */
	private int  totalCount = 1 ;
	private int lineLength = 0;
	private int stationCount = 0;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getLineLength() {
		return lineLength;
	}

	public void setLineLength(int lineLength) {
		this.lineLength = lineLength;
	}

	public int getStationCount() {
		return stationCount;
	}

	public void setStationCount(int stationCount) {
		this.stationCount = stationCount;
	}

	/**
	 * 获取信息类型
	 * 
	 * @return 信息类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置信息类型
	 * 
	 * @param type
	 *            信息类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * The detailed turn info of result.
	 * 
	 * @return transfer detail information.
	 */
	public String getTurnDetail() {
		return turnDetail;
	}

	public void setTurnDetail(String turnDetail) {
		this.turnDetail = turnDetail;
	}

	/**
	 * The buses information.
	 */
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * The result's line.
	 * 
	 * @return result's coordinate.
	 */
	public String getLineLatlon() {
		return lineLatlon;
	}

	public void setLineLatlon(String lineLatlon) {
		this.lineLatlon = lineLatlon;
	}

	/**
	 * The result object coordinate.
	 * 
	 * @return result object coordinate
	 */
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getCenterLat() {
		return centerLat;
	}

	public void setCenterLat(int centerLat) {
		this.centerLat = centerLat;
	}

	public int getCenterLon() {
		return centerLon;
	}

	public void setCenterLon(int centerLon) {
		this.centerLon = centerLon;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
