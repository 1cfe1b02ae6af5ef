package com.ellaza.android.naviengine;

/**
 * 导航监听器: 接收导航数据和路线相关事件
 */
public interface NavigationListener {

	/**
	 * 导航数据变化
	 */
	public void onNaviDataChange(NaviData naviData);

	/**
	 * 路线相关事件, 事件代码见 {@link ProcessEvent}
	 */
	public void onNaviProcessEvent(int processCode, ProcessEvent event);
}
