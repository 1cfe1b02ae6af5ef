// Stands in for the map SDK's statistics reporter (com.ellaza.android.statistics), which is not
// in the tree. Reporting is fire-and-forget and there is no server for it: every call does nothing.
package com.ellaza.android.statistics;

import android.content.Context;

/**
 * 统计上报
 */
public class MapbarExternal {

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context, String pageName) {
	}

	public static void onResume(Context context, String pageName) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
