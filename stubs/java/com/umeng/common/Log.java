// Stands in for the Umeng SDK's log helper (com.umeng.common.Log), which is not in the tree.
package com.umeng.common;

/**
 * 日志, 转给 android.util.Log
 */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
