/*
 * Shows at most one camera marker in two forms: a non-clickable GLAnnotation registered with
 * GLOverlayManager, and a single OverlayItem served through ItemizedOverlay. setCameraPt ignores a
 * point with the same E6 coordinates. For a new point it swaps the annotation, drops the cached
 * item so createItem builds one for the new point, and then calls populate. A null point removes
 * the marker and makes size return 0.
 */
package com.ellaza.android.framework.navi.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.ItemizedOverlay;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.vector.GLAnnotation;
import com.ellaza.android.maps.vector.GLOverlayManager;

/**
 * The CameraItemizedOverlay used to draw a single camera marker at a geo location.
 */
public class MCameraItemizedOverlay extends ItemizedOverlay<OverlayItem>{
	
	private GeoPoint mCameraPt = null;
	private Drawable mCameraImg = null;
	public GLAnnotation mAnnot;
	private OverlayItem mCameraOverlayItem;
	
	/**
	 * @param defaultMarker
	 */
	public MCameraItemizedOverlay(Drawable defaultMarker) {
		super(defaultMarker);
		mCameraImg = defaultMarker;
	}

	/**
	 * 设置摄像头位置,并更新对应的标注
	 * @param gp
	 */
	public void setCameraPt(GeoPoint gp){
		//先清除老的标注
		if(!isTheSame(gp)){
			// An old annotation can exist only when a point was set, so removal is tied to
			// mCameraPt.
			if(mCameraPt != null){
				if(mAnnot != null){
					GLOverlayManager.removeAnnotation(mAnnot);
				}
			}
			if(gp != null){
				mAnnot = new GLAnnotation(0, gp.getMapPoint(), 2016, null);
				//禁用点击
				mAnnot.setClickable(false);
				GLOverlayManager.addAnnotation(mAnnot);
			}
			// The cached item is cleared because it holds the previous point.
			mCameraPt = gp;
			mCameraOverlayItem = null;
			populate();
		}
	}
	
	/**
	 * 判断Gp是否是同一个
	 * @param gp
	 * @return
	 */
	private boolean isTheSame(GeoPoint gp){
		boolean ret = true;
		// Two nulls count as the same, and one null counts as different. Otherwise only the E6
		// integers are compared, so points that differ by less than one millionth of a degree
		// count as equal.
		if(gp != null || mCameraPt != null){
			if(gp == null && mCameraPt != null){
				ret = false;
			}else if(gp != null && mCameraPt == null){
				ret = false;
			}else{
				if(mCameraPt.getLatitudeE6() != gp.getLatitudeE6() || mCameraPt.getLongitudeE6() != gp.getLongitudeE6()){
					ret =  false;
				}
			}
		}
		return ret;
	}
	
	@Override
	public Rect getBounds(){
		
		// Uses the marker drawable's bounds, or null when no drawable was given.
		if(mCameraImg != null)
			return mCameraImg.getBounds();
		else
			return null;
	}
	
	@Override
	public GeoPoint getAnchorPoint(){
		return mCameraPt;
	}
	
	@Override
	public GeoPoint getCenter(){
		return mCameraPt;
	}
	
	@Override
	protected OverlayItem createItem(int index) {
		
		// The single item is built once per point and reused, holding the point that is current
		// when it is created.
		if(mCameraOverlayItem == null){
			mCameraOverlayItem = new OverlayItem(mCameraPt, null, null);
			mCameraOverlayItem.setMarker(mCameraImg);
		}
			
		
		return mCameraOverlayItem;
	}
	
    @Override
    public int size() {
    	// Gives 1 only while a point is set, so createItem is never asked for an item when no
    	// point is set.
    	if(mCameraPt != null)
    		return 1;
    	else
    		return 0;
    }

}
