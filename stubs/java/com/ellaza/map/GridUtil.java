// Stands in for the map SDK's native renderer side (com.ellaza.map.GridUtil).
package com.ellaza.map;

import com.ellaza.android.maps.util.Configs;

public class GridUtil {
    /**
     * Id of the web overlay grid cell that holds a point: "zoom_column_row", where the column and
     * row count whole cell spans (Configs.getGridLonSpan/getGridLatSpan) from 0°. For example
     * (11639750, 3990500) at zoom 12 gives "12_4967_2128".
     */
    public static String getGridId(int lonE5, int latE5, int zoom) {
        return zoom + "_" + Math.floorDiv(lonE5, Configs.getGridLonSpan(zoom)) + "_"
                + Math.floorDiv(latE5, Configs.getGridLatSpan(zoom));
    }
}
