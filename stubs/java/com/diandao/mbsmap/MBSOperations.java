// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.content.Context;

/*
 * Holds the application context and builds the URLs of the indoor-map service.
 *
 * Paths under http://indoor.example and their formats (UTF-8 XML; an absent attribute is unset):
 *
 * /cities.xml                           city list (parsed by the app: citycode elements at any depth)
 *   <cities><citycode code="010" city="北京" lat="39.9" lng="116.4" mapsize="1.5"/></cities>
 * /<city>/malls.xml                     mall list
 *   <malls><mall id="m1" name="..." lat="39.91" lng="116.41" logo="m1.png" type="1"/></malls>
 * /<city>/<mall>/floors.xml             floor list, bottom floor first; id is numeric; up to 4 logos
 *   <floors><floor id="1" name="1F" brief="..." logos="a.png,b.png"/></floors>
 * /<city>/<mall>/stores.xml             stores grouped by letter; floor = floor id; a group may be empty
 *   <stores><group label="A"><store id="1001" name="..." floor="1" floorname="1F" logo="s.png"/></group></stores>
 * /<city>/stores/<store>.xml            store detail
 *   <store id="1001" name="..." logo="s.png" pos="1F 101" tel="..." malladdr="..." brief="..."/>
 * /<city>/<mall>/floors/<floor>.xml     floor map; points are "x,y x,y ..." in map units, y down;
 *                                       a unit without an id is an empty unit
 *   <floormap width="1000" height="600"><outline points="..."/>
 *     <unit id="1001" name="..." points="..."/><unit points="..."/><unused points="..."/></floormap>
 * /logos/<logo>                         mall and floor logos (PNG or JPEG)
 * /<city>/logos/<logo>                  store logos
 * POST /correction/store, /correction/mall
 *                                       form fields id, key, value (value may be absent); 200 = taken
 *
 * Requests of the store list send If-Modified-Since once their cached copy is stale; a 304 keeps it.
 */
public class MBSOperations {
	static final String SERVER = "http://indoor.example";

	/** The application context; MBSConnection keeps its cache under its cache dir. */
	static Context sAppContext = null;

	/**
	 * Must run before any request. The map id, key and data path are those given by the app; the
	 * stand-in needs only the context.
	 */
	public static void initMapCtlWithAppContext(Context appContext, String mapId, String mapKey, String path) {
		sAppContext = appContext;
	}

	public static String getCityListUrl() {
		return SERVER + "/cities.xml";
	}

	public static String getGroupedStoreListUrl(String cityCode, String mallId) {
		return SERVER + "/" + cityCode + "/" + mallId + "/stores.xml";
	}

	public static String getStoreDetailUrl(String cityCode, String storeId) {
		return SERVER + "/" + cityCode + "/stores/" + storeId + ".xml";
	}

	/** Mall and floor logo names are appended to this after a "/". */
	public static String getMallLogoBaseUrl() {
		return SERVER + "/logos";
	}

	static String getMallListUrl(String cityCode) {
		return SERVER + "/" + cityCode + "/malls.xml";
	}

	static String getFloorListUrl(String cityCode, String mallId) {
		return SERVER + "/" + cityCode + "/" + mallId + "/floors.xml";
	}

	static String getFloorMapUrl(String cityCode, String mallId, String floorId) {
		return SERVER + "/" + cityCode + "/" + mallId + "/floors/" + floorId + ".xml";
	}

	static String getStoreLogoUrl(String cityCode, String logo) {
		return SERVER + "/" + cityCode + "/logos/" + logo;
	}

	static String getCorrectionUrl(String kind) {
		return SERVER + "/correction/" + kind;
	}
}
