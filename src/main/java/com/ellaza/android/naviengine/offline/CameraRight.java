/*
 * Holds the camera license state returned by LicenseMgr.getCameraRight: a right type code plus
 * vendor, month and year.
 */
package com.ellaza.android.naviengine.offline;

public class CameraRight
{
	public int LicenseRightType; // 授权类型 0无、1使用、2升级
	public String dataVendor; //供应商
	public int month;
	public int year;
	
	static public int LicenseRight_invalid = 0;
	static public int LicenseRight_use = 1;
	static public int LicenseRight_update = 2;
}
