/*
 * Callbacks that MapManager's static methods forward map and navigation events to; one instance at
 * a time is registered through MapManager.setListener.
 */
package com.zenlalio.android.coolmap.stats;

import android.view.MotionEvent;

import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.ProcessEvent;

public abstract interface MapEventListener {
	/**
	 * Receives a scale from MapManager's table, not a zoom level: level 13 arrives as 50.
	 */
	public abstract void onZoomChanged(int zoomScale);
	public abstract void onSpeedChanged(float speed);
	public abstract void onMapLockState(boolean isLock);
	public abstract void onNaviEvent(final int nWhatEvent, ProcessEvent naviEvent); 
	public abstract void onNaviProcessEvent(final int nWhatEvent, ProcessEvent naviEvent);
	public abstract void onNaviData(NaviData navidata);
	public abstract void onCenterChanged(double latitude, double longitude);
	public abstract void onTouchGesture(MotionEvent gevent, MotionEvent mevent, float x, float y);
}
