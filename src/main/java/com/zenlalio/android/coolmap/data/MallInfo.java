/*
 * Mutable record for one mall: its id, name, address, city, city code, point-of-interest name and
 * latitude and longitude. The *_KEY constants give a string key for each field. The fields are
 * public, so callers can bypass the getters and setters. Nothing is validated, and every field
 * starts from a fixed default.
 */
package com.zenlalio.android.coolmap.data;

public class MallInfo {
    public static final String SPID_KEY = "spid";
    public static final String MALL_NAME_KEY = "mall_name";
    public static final String MALL_ADDR_KEY = "mall_addr";
    public static final String MALL_CITY_KEY = "mall_city";
    public static final String CITY_CODE_KEY = "city_code";
    public static final String POI_NAME_KEY = "poi_name";
    public static final String MALL_LAT_KEY = "mall_lat";
    public static final String MALL_LON_KEY = "mall_lon";
    
    /**
     * An id of -1 means none has been set; the string fields start as empty strings, not null.
     */
    public int spid = -1;
    public String mallName = "";
    public String mallAddr = "";
    public String mallCity = "";
    public String cityCode = "";
    public String poiName = "";
    /**
     * Unset coordinates read as -1 for both latitude and longitude.
     */
    public double mallLat = -1;
    public double mallLon = -1;
    
    public MallInfo() {
        
    }
    
    public void setSpid(int id) {
        this.spid = id;
    }

    public int getSpid() {
        return spid;
    }
    
    public void setMallName(String name) {
        this.mallName = name;
    }

    public String getMallName() {
        return mallName;
    }
    
    public void setMallAddr(String addr) {
        this.mallAddr = addr;
    }

    public String getMallAddr() {
        return mallAddr;
    }
    
    public void setMallCity(String city) {
        this.mallCity = city;
    }

    public String getMallCity() {
        return mallCity;
    }
    
    public void setCityCode(String code) {
        this.cityCode = code;
    }

    public String getCityCode() {
        return cityCode;
    }
    
    public void setPoiName(String name) {
        this.poiName = name;
    }

    public String getPoiName() {
        return poiName;
    }
    
    public void setMallLat(double lat) {
        this.mallLat = lat;
    }

    public double getMallLat() {
        return mallLat;
    }
    
    public void setMallLon(double lon) {
        this.mallLon = lon;
    }

    public double getMallLon() {
        return mallLon;
    }
    
    /**
     * Dumps every field on one line. A fresh instance prints as "mSpid = -1,mMall_Name
     * =,mMall_Addr = ,..." and ends with "mMall_Lon = -1.0", because the doubles are printed in
     * decimal form.
     */
    @Override
    public String toString() {
        return "mSpid = " + spid + ",mMall_Name =" + mallName + ",mMall_Addr = " + mallAddr + ",mMall_City =" + mallCity 
                + ",mCity_Code = " + cityCode + ",mPoi_Name = " + poiName + ",mMall_Lat = " + mallLat + ",mMall_Lon = " + mallLon;
    }

}
