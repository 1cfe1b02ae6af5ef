/*
 * Holds the global offline-search switch and releases the offline POI searcher's native resources.
 */
package com.ellaza.android.search;

import com.ellaza.android.search.offline.MPoiSearcher;

public class SearchManager {
	
	/**
	 * 是否开启离线搜索
	 */
	public static boolean OFFLINE = true;

	
	/**
	 * 清理离线搜索资源
	 */
	public static void clean(){
		MPoiSearcher.clean();
	}
}
