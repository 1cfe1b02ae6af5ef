package com.zenlalio.android.coolmap.stats;

/**
 * 搜索模块对外的回调函数接口定义
 * 
 */
public interface SearchResultHandler2 {

	/**
	 * 搜索结果的回调函数
	 * 
	 * @param result
	 *            返回对象
	 * @param transID
	 *            唯一标识
	 * @param statusCode
	 *            错误代码
	 */
	public void onSearchResult(Object result, int transID, int statusCode);
	
}
