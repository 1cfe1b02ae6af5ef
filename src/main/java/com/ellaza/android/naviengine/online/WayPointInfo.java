package com.ellaza.android.naviengine.online;

/**
 * Public-field holder for one road point. Nothing is checked or derived here.
 */
public class WayPointInfo {
	public int mLng;
	public int mLat;
	public int mOnRoadIndex;//路口在导航路线的路段序号
	public int mMyDis;//路口距离自车多少米 单位:米
	public int mType; //第一层道路点类型    0摄像头  1十字路口
    public int mParentType;//第二层道路点类型  
    public int mPlayDisNum;  //        一共有几个语音播报距离    
    public String mPlayText ;//道路点语音播报
    public int mPlayLevel;
    public int[] mPlayDisArrs;
    public int mSpeed;
}
