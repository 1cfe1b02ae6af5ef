/*
 * HttpHandler preset for online route requests, with its route paths relative to the shared base
 * address.
 */
package com.ellaza.android.naviengine.online.net;

import android.content.Context;

import com.ellaza.android.net.HttpHandler;

/**
 * 在线导航的网络请求
 */
public class MyHttpHandler extends HttpHandler {

	/**
	 * 路线服务地址, 与检索服务同一基址
	 */
	public static String SERVER_ADDRESS = getBaseUrl();

	/**
	 * 驾车路线检索, 后面接着追加 "&tp=6_7..." 等参数
	 */
	public static String DRIVER_SEARCH = "route/?gb=02";

	public MyHttpHandler(Context context) {
		// The name becomes the name of the worker thread that execute starts.
		super("MyHttpHandler", context);
	}
}
