/*
 * Column-name constants for a mall table, which stores each mall's city code and city name
 * alongside its id, name and coordinates.
 */
package com.zenlalio.android.coolmap.data;

import android.provider.BaseColumns;

public class MallColumns implements BaseColumns {
    
    public static final String MALL_ID = "mallid";
    public static final String MALL_NAME = "mallname";
    public static final String MALL_LAT = "malllat";
    public static final String MALL_LON = "malllon";
    /**
     * Same string as CityColumns.CITY_CODE, so both tables use one column name.
     */
    public static final String CITY_CODE = "citycode";
    public static final String CITY_NAME = "cityname";
}
