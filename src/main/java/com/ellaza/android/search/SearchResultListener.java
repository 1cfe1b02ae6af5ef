package com.ellaza.android.search;

/**
 * 
 *         搜索结果通知
 */
public interface SearchResultListener {
	/**
	 * 回调结果
	 * 
	 * @param object
	 *            回包对象
	 * @param protocolType
	 *            标识请求协议
	 * @param statusCode
	 *            回包的状态码
	 */
	public void onResult(Object object, int protocolType, int statusCode);
}
