/*
 * Holds the app's shared fixed values: intent action strings, intent extra and preference keys,
 * the default map zoom and center, database and table names, numeric codes, and the log tag and
 * NTP host that DeviceUtils reads. It has no methods and is never instantiated for use. Every
 * field except ENABLED_FLAG is static final with a constant initializer, so Java inlines these
 * ints and Strings into callers at compile time, and changing a value needs those callers
 * recompiled.
 */
package com.zenlalio.android.coolmap.net;

public class AppConstants {
	/**
	 * Debug switch.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Intent actions.
	 */
	public static final String ACTION_SEARCH = "yulong.intent.action.SEARCH";
	/**
	 * Every action here and below shares the yulong.intent.action. prefix. Android matches intent
	 * actions by exact, case-sensitive string comparison, so a changed value stops matching any
	 * sender or filter that still uses the old one.
	 */
	public static final String ACTION_SETTINGS = "yulong.intent.action.SETTINGS";
	public static final String ACTION_MAP_VIEW = "yulong.intent.action.MAP_VIEW";
	public static final String ACTION_INNER_MAP_VIEW = "yulong.intent.action.INNER_MAP_VIEW";
	public static final String ACTION_SEARCH_EX = "yulong.intent.action.SEARCH_EX";
	public static final String ACTION_SEARCH_CITY = "yulong.intent.action.SEARCH_CITY";
	public static final String ACTION_SEARCH_ROUTING = "yulong.intent.action.SEARCH_ROUTING";
	public static final String ACTION_SEARCH_NAVIROUTING = "yulong.intent.action.SEARCH_NAVIROUTING";
	public static final String ACTION_SEARCH_NAVI = "yulong.intent.action.SEARCH_NAVI";
	public static final String ACTION_SEARCH_SHORTCUT_DETAIL = "yulong.intent.action.SEARCH_SHORTCUTDETAIL";
	public static final String ACTION_NAVI = "yulong.intent.action.NAVI";

	/**
	 * DELAY_500, DELAY_1000 and DELAY_2500 each hold the number in their name; DELAY_5000,
	 * declared further down, follows the same pattern.
	 */
	public static final int DELAY_500 = 500;
	public static final int DELAY_1000 = 1000;
	public static final int DELAY_2500 = 2500;

	/**
	 * Intent extra and preference keys.
	 */
	public static final String EXTRA_LATITUDE = "latitude";
	/**
	 * These keys are plain strings. If one is renamed, values already stored or sent under the old
	 * key are no longer found under the new one.
	 */
	public static final String EXTRA_LONGITUDE = "longitude";
	public static final String EXTRA_CITY = "city";
	public static final String EXTRA_MAP_CITY = "map_city";
	public static final String PREF_SHOW_FAVORITE = "show_favorite";
	public static final String PREF_KEEP_SCREEN_ON = "keep_screen_on";
	public static final String PREF_SHOW_FAVORITE_POI = "show_favorite_poi";
	public static final String PREF_SHOW_TMC = "show_tmc";
	public static final String PREF_SPEAK_TMC = "speak_tmc";
	public static final String PREF_SHOW_EXPAND = "show_expand";
	public static final String PREF_DARK_STYLE = "dark_style";
	public static final String PREF_MAP_PATH = "map_path";

	/**
	 * Map constants
	 */
	public static final int DEFAULT_ZOOM_LEVEL = 12;
	/**
	 * The center zoom is one level above the default zoom, 13 against 12.
	 */
	public static final int DEFAULT_CENTER_ZOOM_LEVEL = 13;
	/**
	 * Both coordinate pairs are in decimal degrees and are identical. DeviceUtils.toMicroDegrees
	 * would scale them by 1E6 and truncate the result to an int.
	 */
	public static final double DEFAULT_LATITUDE = 39.907745;
	public static final double DEFAULT_LONGITUDE = 116.397421;
	public static final double DEFAULT_CENTER_LATITUDE = 39.907745;
	public static final double DEFAULT_CENTER_LONGITUDE = 116.397421;

	/**
	 * Database
	 */
	public static final String DATABASE_NAME = "coolmap.db";
	/**
	 * TABLE_FAVORITE, TABLE_HISTORY and TABLE_SHORTCUT are grouped with coolmap.db. The indoor
	 * table names further down are grouped with a separate file, indoormapdata.db.
	 */
	public static final int DATABASE_VERSION = 3;
	public static final String TABLE_FAVORITE = "favorite";
	public static final String TABLE_HISTORY = "history";
	public static final String TABLE_SHORTCUT = "shortcut";

	/**
	 * These actions keep the same prefix, but their suffixes mix case and separators, for example
	 * GPSActivity and indoormap.citylistview. Each must be used verbatim, spelling included.
	 */
	public static final String ACTION_ROUTING = "yulong.intent.action.ROUTING";
	public static final String ACTION_ROUTING_DETAIL = "yulong.intent.action.ROUTINGDETAIL";
	public static final String ACTION_SEARCH_DETAIL = "yulong.intent.action.SEARCHDETAIL";
	public static final String ACTION_SHORTCUT = "yulong.intent.action.SHORTCUT";
	public static final String ACTION_SHORTCUT_NAVI = "yulong.intent.action.SHORTCUT_NAVI";
	public static final String ACTION_GUIDE = "yulong.intent.action.GUIDE";
	public static final String ACTION_GUIDE_FLIP = "yulong.intent.action.GUIDEFLIP";
	public static final String ACTION_CITY = "yulong.intent.action.CITY";
	public static final String ACTION_CITY_ALL = "yulong.intent.action.CITY_ALL";
	public static final String ACTION_CITY_MAP = "yulong.intent.action.CITY_MAP";

	public static final String ACTION_GPS_ACTIVITY = "yulong.intent.action.GPSActivity";

	public static final String ACTION_BUS_ROUTING_DETAIL = "yulong.intent.action.BUSROUTINGDETAIL";
	public static final String ACTION_BLANK_SERVICE = "yulong.intent.action.BLANK_SERVICE";
	public static final String ACTION_CONTACTS_SERVICE = "yulong.intent.action.CONTACTS_SERVICE";

	public static final String ACTION_MAP_DOWNLOAD_INFO = "yulong.intent.action.MAPDOWNLOADINFO";
	public static final String ACTION_MAP_DOWNLOAD = "yulong.intent.action.MAPDOWNLOAD";

	public static final String ACTION_BLANK_ACTIVITY = "yulong.intent.action.BlankActivity";

	public static final String ACTION_CAMERA_VIEW = "yulong.intent.action.CAMERE_VIEW";
	public static final String ACTION_HUD_VIEW = "yulong.intent.action.HUD_VIEW";
	public static final String ACTION_SHORTCUT_DETAIL_ACTIVITY = "yulong.intent.action.ShortcutDetail";
	public static final String ACTION_INDOOR_MAP_CITY_LIST = "yulong.intent.action.indoormap.citylistview";

	public static final String ACTION_VOICE_CONTROL = "yulong.intent.action.VOICE_CONTROL";
	public static final String ACTION_CITY_POSITION = "yulong.intent.action.CITYPOSITION_ACTION";
	public static final String ACTION_MAP_CITY_POSITION = "yulong.intent.action.MAP_CITYPOSITION_ACTION";

	public static final String SEARCH_EX_KEY = "search_ex_key";

	/**
	 * Time constant value.
	 */
	public static final int DELAY_5000 = 5000;

	public static final int STATE_ENABLED = 1;
	public static final int STATE_DISABLED = 0;

	public static final int DEFAULT_LIST_SIZE = 5;

	/**
	 * Key prefixes for loading paper data.
	 */
	public static final String LOADING_PAPER_PREFIX = "LoadingPaper_";
	/**
	 * LOADING_PAPER_PREFIX ends in an underscore, so a startsWith check with it does not match
	 * keys built on the MD5, Start or End prefixes. For example, "LoadingPaperMD5_" begins with
	 * "LoadingPaper" followed by "M", not "_".
	 */
	public static final String LOADING_PAPER_MD5_PREFIX = "LoadingPaperMD5_";
	public static final String LOADING_PAPER_START_PREFIX = "LoadingPaperStart_";
	public static final String LOADING_PAPER_END_PREFIX = "LoadingPaperEnd_";

	/**
	 * TYPE_1 through TYPE_10 each equal the number in their name, a contiguous run from 1 to 10.
	 */
	public static final int TYPE_1 = 1;

	public static final int TYPE_2 = 2;

	public static final int TYPE_3 = 3;

	public static final int TYPE_4 = 4;

	public static final int TYPE_5 = 5;

	public static final int TYPE_6 = 6;

	public static final int TYPE_7 = 7;

	public static final int TYPE_8 = 8;

	public static final int TYPE_9 = 9;

	public static final int TYPE_10 = 10;

	/**
	 * Database information.
	 */
	public static final String TABLE_INDOOR_CITY = "indoormapcity";
	public static final String TABLE_INDOOR_MALL = "indoormapmall";
	public static final String INDOOR_DATABASE_NAME = "indoormapdata.db";
	public static final int INDOOR_MAP_REQUEST = 1;
	public static final int INDOOR_MAP_MAX_RANGE = 50;
	public static final int INDOOR_MAP_BEST_RANGE = 20;
	public static final int INDOOR_MAP_MIN_RANGE = 30;
	public static final int NAVI_CODE_1311 = 1311;
	public static final int NAVI_CODE_1322 = 1322;
	public static final int NAVI_CODE_1312 = 1312;
	/**
	 * These are method-name strings, so any lookup of a method by name needs them to match
	 * exactly.
	 */
	public static final String CAR_ROUTE_METHOD = "getCarRoute";
	public static final String BUS_ROUTE_METHOD = "getBusRoute";
	public static final int ROUTE_MODE_0 = 0;
	public static final int ROUTE_MODE_1 = 1;
	public static final int ROUTE_MODE_2 = 2;
	/**
	 * ROUTE_TYPE values are Strings while ROUTE_MODE values are ints, so compare route types with
	 * equals rather than ==. Since "1".equals(Integer.valueOf(1)) is false, a mode and a type
	 * never match each other directly.
	 */
	public static final String ROUTE_TYPE_4 = "4";
	public static final String ROUTE_TYPE_1 = "1";
	public static final String ROUTE_TYPE_0 = "0";
	public static final String ROUTE_TYPE_3 = "3";
	public static final String ROUTE_TYPE_5 = "5";
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int STATUS_3 = 3;
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_4 = 4;

	/**
	 * NTP server to get network time.
	 */
	public static final String NTP_SERVER = "pool.ntp.org";

	/**
	 * The Tag for application Debug or Info log.
	 */
	public static final String TAG = "CP_" + "Coolmap";

	/**
	 * ENABLED_FLAG is the only field here that is not final. It starts true and is a single static
	 * value shared across the process, and unlike the constants it is read at run time rather than
	 * inlined into callers.
	 */
	public static boolean ENABLED_FLAG = true;

	/**
	 * Content provider uri.
	 */
	public static final String URI = "content://com.zenlalio.provider.coolmap";

}
