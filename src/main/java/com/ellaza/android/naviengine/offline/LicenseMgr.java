/*
 * Native entry points of the license module. init takes a cache path and cleanup exits the module;
 * between them the queries report camera rights, base data validity and per-province rights.
 */
package com.ellaza.android.naviengine.offline;

public class LicenseMgr {

	public native static int init(String cachePath); //初始化授权模块

	public native static int checkCamera(); // 查询电子眼授权是否过期

	public native static CameraRight getCameraRight();//查询电子眼授权信息

	public native static int checkBaseData(); //查询路径合法性

	public native static int getProvinceNumber(); //查询文件中包含省级行政区域个数

	public native static int checkProvince(int administrativeDutyCode); //查询特定省级行政区域授权信息

	public static native String getHeadInfo(); //查询所有行政区域授权信息

	public native static String getDataInfo(String vendor); //查询特定供应商的数据信息，包括电子眼信息

	/**
	 * The index counts the provinces in the file, and getProvinceNumber gives their total.
	 */
	public native static int getProvinceAdminCode(int nProvinceIndex); //查询文件中行政编码

	public static native void cleanup(); //退出授权模块

}
