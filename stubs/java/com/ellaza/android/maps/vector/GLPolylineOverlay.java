// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.vector.GLPolylineOverlay).
package com.ellaza.android.maps.vector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.Projection;
import com.ellaza.android.maps.util.Configs;

import java.util.Vector;

/**
 * A line through GeoPoints, drawn over an optional outline, with an arrow head at the end when it
 * is an arrow.
 */
public class GLPolylineOverlay extends GLOverlay {
    private final Vector<GeoPoint> points;
    private final boolean isArrow;
    private int outlineColor;
    private int strokeStyle;
    private float width = 4;

    public GLPolylineOverlay(Vector<GeoPoint> points, boolean isArrow) {
        this.points = points;
        this.isArrow = isArrow;
    }

    /**
     * 0 draws no outline.
     */
    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    /**
     * Kept for the GL renderer; the canvas always draws round-capped solid lines.
     */
    public void setStrokeStyle(int style) {
        strokeStyle = style;
    }

    /**
     * Width in pixels.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (points == null || points.size() < 2) {
            return;
        }
        Path path = new Path();
        Point p = new Point();
        float lastX = 0, lastY = 0, prevX = 0, prevY = 0;
        for (int i = 0; i < points.size(); i++) {
            projection.toPixels(points.get(i), p);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
            prevX = lastX;
            prevY = lastY;
            lastX = p.x;
            lastY = p.y;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (outlineColor != 0) {
            paint.setColor(outlineColor);
            paint.setStrokeWidth(width + 2 * Configs.DPI_SCALE);
            canvas.drawPath(path, paint);
        }
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
        if (isArrow) {
            // A triangle along the last segment, its tip on the last point.
            double a = Math.atan2(lastY - prevY, lastX - prevX);
            float len = width * 2.5f;
            Path head = new Path();
            head.moveTo(lastX, lastY);
            head.lineTo((float) (lastX - len * Math.cos(a - 0.5)), (float) (lastY - len * Math.sin(a - 0.5)));
            head.lineTo((float) (lastX - len * Math.cos(a + 0.5)), (float) (lastY - len * Math.sin(a + 0.5)));
            head.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(head, paint);
        }
    }
}
