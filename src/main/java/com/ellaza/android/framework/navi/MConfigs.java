/*
 * Holds shared constants for the navigation code: engine mode codes, SD card paths for map data
 * and the speech resource file, and the names of the saved online and offline route files.
 */
package com.ellaza.android.framework.navi;

public class MConfigs {
	
	public static final int NAVI_ENGINE_ONLINE = 0;
	public static final int NAVI_ENGINE_OFFLINE = 1;
 
	public static String SDCARD_PATH = "/sdcard/mapbar/";
	public static String TTS_FILE = "/sdcard/mapbar/other/Resource.irf";
	
	public static String ONLINE_ROUTE_FILE = "online_save_route.bin";
	public static String OFFLINE_ROUTE_FILE = "offline_save_route.bin";
}
