/*
 * Keeps a list of map marker items in an itemized overlay and mirrors each one into the GL overlay
 * manager as an annotation. Adding an item sets its annotation icon, registers the annotation and
 * calls populate so the base class re-reads size() and createItem(). clean unregisters every
 * annotation before emptying the list. Tapping any marker posts message 107 to the main map
 * activity's route handler, replacing one that is still pending.
 */
package com.zenlalio.android.coolmap.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.ellaza.android.maps.ItemizedOverlay;
import com.ellaza.android.maps.MapActivity;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.zenlalio.android.coolmap.MainMapExActivity;

import java.util.ArrayList;

/**
 * POI marker overlay
 */
public class MapPoiOverlay extends ItemizedOverlay {
    /**
     * Raw list of OverlayItem; index i here is the same index the base class passes to createItem
     * and onTap.
     */
    private ArrayList items = new ArrayList();
    private MapActivity mapActivity;
    private Drawable markerDrawable;
    String tag="MapPoiOverlay";
    
    public MapPoiOverlay(Drawable defaultMarker, MapActivity mapView) {
        super(boundCenterBottom(defaultMarker));
        
        mapActivity = mapView;
        markerDrawable =defaultMarker;
    }

    @Override
    protected OverlayItem createItem(int i) {
    	return (OverlayItem) items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * 添加POI点，显示默认POI图标
     * 
     * @param item
     */
    public void addItem(OverlayItem item) {
    	// Same steps as addItemWithIcon, but with the fixed icon id 2008 in place of a
    	// caller-chosen one.
    	item.mAnnot.setIcon(2008, null); 
    	boundCenterBottom(markerDrawable);
    	items.add(item);
        GLOverlayManager.addAnnotation(item.mAnnot);
        // populate must follow every change to the list so the base class sees the new size.
        populate();
    }

    /**
     * 添加POI点，并显示指定图标
     * 
     * @param item
     * @param iRes
     */
    public void addItemWithIcon(OverlayItem item, int iRes) {
        item.mAnnot.setIcon(iRes, null);
        boundCenterBottom(markerDrawable);
        items.add(item);
        GLOverlayManager.addAnnotation(item.mAnnot);
        populate();
    }

    /**
     * 清除POI点
     */
    public void clean() {
        for (int i = 0; i < items.size(); i++) {
            // Annotations are removed while the list still holds the items; once it is cleared
            // they can no longer be reached from here.
            GLOverlayManager.removeAnnotation(((OverlayItem) items.get(i)).mAnnot);
        }
        items.clear();
        // Resetting the focus index to -1 keeps the base class from pointing at an index that no
        // longer exists after the clear.
        setLastFocusedIndex(-1);
        populate();
    }

    public OverlayItem getPoiItem(int i) {
        return (OverlayItem) items.get(i);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);

        int size = size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                boundCenterBottom(markerDrawable);
            }
        }
    }

    @Override
    protected boolean onTap(int i) {
      // Removing pending 107 messages first means that several quick taps leave only one of them
      // in the queue.
      MainMapExActivity.getInstance().routeHandler.removeMessages(107);
  	   Message msg=MainMapExActivity.getInstance().routeHandler.obtainMessage();
  	   msg.what=107;
  	   MainMapExActivity.getInstance().routeHandler.sendMessage(msg);
        return true;
    }

}
