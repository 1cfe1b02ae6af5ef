/*
 * Holds the items of one grid cell of one web overlay type as a tappable itemized overlay and
 * mirrors them into the GL layer. WebOverlayManager creates one instance per loaded key and feeds
 * it items through addOverlay, which turns each into a GLAnnotation whose icon id depends on the
 * type and, for road events, on bits that passmes and bitString extract from the item's pid.
 * getDrawable bakes the item's info text into the marker for text types, and onTap forwards clicks
 * and, for wifi items, moves one circle shared by all instances. clean and cleanCircle undo the GL
 * side before the manager drops the overlay.
 */
package com.ellaza.android.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.WebOverlayManager.OnWebItemClickListener;
import com.ellaza.android.maps.WebOverlayManager.PWebOverlayType;
import com.ellaza.android.maps.vector.GLAnnotation;
import com.ellaza.android.maps.vector.GLCircleOverlay;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.ellaza.android.web.PWebOverlayItem;
import com.ellaza.map.GLMap;

import java.util.ArrayList;

public class WebGridOverlay extends ItemizedOverlay<com.ellaza.android.web.PWebOverlayItem> {
    /**
     * Backing list served to the superclass through createItem and size; this class only appends
     * to it.
     */
    private ArrayList<PWebOverlayItem> items = new ArrayList<PWebOverlayItem>();
    /**
     * Key the manager stores this overlay under in its overlayKeys map.
     */
    private String key;
    private PWebOverlayType type;
    /**
     * Static, so one circle is shared by every WebGridOverlay of every type; whichever instance
     * calls cleanCircle removes it for all.
     */
    private static GLCircleOverlay sharedCircle;
    private OnWebItemClickListener clickListener;

    public WebGridOverlay(Drawable defaultMarker, String key, PWebOverlayType type,
            OnWebItemClickListener clickListener) {
        super(boundCenterBottom(defaultMarker));
        this.key = key;
        this.type = type;
        this.clickListener = clickListener;
    }

    public boolean isType(PWebOverlayType type) {
        // PWebOverlayType does not override equals, so this is an identity check against the given
        // instance.
        return this.type.equals(type);
    }

    public String getKey() {
        return key;
    }

    @Override
    protected PWebOverlayItem createItem(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void addOverlay(PWebOverlayItem item) {
        // Drops an annotation left from an earlier add, so re-adding an item does not leave a
        // stale annotation in the GL layer.
        if (item.mAnnot != null) {
            GLOverlayManager.removeAnnotation(item.mAnnot);
            item.mAnnot = null;
        }
        // First GLAnnotation argument: -1 for types that draw text on their marker, -2 otherwise.
        int index = this.type.isDrawText() ? -1 : -2;
        // annotation icon id for the overlay type
        int lvdi = 0; 
        if (type.equals(PWebOverlayType.HotelType)) {
            lvdi = 2010;
        } else if (type.equals(PWebOverlayType.GreaseType)) {
            lvdi = 2012;
        } else if (type.equals(PWebOverlayType.GreaseSXType)) {
            lvdi = 2015;
        } else if (type.equals(PWebOverlayType.WdType)) {
            lvdi = 2022;
        } else if (type.equals(PWebOverlayType.WifiType)) {
            lvdi = 2020;
        } else if (type.equals(PWebOverlayType.TcwType)) {
            lvdi = 2029;
        } else if (type.equals(PWebOverlayType.TmcEventType)) {
            // Road event icons are picked from the 11-bit value passmes extracts from the pid,
            // e.g. 700 gives 2023 and 1476 or more gives 2026; values from 1006 to 1475 match no
            // branch, so lvdi stays 0 and no annotation is made.
            int pass = passmes(item.getPid());
            if (pass < 701) {
                lvdi = 2023;
            } else if (pass < 907) {
                lvdi = 2024;
            } else if (pass < 1006) {
                lvdi = 2025;
            } else if (pass >= 1476) {
                lvdi = 2026;
            }

        }
        // A zero id means no GL annotation, but the item is still appended to items below.
        if (lvdi != 0) {
            item.mAnnot = new GLAnnotation(index, item
                    .getPoint().getMapPoint(), lvdi,
                    GLAnnotation.pivotbottom);
            // Discount-fuel items also show their info text prefixed with the ￥ sign on the icon,
            // in the type's text colour.
            if (type.equals(PWebOverlayType.GreaseSXType)) {
                item.mAnnot.setIconText(
                        "￥" + item.getInfo(),
                        PWebOverlayType.GreaseSXType.getTextColor(),
                        new PointF(0.38f, 0.4f));
            }
            GLOverlayManager.addAnnotation(item.mAnnot);
        }
        items.add(item);
    }

    public void clean() {
        // Removes only the GL annotations; the items list and each item's mAnnot reference are
        // left as they are.
        for (int i = 0; i < items.size(); i++) {
            GLOverlayManager.removeAnnotation(items.get(i).mAnnot);
        }
    }

    public void cleanCircle() {
        // Removing also nulls the static field, so the next wifi tap in onTap creates and adds a
        // fresh circle.
        if (sharedCircle != null) {
            GLOverlayManager.removeOverlay(sharedCircle);
            sharedCircle = null;
        }
    }

    @Override
    public Drawable getDrawable(PWebOverlayItem item, int i) {
        // The superclass marker is the result whenever info is null, the type draws no text, or
        // rendering throws.
        Drawable d = super.getDrawable(item, i);
        if (item.getInfo() != null) {
            // An info drawable already set on the item is returned as is, without re-rendering.
            if (item.getInfoDrawable() != null) {
				return item.getInfoDrawable();
			}
            try {
                if (d != null && this.type.isDrawText()) {
                    Rect r = d.getBounds();
                    // The marker is copied into a bitmap of its intrinsic size; translating by
                    // -left,-top moves its bounds to the bitmap origin, e.g. bounds (-10,-29,10,1)
                    // land at (0,0)-(20,30).
                    Bitmap oribt = Bitmap.createBitmap(
                            d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_4444);
                    Canvas oricanvas = new Canvas(oribt);
                    oricanvas.save();
                    oricanvas.translate(-r.left, -r.top);
                    d.draw(oricanvas);
                    oricanvas.restore();
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(this.type.getFontSize());
                    paint.setColor(this.type.getTextColor());
                    // The gassx catalog gets the ￥ prefix, matching the annotation text set in
                    // addOverlay; text is drawn at the type's offset point in bitmap pixels.
                    if (this.type.getCatalogName().equals("gassx")) {
                        oricanvas.drawText("￥" + item.getInfo(), this.type
                                .getOffestPt().x, this.type.getOffestPt().y,
                                paint);
                    } else {
                        oricanvas.drawText(item.getInfo(), this.type
                                .getOffestPt().x, this.type.getOffestPt().y,
                                paint);
                    }
                    // The new drawable keeps the original bounds so it anchors like the plain
                    // marker, and is stored on the item through setMarker.
                    Drawable marked = new BitmapDrawable(oribt);
                    marked.setBounds(r);
                    item.setMarker(marked);
                    return marked;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    @Override
    protected boolean onTap(int i) {
        // The listener is the one passed at construction, so a later setOnWebItemClickListener in
        // WebOverlayManager does not reach this overlay.
        if (clickListener != null) {
            PWebOverlayItem item = items.get(i);
            clickListener.onClick(this.type, item);
        }
        // Wifi taps show the item's range as a translucent red circle (ARGB 0x26FF0000); the
        // shared circle is created once under GLMap.SyncObject and afterwards only moved and
        // resized.
        if (type.equals(PWebOverlayType.WifiType)) {
            PWebOverlayItem item = items.get(i);
            synchronized (GLMap.SyncObject) {
                if (sharedCircle == null) {
                    sharedCircle = new GLCircleOverlay(item.getPoint()
                            .getMapPoint(), item.getRange());
                    sharedCircle.setRadius(item.getRange());
                    sharedCircle.setCenter(item.getPoint().getMapPoint());
                    sharedCircle.setColor(0x26FF0000);
                    GLOverlayManager.addOverlay(sharedCircle);
                } else {
                    sharedCircle.setRadius(item.getRange());
                    sharedCircle.setCenter(item.getPoint().getMapPoint());
                }
            }
        }
        // Every tap is reported as handled, whether or not a listener exists.
        return true;
    }

	public static int passmes(String pid) {
		// Reads the first ten hex digits of pid as five bytes; a shorter or non-hex pid makes
		// substring or parseInt throw.
		byte item1 = (byte) Integer.parseInt(pid.substring(0, 2), 16);
		byte item2 = (byte) Integer.parseInt(pid.substring(2, 4), 16);
		byte item3 = (byte) Integer.parseInt(pid.substring(4, 6), 16);
		byte item4 = (byte) Integer.parseInt(pid.substring(6, 8), 16);
		byte item5 = (byte) Integer.parseInt(pid.substring(8, 10), 16);
		StringBuffer bit = new StringBuffer();
		bit.append(bitString(item1)).append(bitString(item2)).append(bitString(item3))
				.append(bitString(item4)).append(bitString(item5));
		// Bits 13 to 23 of the 40-bit string are the low three bits of the second byte followed by
		// all of the third, so the result is 0 to 2047; e.g. pid 0002BC0000 gives 010 + 10111100 =
		// 700.
		String spli = bit.toString().substring(13, 24);
		int ni = Integer.parseInt(spli, 2);
		return ni;

	}

	public static String bitString(byte b) {
		StringBuilder bitBuffer;
		// Masking with 0xFF keeps negative bytes to eight digits, e.g. (byte) -1 gives 11111111
		// instead of 32 ones; the loop then left-pads, so 5 becomes 00000101.
		bitBuffer = new StringBuilder(Integer.toBinaryString(b & 0xFF));
		while (bitBuffer.length() < 8) {
			bitBuffer.insert(0, "0"); 
		}
		return bitBuffer.toString();
	}

}
