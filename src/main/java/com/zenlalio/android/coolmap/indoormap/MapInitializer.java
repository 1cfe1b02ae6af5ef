/*
 * Passes the app context, map id, map key and service address straight to MBSOperations to set up
 * the map control, adding no logic of its own.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;

import com.diandao.mbsmap.MBSOperations;

public class MapInitializer {
	public static void initMapCtlWithAppContext(
			Context appcontext,
			final String mapID, 
			final String mapKey,
			String serviceAddr)
	{
		MBSOperations.initMapCtlWithAppContext(appcontext, mapID, mapKey, serviceAddr);
	}

}
