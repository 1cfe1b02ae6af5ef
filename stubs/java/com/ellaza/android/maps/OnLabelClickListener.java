// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.OnLabelClickListener).
package com.ellaza.android.maps;

import com.ellaza.map.MapLabel;

public interface OnLabelClickListener {
    void onLabelClick(MapLabel label);
}
