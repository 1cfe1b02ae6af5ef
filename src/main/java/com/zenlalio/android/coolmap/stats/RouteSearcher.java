/*
 * Thin wrapper over RouteSearchImpl that forwards route-planning requests unchanged, with a
 * caller-set RouteSearchListener receiving results.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;

import com.ellaza.android.api.route.RouteSearchImpl;

public class RouteSearcher {
	
	public RouteSearchImpl routeSearch = null;
	public RouteSearchListener resultListener = null;

	public RouteSearcher(Context ctx) {
		routeSearch = new RouteSearchImpl(ctx);
	}
	
	public void setResultListener(RouteSearchListener listener){
		resultListener = listener;
		routeSearch.setResultListener(resultListener);
	}
	
	/**
	 * Detaches the listener from RouteSearchImpl only; the resultListener field keeps its last
	 * value.
	 */
	public void clearResultListener(){
		routeSearch.setResultListener(null);
	}
	
	/**
	 * 路径规划，参数直接传给RouteSearchImpl.searchRoute
	 */
	public void searchRoute(String startPoints, String endPoints, String tactics,
			int dataOptions, int wayType, int type, int serial, int frame,
			int offset, int sort) {
		// All ten arguments pass through in the same order with no checks.
		routeSearch.searchRoute(startPoints, endPoints, tactics, dataOptions, wayType, type, 
				serial, frame, offset, sort);
	}
}
