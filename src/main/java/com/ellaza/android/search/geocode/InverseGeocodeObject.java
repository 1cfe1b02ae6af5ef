/*
 * Mutable record for a reverse-geocoding result. It holds administrative names from country down
 * to area, the nearest POI with its direction, distance and address, and the nearest road with its
 * direction, distance and level. It also keeps the queried coordinates as ints and an offline
 * flag. Fields can be filled one at a time through the setters, or all at once through set, and
 * check reports whether a city is present.
 */
package com.ellaza.android.search.geocode;

public class InverseGeocodeObject {

	private String country;
	private String province;
	private String city;
	private String area;
	private String type;
	private String poiDirection;
	/**
	 * Starts at 0 until set or setDistance supplies a value; the same holds for roadDistance.
	 */
	private int distance = 0;
	private String roadName;
	private String roadDirection;
	private int roadDistance = 0;
	private String roadLevel;
	private int lon;
	private int lat;
	private String poiName;
	private String poiCity;
	private String poiArea;
	private String poiAddress;
	/**
	 * False by default; only setOffline changes it, because set does not touch this flag.
	 */
	private boolean offline = false;

	/**
	 * 一次性进行信息保存<br>
	 * 
	 * @param country
	 * @param province
	 * @param city
	 * @param area
	 * @param poiDirection
	 * @param distance
	 * @param type
	 * @param poiArea
	 * @param poiCity
	 * @param poiName
	 * @param poiAddress
	 * @param lat
	 * @param lon
	 * @param roadName
	 * @param roadDirection
	 * @param roadDistance
	 * @param roadLevel
	 */
	public void set(String country, String province, String city, String area,
			String poiDirection, int distance, String type, String poiArea,
			String poiCity, String poiName, String poiAddress, int lat, int lon,
			String roadName, String roadDirection, int roadDistance,
			String roadLevel) {
		// The parameter order differs from the field order: lat comes before lon, and poiAddress
		// is the last of the POI strings. Callers must pass the arguments positionally in that
		// order, or the two coordinates will be swapped silently.
		this.country = country;
		this.province = province;
		this.city = city;
		this.area = area;
		this.poiDirection = poiDirection;
		this.distance = distance;
		this.type = type;
		this.poiAddress = poiAddress;
		this.poiArea = poiArea;
		this.poiCity = poiCity;
		this.poiName = poiName;
		this.lon = lon;
		this.lat = lat;
		this.roadName = roadName;
		this.roadDirection = roadDirection;
		this.roadDistance = roadDistance;
		this.roadLevel = roadLevel;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public String getRoadLevel() {
		return roadLevel;
	}

	public void setRoadLevel(String roadLevel) {
		this.roadLevel = roadLevel;
	}

	public String getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getRoadDirection() {
		return roadDirection;
	}

	public void setRoadDirection(String roadDirection) {
		this.roadDirection = roadDirection;
	}

	public int getRoadDistance() {
		return roadDistance;
	}

	public void setRoadDistance(int roadDistance) {
		this.roadDistance = roadDistance;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPoiDirection() {
		return poiDirection;
	}

	public void setPoiDirection(String poiDirection) {
		this.poiDirection = poiDirection;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPoiArea() {
		return poiArea;
	}

	public void setPoiArea(String poiArea) {
		this.poiArea = poiArea;
	}

	public String getPoiCity() {
		return poiCity;
	}

	public void setPoiCity(String poiCity) {
		this.poiCity = poiCity;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	/**
	 * Treats the result as usable only when a city was stored. Every other field may still be null
	 * or 0 when this returns true.
	 */
	public boolean check() {
		return getCity() != null;
	}

}
