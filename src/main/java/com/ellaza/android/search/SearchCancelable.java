package com.ellaza.android.search;

/**
 * 
 *         搜索结果取消接口
 */
public interface SearchCancelable {
	/**
	 * 取消
	 */
	public void cancel();
}
