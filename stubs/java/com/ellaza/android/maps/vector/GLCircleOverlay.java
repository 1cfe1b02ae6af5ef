// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.vector.GLCircleOverlay).
package com.ellaza.android.maps.vector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.Projection;
import com.ellaza.map.MapPoint;

/**
 * A filled circle on the ground, its radius in metres.
 */
public class GLCircleOverlay extends GLOverlay {
    private MapPoint center;
    private float radius;

    public GLCircleOverlay(MapPoint center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setCenter(MapPoint center) {
        this.center = center;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (center == null) {
            return;
        }
        GeoPoint gp = new GeoPoint(center);
        Point p = projection.toPixels(gp, null);
        // One degree of latitude is about 111320 m.
        int dLatE6 = (int) (radius / 111320.0 * 1e6);
        Point edge = projection.toPixels(
                new GeoPoint(gp.getLatitudeE6() + dLatE6, gp.getLongitudeE6()), null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(p.x, p.y, (float) Math.hypot(edge.x - p.x, edge.y - p.y), paint);
    }
}
