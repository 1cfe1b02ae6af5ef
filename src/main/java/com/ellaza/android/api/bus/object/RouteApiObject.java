/*
 * Holds one route as plain data. It carries the segment list, the point path, a link, total
 * distance and time, a redPOIs string list, a city, and a latitude, longitude and zoom level. It
 * has only getters and setters and checks nothing; each setter stores the reference or value it is
 * given.
 */
package com.ellaza.android.api.bus.object;

import android.graphics.Point;

import com.ellaza.android.search.route.RouteObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares Serializable without a serialVersionUID, so the JVM computes one from the class's
 * structure.
 */
public class RouteApiObject implements Serializable {
	
	/**
	 * 分段信息
	 */
	private List<RouteObject.SegInfo> segInfos;
	/**
	 * 线路点集
	 */
	private ArrayList<Point> linePath;
	/**
	 * 链接
	 */
	private String link;
	/**
	 * 总距离
	 */
	private double dis;
	/**
	 * 总时间
	 */
	private int time;
	
	/**
	 * Accessed through getmRedPOIs and setmRedPOIs. Those method names carry an m that the field
	 * name lacks.
	 */
	private List<String> redPOIs;
	
	/**
	 * mLat, mLon and mZoomLevel are 0 until set. Their accessors use the capitalised MLat, MLon
	 * and MZoomLevel forms.
	 */
	private int mLat;
	private int mLon;
	private int mZoomLevel;
	
	private String city;
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public List<String> getmRedPOIs() {
		return redPOIs;
	}
	public void setmRedPOIs(List<String> mRedPOIs) {
		this.redPOIs = mRedPOIs;
	}
	
	public int getMLat() {
		return mLat;
	}
	public void setMLat(int mLat) {
		this.mLat = mLat;
	}
	public int getMLon() {
		return mLon;
	}
	public void setMLon(int mLon) {
		this.mLon = mLon;
	}
	
	public int getMZoomLevel() {
		return mZoomLevel;
	}
	public void setMZoomLevel(int mZoomLevel) {
		this.mZoomLevel = mZoomLevel;
	}
	public void setSegInfos(List<RouteObject.SegInfo> segInfos) {
		this.segInfos = segInfos;
	}
	public List<RouteObject.SegInfo> getSegInfos() {
		return segInfos;
	}
	public void setLinePath(ArrayList<Point> linePath) {
		this.linePath = linePath;
	}
	public ArrayList<Point> getLinePath() {
		return linePath;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return link;
	}
	

	public void setDis(double dis) {
		this.dis = dis;
	}
	public double getDis() {
		return dis;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getTime() {
		return time;
	}

}
