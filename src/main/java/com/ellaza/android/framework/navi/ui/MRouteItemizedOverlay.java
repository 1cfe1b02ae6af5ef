/*
 * Holds at most one route line and one turn arrow as polyline items, kept both in the list that
 * backs ItemizedPolylineOverlay and in the GL overlay manager. Each setter removes the previous
 * item from both places, adds the new one, and calls populate so the base overlay re-reads size
 * and items. clean removes every item from the manager and the list.
 */
package com.ellaza.android.framework.navi.ui;

import android.graphics.Paint;

import com.ellaza.android.maps.ItemizedPolylineOverlay;
import com.ellaza.android.maps.PolylineItem;
import com.ellaza.android.maps.util.Configs;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.ellaza.android.maps.vector.GLPolylineOverlay;

import java.util.ArrayList;

public class MRouteItemizedOverlay extends ItemizedPolylineOverlay<PolylineItem> {
	
	/**
	 * Backing list for size, createItem and getItem; holds the current route line and arrow.
	 */
	private ArrayList<PolylineItem> mOverlays = new ArrayList<PolylineItem>();
	
	private PolylineItem mRouteLine;
	private PolylineItem mRouteArraw;
	
	public MRouteItemizedOverlay() {
		super();
		addStatesFromMap(true);
	}
	
	@Override
	protected PolylineItem createItem(int i) {
		return mOverlays.get(i);
	}
	
	@Override
	public int size() {
		return mOverlays.size();
	}
	
	public void addOverlay(PolylineItem overlay) {
		
	}

	@Override
	public PolylineItem getItem(int position) {
		return mOverlays.get(position);
	}

	public void setRouteLine(PolylineItem routeline) {
		if(null != mRouteLine){
			mOverlays.remove(mRouteLine);
		}
		if(null != mRouteLine){
			GLOverlayManager.removeOverlay(mRouteLine.getOverlay());
		}
		GLPolylineOverlay polyline=(GLPolylineOverlay)routeline.getOverlay();
		// The line color is set only when the GL polyline has a nonzero handle.
		if (polyline.handleObject != 0) {
			polyline.setColor(0xFF45236D);

		}
		Paint[] paint=routeline.getPaint();
		if(paint!=null){
			float sWidth=0;
			// Width comes from the background paint when present, else the top paint, scaled by
			// DPI and then by 1.5; a stroke of 6 at DPI scale 2 gives 18.
			if(paint.length>=2&&paint[1]!=null){
				sWidth=paint[1].getStrokeWidth();
			}else{
				sWidth=paint[0].getStrokeWidth();
			}
			sWidth*=Configs.DPI_SCALE;
			polyline.setWidth(sWidth*1.5f);
		}
		GLOverlayManager.addOverlay(routeline.getOverlay());
		// The route line is pushed behind the other GL overlays.
		GLOverlayManager.sendOverlayToBack(routeline.getOverlay());
		mRouteLine = routeline;
		mOverlays.add(mRouteLine);
		populate();
	}

	public void setRouteArraw(PolylineItem routearraw) {
		if(null != mRouteArraw){
			mOverlays.remove(mRouteArraw);
		}
		if(null != mRouteArraw){
			GLOverlayManager.removeOverlay(mRouteArraw.getOverlay());
		}
		if (routearraw.getOverlay()!=null&&routearraw.getOverlay().handleObject != 0) {
			routearraw.getOverlay().setColor(0xFF1091D5);
		}
		GLOverlayManager.addOverlay(routearraw.getOverlay());
		// The arrow goes to the back first and the route line after it, so the line ends up below
		// the arrow.
		GLOverlayManager.sendOverlayToBack(routearraw.getOverlay());
		if (mRouteLine != null) {
			GLOverlayManager.sendOverlayToBack(mRouteLine.getOverlay());
		}
		mRouteArraw = routearraw;
		mOverlays.add(mRouteArraw);
		populate();
	}
	
	public void clean(){
		for(int i = 0;i<mOverlays.size();i++){
			// Each item's GL overlay is removed before the list is cleared, so nothing stays in
			// the manager.
			GLOverlayManager.removeOverlay(mOverlays.get(i).getOverlay());
		}
		mOverlays.clear();
		populate();
	}

}
