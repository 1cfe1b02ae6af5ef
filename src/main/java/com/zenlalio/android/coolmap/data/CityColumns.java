/*
 * Column-name constants for a city table; implementing BaseColumns also brings in the inherited
 * _ID and _COUNT names.
 */
package com.zenlalio.android.coolmap.data;

import android.provider.BaseColumns;

public class CityColumns implements BaseColumns {
    public static final String CITY_NAME = "cityname";
    public static final String CITY_CODE = "citycode";
    public static final String CITY_LAT = "citylat";
    public static final String CITY_LON = "citylon";
}
