/*
 * Extends MapView so that each instance builds its own NaviController and MNaviUiController in the
 * constructor. Zoom, centre and rotation go to the base map controller and camera. Lock, operation
 * mode and location-circle calls go to the UI controller. The protected methods are called from
 * NaviController, which is in the same package.
 */
package com.ellaza.android.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaza.android.framework.navi.ui.MNaviUiController;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapView;

/**
 * 导航控件的地图视图
 */
public class NaviMapView extends MapView {

    public final static int MAPOPERATION_NAVIGATION = 0;

    public final static int MAPOPERATION_VIEW = 1;

    private NaviController mNaviController;
    private MNaviUiController mNaviUiController;

    public NaviMapView(Context context) {
        this(context, null, android.R.attr.mapViewStyle);
    }

    public NaviMapView(Context context, AttributeSet attr) {
        this(context, attr, android.R.attr.mapViewStyle);
    }

    public NaviMapView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The centre is set before the NaviController is built, and that constructor already calls
        // back into this view for its width and height.
        this.setMapCenter(new GeoPoint(39907140, 116391270));
        mNaviController = new NaviController(context, this);
        // Must come after the NaviController is created, because the UI controller takes that
        // controller's engine controller.
        mNaviUiController = new MNaviUiController(this, mNaviController.getNaviController());
    }

    public NaviController getNaviController() {
        return mNaviController;
    }

    public MNaviUiController getUiController(){
        return mNaviUiController;
    }

    @Override
    public void setOnMapAttrsChangeListener(MapView.OnMapAttrsChangeListener listener) {
        // Until the constructor has assigned mNaviUiController, a listener goes to the base
        // MapView; after that it goes only to the UI controller.
        if (mNaviUiController != null) {
            mNaviUiController.setOnMapAttrsChangeListener(listener);
        } else {
            super.setOnMapAttrsChangeListener(listener);
        }
    }

    protected void zoomIn() {
        this.getController().zoomIn();
    }

    protected void zoomOut() {
        this.getController().zoomOut();
    }

    protected void zoomTo(int zoomLevel) {
        this.getController().zoomTo(zoomLevel);
    }

    protected void doLockMap(boolean isLock) {
        mNaviUiController.doLockMap(isLock);
    }

    protected void setCenter(GeoPoint mgc) {
        this.getController().setCenter(mgc);
    }

    public int getMapOperationType(){
    	return mNaviUiController.getMapOperationType();
    }
    /**
     * 重新设置地图是否是看图模式还是导航模式。
     * @param MapOperationType
     * @see #MAPOPERATION_NAVIGATION
     * @see #MAPOPERATION_VIEW
     */
    protected void setMapOperationType(int MapOperationType){
    	mNaviUiController.setMapOperationType(MapOperationType);
    }
    protected void setRotate(float heading) {
        // The float heading is truncated to int; for example, 271.6 becomes 271.
        this.getCamera().setHeading((int) heading);
    }

    protected void enableLocCircle(boolean isShow) {
        mNaviUiController.enableLocCircle(isShow);
    }

    protected void setCircleColer(int color) {
        mNaviUiController.setCircleColer(color);
    }

}
