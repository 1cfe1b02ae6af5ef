/*
 * Integer codes that the native engine passes to MNativeNaviApi.processEventCallback. Process
 * events use 0–12 and 512, router errors use 200–207, and one runtime code uses 100. All of them
 * travel as a single int.
 */
package com.ellaza.android.naviengine.offline;

public class EProcessEvent
{
	static final int ENaviProcessEvent_RouteStarted		= 0;   //开始发起算路
	static final int ENaviProcessEvent_RerouteStarted   = 1;   //重新发起算路
	static final int ENaviProcessEvent_RouteComplete    = 2;   //算路完成
	static final int ENaviProcessEvent_RerouteComplete	= 3;   //重新算路完成
	static final int ENaviProcessEvent_RouteFailed      = 4;   //算路失败
	static final int ENaviProcessEvent_RerouteFailed    = 5;   //重新算路失败
	static final int ENaviProcessEvent_DestArrived		= 6;   //到达目的地
	static final int ENaviProcessEvent_Tracking			= 7;   //正在跟踪中
	static final int ENaviProcessEvent_Routing			= 8;   //正在算路中
	static final int ENaviProcessEvent_RouteCancelled	= 9;   //算路已被用户取消
	static final int ENaviProcessEvent_RerouteCancelled	= 10;  //重新算路已被用户取消
	static final int ENaviProcessEvent_NeedsReroute		= 11;  //需要重新算路
	static final int ENaviProcessEvent_NewRouteIsTaken	= 12;  //采用新的路径
	static final int ENaviProcessEvent_NeedsCancelReroute = 512; // 需要取消本次重新算路

	/**
	 * Router errors share the event channel, so their values must stay clear of the event values.
	 * Otherwise the switch in processEventCallback would have duplicate case labels and would not
	 * compile.
	 */
	static final int ERouterError_None					= 200;    //算路成功
	static final int ERouterError_OriDestTooNear		= 201;    //起终点太近
	static final int ERouterError_SetOriFailed	        = 202;    //设置起点失败
	static final int ERouterError_SetDestFailed			= 203;    //设置终点失败
	static final int ERouterError_ComputeFailed         = 204;    //常规算路失败
	static final int ERouterError_MissingSubfiles       = 205;    //常缺少规路文件
	static final int ERouterError_NotEnoughMemory       = 206;    //内存不足
	static final int ERouterError_UnuseMessage			= 207;    //无效消息

	/**
	 * processEventCallback has no case for this code, so it falls to the default branch and no
	 * listener is notified.
	 */
	static final int ERunTime_FileException				= 100;
}
