// Stands in for the Umeng analytics SDK (com.umeng.analytics), which is not in the tree.
// Reporting is fire-and-forget and there is no server for it: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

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
}
