package com.ellaza.android.naviengine;

/**
 * 路线相关事件的类
 */
public class ProcessEvent {
	/**
	 * 表示{@link #ProcessEvent 路线相关事件} 的类。<br/>
	 * <table>
	 * <tr>
	 * <td>事件代码</td>
	 * <td>含义</td>
	 * <tr>
	 * <td>0</td>
	 * <td>达到目的地</td>
	 * <tr>
	 * <td>1</td>
	 * <td>重新算路失败</td>
	 * <tr>
	 * <td>2</td>
	 * <td>路线计算失败</td>
	 * <tr>
	 * <td>3</td>
	 * <td>路线开始</td>
	 * <tr>
	 * <td>4</td>
	 * <td>重新算路开始</td>
	 * <tr>
	 * <td>5</td>
	 * <td>路线计算请求成功</td>
	 * <tr>
	 * <td>6</td>
	 * <td>重新计算路线请求成功</td>
	 * <tr>
	 * <td>7</td>
	 * <td>请求地图刷新</td>
	 * <tr>
	 * <td>8</td>
	 * <td>没有找到地图匹配的数据，表示超出中国地区外</td>
	 * <tr>
	 * <td>9</td>
	 * <td>定位GPS异常，无法匹配正常</td>
	 * <tr>
	 * <td>10</td>
	 * <td>算路取消完成</td>
	 * <tr>
	 * <td>11</td>
	 * <td>重算路取消完成</td>
	 * </table>
	 */
	/**
	 * 算路距离太近
	 */
	public final static int ERRORCODE_TOO_NEARLY = 1;
	/**
	 * 算路请求失败
	 */
	public final static int ERRORCODE_ROUTE_CALCULATE_FAILED = 2;
	/**
	 * 算路起点与终点坐标相同
	 */
	public final static int ERRORCODE_ROUTE_THESAME_POINT = 3;
	/**
	 * 网络不可用
	 */
	public final static int ERRORCODE_NET_UNAVAILABLE = 4;
	/**
	 * 起点或终点没有设置
	 */
	public final static int ERRORCODE_NOT_START_OR_DEST = 5;
	/**
	 * 向量机正在算路
	 */
	public final static int ERRORCODE_ISROUTING = 6;
	/**
	 * 地图数据文件不存在
	 */
	public final static int ERRORCODE_NOT_EXIST_FILE = 7;
	/**
	 * 地图数据文件失效
	 */
	public final static int ERRORCODE_NOT_VALID_FILE = 8;
	/**
	 * 地图数据不匹配数据商
	 */
	public final static int ERRORCODE_NOT_MATCH_DATA_VENDOR = 9;
	/**
	 * 地图数据不匹配数据版本
	 */
	public final static int ERRORCODE_NOT_MATCH_DATA_VERSION = 10;
	/**
	 * 地图数据不匹配区划权限
	 */
	public final static int ERRORCODE_NOT_MATCH_DISTRICT_AUTH = 11;
	/**
	 * 设置起点失败
	 */
	public final static int ERRORCODE_SET_ORI_FAILED = 12;
	/**
	 * 设置终点失败
	 */
	public final static int ERRORCODE_SET_DEST_FAILED = 13;
	/**
	 * 路线计算失败
	 */
	public final static int ERRORCODE_COMPUTE_FAILED = 14;
	/**
	 * 缺失地图数据文件
	 */
	public final static int ERRORCODE_MISSING_SUBFILES = 15;
	/**
	 * 不能分配足够内存
	 */
	public final static int ERRORCODE_NOT_ENOUGH_MEMORY = 16;

	/**
	 * 没有错误
	 */
	public final static int ERRORCODE_NONE = 0;

	/**
	 * 引擎事件代码:到达目的地
	 */
	public final static int PROCESSCODE_DEST_ARRIVED = 0;
	/**
	 * 引擎事件代码:重算路失败
	 */
	public final static int PROCESSCODE_REROUTE_FAILED = 1;
	/**
	 * 引擎事件代码:算路失败
	 */
	public final static int PROCESSCODE_ROUTE_FAILED = 2;
	/**
	 * 引擎事件代码:路线开始
	 */
	public final static int PROCESSCODE_ROUTE_STARTED = 3;
	/**
	 * 引擎事件代码:重新算路开始
	 */
	public final static int PROCESSCODE_REROUTE_STARTED = 4;
	/**
	 * 引擎事件代码:算路成功
	 */
	public final static int PROCESSCODE_ROUTE_COMPLETE = 5;
	/**
	 * 引擎事件代码:重新算路成功
	 */
	public final static int PROCESSCODE_REROUTE_COMPLETE = 6;
	/**
	 * 引擎事件代码:请求刷新界面
	 */
	public final static int PROCESSCODE_REFRESH_MAP = 7;
	/**
	 * 引擎事件代码:gps点返回不足导致无法计算信号强度
	 */
	public final static int PROCESSCODE_OUT_OF_BUFFER = 8;
	/**
	 * 引擎事件代码:获取异常返回-3
	 */
	public final static int PROCESSCODE_ABERRANT = 9;
	/**
	 * 引擎事件代码:算路取消完成
	 */
	public final static int PROCESSCODE_ROUTECANCELLED = 10;
	/**
	 * 引擎事件代码:重算路取消完成
	 */
	public final static int PROCESSCODE_REROUTECANCELLED = 11;
	/**
	 * 引擎事件代码:GPS首次接连
	 */
	public final static int PROCESSCODE_GPS_CONNECT = 12;
	/**
	 * 引擎事件代码:GPS失去连接
	 */
	public final static int PROCESSCODE_GPS_LOSE = 13;
	/**
	 * 引擎事件代码:模拟线程开始
	 */
	public final static int PROCESSCODE_SIM_STARTED = 14;
	/**
	 * 引擎事件代码:模拟线程结束
	 */
	public final static int PROCESSCODE_SIM_COMPLETE = 15;
	/**
	 * 引擎事件代码:算路线程开始工作
	 */
	public final static int PROCESSCODE_INIT_ROUTE = 16;

	/**
	 * ENGINE_FLAG and the FLAG_ values are static but not final. Each FLAG_ value is computed once
	 * when the class loads, giving 1001 to 1007, and assigning ENGINE_FLAG later does not change
	 * them. Because they are not constants, they cannot be used as switch case labels.
	 */
	public static int ENGINE_FLAG = 1000;
	/**
	 * 引擎事件代码:操作成功
	 */
	public static int FLAG_SUCCEED = ENGINE_FLAG + 1;
	/**
	 * 引擎事件代码:操作失败
	 */
	public static int FLAG_FAILED = ENGINE_FLAG + 2;
	/**
	 * 引擎事件代码:路线不存在导致加载失败
	 */
	public static int FLAG_INIT_ROUTE_FROM_FILE_ROUTE_NOT_EXIST = ENGINE_FLAG + 3;
	/**
	 * 引擎事件代码:文件路径不存在
	 */
	public static int FLAG_FILE_PATH_NOT_EXIST = ENGINE_FLAG + 4;
	/**
	 * 引擎事件代码:不可用的路线索引值用于保存
	 */
	public static int FLAG_UNAVAILABLE_INDEX_FOR_SAVE_ROUTE = ENGINE_FLAG + 5;
	/**
	 * 引擎事件代码:不可用的路线索引值用于获取
	 */
	public static int FLAG_UNAVAILABLE_INDEX_FOR_GET_ROUTE = ENGINE_FLAG + 6;
	/**
	 * 引擎事件代码:不可用的路线索引值用于初始化
	 */
	public static int FLAG_UNAVAILABLE_INDEX_FOR_INIT_ROUTE = ENGINE_FLAG + 7;

	/**
	 * The ERRORCODE_ and PROCESSCODE_ sets overlap, both using 0 to 16. For example, 2 is both
	 * ERRORCODE_ROUTE_CALCULATE_FAILED and PROCESSCODE_ROUTE_FAILED, so the number alone does not
	 * show which set is meant.
	 */
	private int mErrorCode = ERRORCODE_NONE;

	/**
	 * Stores the code as given, with no range check. This is the only write, so the code never
	 * changes after construction.
	 */
	public ProcessEvent(int errCode) {
		mErrorCode = errCode;
	}

	/**
	 * 获取错误代码
	 * 
	 * @return 错误代码
	 */
	public int getErrorCode() {
		return mErrorCode;
	}
}
