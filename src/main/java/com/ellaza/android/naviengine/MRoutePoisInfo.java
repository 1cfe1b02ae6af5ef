/*
 * Holds the pois of one route search: the start, the end and an optional list of via points.
 */
package com.ellaza.android.naviengine;

import com.ellaza.android.MPoiObject;

import java.util.Vector;

/**
 * 路线检索的原始POI信息: 起点、终点和途经点
 */
public class MRoutePoisInfo {

	private MPoiObject mStartPoi;
	private MPoiObject mEndPoi;
	/**
	 * 途经点, null 表示没有途经点
	 */
	public Vector<MPoiObject> mViaPois;

	public MPoiObject getStartPoi() {
		return mStartPoi;
	}

	public void setStartPoi(MPoiObject startPoi) {
		mStartPoi = startPoi;
	}

	public MPoiObject getEndPoi() {
		return mEndPoi;
	}

	public void setEndPoi(MPoiObject endPoi) {
		mEndPoi = endPoi;
	}

	/**
	 * Returns the field itself rather than a copy, and it may be null, so callers check before
	 * iterating.
	 */
	public Vector<MPoiObject> getViaPois() {
		return mViaPois;
	}
}
