// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.MyLocationOverlay).
package com.ellaza.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.ellaza.android.maps.util.Configs;

/**
 * Shows the last location given to onLocationChanged as a blue dot inside its accuracy circle.
 */
public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private Location location;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * null removes the dot.
     */
    public synchronized void onLocationChanged(Location location) {
        this.location = location;
        mapView.postInvalidate();
    }

    @Override
    public synchronized void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (location == null) {
            return;
        }
        GeoPoint gp = new GeoPoint((int) Math.round(location.getLatitude() * 1e6),
                (int) Math.round(location.getLongitude() * 1e6));
        Projection projection = mapView.getProjection();
        Point p = projection.toPixels(gp, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (location.hasAccuracy()) {
            // One degree of latitude is about 111320 m.
            int dLatE6 = (int) (location.getAccuracy() / 111320.0 * 1e6);
            Point edge = projection.toPixels(
                    new GeoPoint(gp.getLatitudeE6() + dLatE6, gp.getLongitudeE6()), null);
            paint.setColor(0x332A7FFF);
            canvas.drawCircle(p.x, p.y, (float) Math.hypot(edge.x - p.x, edge.y - p.y), paint);
        }
        paint.setColor(0xFF2A7FFF);
        canvas.drawCircle(p.x, p.y, 6 * Configs.DPI_SCALE, paint);
    }
}
