// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.vector.GLAnnotation).
package com.ellaza.android.maps.vector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.Projection;
import com.ellaza.android.maps.util.Configs;
import com.ellaza.map.MapPoint;

/**
 * A marker of the GL layer. The renderer's icon images are not here, so an icon is drawn as a
 * round pin whose colour follows the icon id, with the icon text on it.
 */
public class GLAnnotation {
    /**
     * Pivot that puts the bottom centre of the icon on the point.
     */
    public static final PointF pivotbottom = new PointF(0.5f, 1f);

    private static final PointF PIVOT_CENTER = new PointF(0.5f, 0.5f);
    /** Side of a pin in pixels at density 1. */
    private static final int PIN = 24;

    private final MapPoint point;
    private int iconId;
    private PointF pivot;
    private boolean clickable = true;
    private String text;
    private int textColor;
    private PointF textPos;
    private int leftIcon;
    private int rightIcon;
    private boolean tip;

    /**
     * @param kind -1 text, -2 icon, 0 plain; drawn alike here
     * @param pivot null centres the icon on the point
     */
    public GLAnnotation(int kind, MapPoint point, int iconId, PointF pivot) {
        this.point = point;
        this.iconId = iconId;
        this.pivot = pivot;
    }

    /**
     * A non-clickable annotation ignores taps.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    boolean isClickable() {
        return clickable;
    }

    /**
     * @param pos where the text's centre sits, as fractions of the icon's width and height
     */
    public void setIconText(String text, int color, PointF pos) {
        this.text = text;
        this.textColor = color;
        this.textPos = pos;
    }

    public void setIcon(int iconId, PointF pivot) {
        this.iconId = iconId;
        this.pivot = pivot;
    }

    public void setLeftIcon(int iconId) {
        leftIcon = iconId;
    }

    public void setRightIcon(int iconId) {
        rightIcon = iconId;
    }

    /**
     * A shown tip draws the pin larger and outlined.
     */
    public void showTip(boolean show) {
        tip = show;
    }

    String getText() {
        return text;
    }

    int getIconId() {
        return iconId;
    }

    /**
     * The pin's box in view pixels, or null without a point.
     */
    RectF box(Projection projection, boolean selected) {
        if (point == null) {
            return null;
        }
        Point p = projection.toPixels(new GeoPoint(point), null);
        float size = PIN * Configs.DPI_SCALE * (selected || tip ? 1.25f : 1f);
        PointF pv = pivot != null ? pivot : PIVOT_CENTER;
        float left = p.x - pv.x * size;
        float top = p.y - pv.y * size;
        return new RectF(left, top, left + size, top + size);
    }

    void draw(Canvas canvas, Projection projection, boolean selected) {
        RectF box = box(projection, selected);
        if (box == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorOf(iconId));
        canvas.drawOval(box, paint);
        float side = box.height() / 3;
        if (leftIcon != 0) {
            paint.setColor(colorOf(leftIcon));
            canvas.drawCircle(box.left - side / 2, box.centerY(), side / 2, paint);
        }
        if (rightIcon != 0) {
            paint.setColor(colorOf(rightIcon));
            canvas.drawCircle(box.right + side / 2, box.centerY(), side / 2, paint);
        }
        if (selected || tip) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * Configs.DPI_SCALE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawOval(box, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (text != null && text.length() != 0) {
            PointF pos = textPos != null ? textPos : PIVOT_CENTER;
            paint.setColor(textColor);
            paint.setTextSize(box.height() / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, box.left + pos.x * box.width(),
                    box.top + pos.y * box.height() + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * A steady colour for an icon id, so equal icons look alike.
     */
    private static int colorOf(int iconId) {
        return Color.HSVToColor(new float[] { (iconId * 47 % 360 + 360) % 360, 0.75f, 0.85f });
    }
}
