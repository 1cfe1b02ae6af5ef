/*
 * Holds navigation objects in one process-wide instance, created eagerly at class load and reached
 * only through getInstance because the constructor is private. getNaviData clears the data's
 * mExpandViewInfo on the shared object before returning it, so every caller sees it as null
 * afterwards. notifyChange delegates to the synchronized notifyChangeData with a null payload.
 */
package com.zenlalio.android.coolmap.hud;

import com.ellaza.android.maps.MapView;
import com.ellaza.android.navi.NaviController;
import com.ellaza.android.navi.NaviMapView;
import com.ellaza.android.naviengine.NaviData;

import java.util.ArrayList;
import java.util.List;

public class NaviHudState {

	private NaviController naviController;
	private NaviData naviData;
	private NaviMapView naviMapView;
	/**
	 * Map-attribute listeners accumulate here; adding the same listener twice stores it twice.
	 */
	private List mapAttrsListeners = new ArrayList();
	
	private static NaviHudState instance = new NaviHudState();

	private NaviHudState() {
	}
	public NaviMapView getNaviMapView() {
		return naviMapView;
	}

	public static NaviHudState getInstance() {
		return instance;
	}
	
	public NaviData getNaviData(){		
		if(null!=naviData){
			naviData.mExpandViewInfo = null ;
		}
		return naviData;
	}
	
	public void setMapAttrsListener(MapView.SimpleOnMapAttrsChangeListener listener){		
		this.mapAttrsListeners.add(listener);
	}

	public NaviController getNaviController() {
		return naviController;
	}

	public void notifyChange(int state) {
		notifyChangeData(state, null);
	}
	
	public synchronized void notifyChangeData(int state, Object object) {
					
	}
}
