/*
 * Native engine start, debug and cleanup calls; the library loads with the class.
 */
package com.ellaza.android.search.offline;

public class NativeSearch {
	static native int init(String path);
	
	static native void enableDebug(boolean bEnable);

	static native void cleanup();
	
	static {
		System.loadLibrary("mapbar_search");
	}
}
