// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.vector.GLIconOverlay).
package com.ellaza.android.maps.vector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.Projection;
import com.ellaza.map.MapPoint;

import java.io.InputStream;

/**
 * An image centred on a point and turned by its orientation (degrees counter-clockwise). The
 * image is read from the class path; without it an arrow is drawn.
 */
public class GLIconOverlay extends GLOverlay {
    private final Bitmap bitmap;
    private float scaleFactor = 1;
    private float orientation;
    private MapPoint position;
    private boolean hidden;

    /**
     * @param asset class-path name of the image, e.g. "res/loc/cars0.png"
     */
    public GLIconOverlay(String asset, boolean fixed) {
        Bitmap b = null;
        InputStream in = GLIconOverlay.class.getResourceAsStream("/" + asset);
        if (in != null) {
            try {
                b = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
            }
        }
        bitmap = b;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public void setPosition(MapPoint position) {
        this.position = position;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (hidden || position == null) {
            return;
        }
        Point p = projection.toPixels(new GeoPoint(position), null);
        canvas.save();
        canvas.translate(p.x, p.y);
        canvas.rotate(-orientation);
        canvas.scale(scaleFactor, scaleFactor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        } else {
            // An arrow pointing up (orientation 0), 24 px tall before scaling.
            Path arrow = new Path();
            arrow.moveTo(0, -12);
            arrow.lineTo(9, 12);
            arrow.lineTo(0, 6);
            arrow.lineTo(-9, 12);
            arrow.close();
            paint.setColor(color);
            canvas.drawPath(arrow, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(arrow, paint);
        }
        canvas.restore();
    }
}
