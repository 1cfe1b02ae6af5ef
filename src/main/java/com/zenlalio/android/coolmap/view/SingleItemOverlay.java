/*
 * Map overlay that holds at most one OverlayItem, reporting a size of 0 or 1 and returning that
 * item for any index. showItem and clean keep the item, its annotation in GLOverlayManager and the
 * base overlay in step, each ending with populate so the overlay re-reads size and createItem.
 */
package com.zenlalio.android.coolmap.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.ItemizedOverlay;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.vector.GLOverlayManager;

public class SingleItemOverlay extends ItemizedOverlay {

    private OverlayItem item;

    public OverlayItem getCurrentItem() {
        return item;
    }


    public SingleItemOverlay(Drawable defaultMarker, MapView mapView) {
        super(boundCenterBottom(defaultMarker));
    }

    @Override
    protected OverlayItem createItem(int i) {
        return item;
    }

    @Override
    public int size() {
        return (item == null) ? 0 : 1;
    }
    
    /**
     * The item must be non-null; an icon id of 0 leaves that icon unchanged. A previously shown
     * annotation is not removed here, so clean comes first when replacing an item.
     */
    public void showItem(OverlayItem it,int iconId_ln,int iconId_rn) {
        item = it;
        if(iconId_ln != 0)
        item.mAnnot.setLeftIcon(iconId_ln);
        if(iconId_rn != 0)
        item.mAnnot.setRightIcon(iconId_rn);
        GLOverlayManager.addAnnotation(item.mAnnot);
        GLOverlayManager.selectAnnotation(item.mAnnot);
        populate(); 
    }
    
   
    
    /**
     * 清除当前显示的Item
     */
    public void clean() {
        if( item != null){
            GLOverlayManager.removeAnnotation(item.mAnnot);
            item = null;
        }
        setLastFocusedIndex(-1);
        populate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean b) {
        if (item != null) {
            boundCenterBottom(item.getMarker(0));
        }
    }
}
