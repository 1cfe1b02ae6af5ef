package com.ellaza.android.naviengine;

import android.location.Location;

/**
 * 导航引擎接口
 * 
 */
public interface MNaviEngineBase {

	/**
	 * 初始化引擎，加载初始化的数据(包括资源文件，语音文件等)
	 * 
	 * @param pathName
	 *            资源文件的路径
	 * @return
	 */
	public int init(String pathName);

	/**
	 * 获取引擎版本信息
	 */
	public String getEngineVersion();

	/**
	 * 有新的GPS信号数据时调用引擎
	 * 
	 * @param location
	 *            GPS数据信息
	 * @param matchFlag
	 *            路口匹配标志:路口匹配传0,否则传1
	 * @return NaviData 引擎返回的数据
	 */
	public NaviData onLocationChanged(Location location, int matchFlag,
			boolean accelerate);

	/**
	 * 传入路线的起/讫点主要坐标点,为该路线分配一个空间，生成的路线范围标记为0
	 * 
	 * @param lskMainPois
	 *            起/讫点的主要坐标点，主要坐标点包括起点,讫点和中间经过点
	 * @param roadNumIndex
	 *            字典序号,字典文件名的序号
	 * @param strategy
	 *            路线计算策略
	 * @return 无
	 */
	public void startRoute(MRoutePoisInfo lskMainPois, int roadNumIndex,
			int strategy);

	/**
	 * 
	 * @param lskMainPois
	 *            起/讫点的主要坐标点，主要坐标点包括起点,讫点和中间经过点
	 * @param roadNumIndex
	 *            字典序号,字典文件名的序号
	 * @param strategy
	 *            路线计算策略
	 * @param start
	 *            路线范围开始索引
	 * @param end
	 *            路线范围结束索引
	 * @return 无
	 */
	public void startRoute(MRoutePoisInfo lskMainPois, int roadNumIndex,
			int strategy, int start, int end);

	/**
	 * 取消算路
	 */
	public void cancelRouting();

	/**
	 * 离线算路 将已经计算好的路线数据加载到当前的引擎数据 pathName 路线数据存放的路径
	 * 
	 * @return 加载结果代码
	 * 
	 */
	public int initRouteFromFile(String pathName);

	/**
	 * 将已经计算好的路线数据加载到当前的引擎数据。 index 历史路径索引
	 * 
	 * @return 加载结果代码
	 */
	public int initRouteWithIndex(int index);

	/**
	 * 将指定路线保存到指定路径下。
	 * 
	 * @return 保存结果代码
	 */
	public int saveRouteToFile(int index, String pathName);

	/**
	 * 获取当前引擎数据中的路线信息。
	 */
	public MRouteInfo getRouteInfo();

	/**
	 * 获取指定路径的路线信息。
	 * 
	 * @return 获取失败返回{@code null}
	 */
	public MRouteInfo getRouteInfoFromFile(String pathName);

	/**
	 * 获取指定的路线信息。
	 * 
	 * @return 获取失败返回{@code null}
	 */
	public MRouteInfo getRouteInfoWithIndex(int index);

	/**
	 * 移除当前已加载的路线数据，但是没有取消算路监听的信息
	 */
	public void removeRouteInfo();

	/**
	 * 设置导航监听
	 * 
	 * @param listener
	 *            导航监听
	 * @return String 导航监听返回的信息
	 */
	public String setNavigationListener(NavigationListener listener);

	/**
	 * 移除导航监听
	 * 
	 * @param navigationListenerID
	 *            导航监听ID
	 * @return 0 移除成功
	 * @return -1 ID不存在移除失败
	 * @return -2 未设置过监听
	 */
	public int removeNavigationListener(String navigationListenerID);

	/**
	 * 设置Debug模式
	 * 
	 * @param enable
	 *            是否开启debug模式
	 */
	public void setDebugMode(boolean enable);

	/**
	 * 释放导航引擎的资源
	 */
	public void destroy();

	/**
	 * 重置导航逻辑，语音，播报队列，播报开关，剩余距离，剩余时间
	 */
	public void resetLogic();

	/**
	 * 开始模拟导航
	 * 
	 * @return 模拟线程启动结果代码
	 */
	public int startSimulation();

	/**
	 * 停止模拟导航
	 * 
	 * @return 模拟线程停止失败 -1; 导航线程已停止{@code 0}
	 */
	public int stopSimulation();

	/**
	 * 获取当前的导航信息的cache,此方法用于模拟导航成功后,界面一进入，获取当前的定位信息,模拟光标
	 * 
	 * @return
	 */
	public NaviData onSimulationUpdate(boolean isDrifting);

	/**
	 * 暂停导航线程模拟行驶
	 * 
	 * @return 导航线程暂停失败 -1; 导航线程暂停成功 {@code 0}
	 */
	public int pauseSimulation();

	/**
	 * 继续导航线程模拟行驶
	 * 
	 * @return 继续行驶失败-1; 继续行驶成功 {@code 0}
	 */
	public int rePlaySimulation();

	/**
	 * 设置模拟导航的速度
	 * 
	 * @param speed
	 *            设置的模拟速度
	 */
	public void setSimulationSpeed(float speed);

	/**
	 * 判断当前是否在模拟导航
	 * 
	 * @return 模拟导航线程存在 {@code true}; 模拟导航线程不存在 {@code false}
	 */
	public boolean isSimulating();

	/**
	 * 判断模拟导航是否暂停
	 * 
	 * @return 模拟导航线程暂停 {@code true}; 模拟导航线程继续 {@code false}
	 */
	public boolean isPauseSimulation();

	/**
	 * 是否开启路线的语音播报 true 开启播报；false 关闭播报
	 */
	public void setPlayRoad(boolean isPlayRoad);

	/**
	 * 播报当前路线信息 正在行驶 播报下一个拐点;不在行驶 播报出发信息
	 */
	public void playCurrent();

	/**
	 * 初始化扩大图,
	 * 
	 * @param w
	 *            扩大图的宽度
	 * @param h
	 *            扩大图的高度
	 */
	public void initExpandView(int w, int h);

	/**
	 * 重新制定扩大图大小
	 * 
	 * @param width
	 *            重新设置的扩大图宽度
	 * @param height
	 *            重新设置的扩大图高度
	 */
	public void resizeExpandView(int width, int height);

	/**
	 * 设置是否画扩大图,用于在引导判断是否需要画扩大图
	 * 
	 * @param isEnable
	 *            是否画扩大图
	 */
	public void enableExpandView(boolean isEnable);
}
