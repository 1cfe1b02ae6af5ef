/*
 * Sends analytics events and lifecycle callbacks to two backends, MobclickAgent and
 * MapbarExternal. Every onEvent overload always reports to MapbarExternal, but first consults the
 * static filteredEvents set so that listed events are withheld from MobclickAgent only. The set is
 * filled once when the class loads and is only read afterwards. Session calls without a page name
 * go to both backends. The page-named variants and the online config refresh reach MapbarExternal
 * alone, and errors reach MobclickAgent alone.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.content.Context;

import com.ellaza.android.statistics.MapbarExternal;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Iterator;

public class EventReporter {
	/** 不上报给友盟的事件，仍会上报给 MapbarExternal */
	private static HashSet filteredEvents; 
	static {
		// Raw HashSet of String entries. onEvent(Context, String) matches them exactly against the
		// event id, while isFilteredEvent matches them against either the id or the label, so an
		// entry here can suppress events by either.
		filteredEvents = new HashSet();
		filteredEvents.add("地图下载");
		filteredEvents.add("特色数据");
		filteredEvents.add("激活");
		filteredEvents.add("激活成功");
		filteredEvents.add("激活失败");
		filteredEvents.add("免费积分");
		filteredEvents.add("下载全国免费数据");
		filteredEvents.add("购买专业版本数据");
		filteredEvents.add("购买特色数据电子眼");
		filteredEvents.add("手机支付购买");
		filteredEvents.add("网站支付购买");
		filteredEvents.add("充值卡支付购买");
		filteredEvents.add("银联支付购买");
		filteredEvents.add("手机话费支付");
		filteredEvents.add("免费积分换购");
		filteredEvents.add("电信话费支付");
		filteredEvents.add("手机支付购买成功");
		filteredEvents.add("手机支付购买失败");
		filteredEvents.add("手机支付授权失败");
		filteredEvents.add("手机支付自动重新获取授权");
		filteredEvents.add("手机支付获取授权重试操作");
		filteredEvents.add("支付宝:操作成功");
		filteredEvents.add("支付宝:系统异常");
		filteredEvents.add("支付宝:数据格式不正确");
		filteredEvents.add("支付宝:该用户绑定的支付宝账户被冻结或不允许支付");
		filteredEvents.add("支付宝:该用户已接触绑定");
		filteredEvents.add("支付宝:订单支付失败");
		filteredEvents.add("支付宝:重新绑定账号");
		filteredEvents.add("支付宝:支付服务正在进行升级操作");
		filteredEvents.add("支付宝:用户中途取消支付操作");
		filteredEvents.add("支付宝:联网失败或没有网络");
		filteredEvents.add("支付宝:服务器繁忙");
		filteredEvents.add("支付宝:价格提示框选择取消");
		filteredEvents.add("手机话费:支付成功");
		filteredEvents.add("手机话费:支付失败或取消");
		filteredEvents.add("手机话费:无SIM卡");
		filteredEvents.add("手机话费:非移动卡");
		filteredEvents.add("手机话费:联网失败或没有网络");
		filteredEvents.add("手机话费:取消安装插件");
		filteredEvents.add("手机话费:取消升级插件");
		filteredEvents.add("手机话费:价钱提示框选择取消");
	    filteredEvents.add("手机话费:服务器繁忙");
		filteredEvents.add("电信话费:无SIM卡");
		filteredEvents.add("电信话费:非电信卡");
		filteredEvents.add("电信话费:联网失败或没有网络");
		filteredEvents.add("电信话费:提示框选择确认");
		filteredEvents.add("电信话费:提示框选择取消");
	    filteredEvents.add("电信话费:服务器繁忙");
	    
	    filteredEvents.add("数据页面---增强版电子眼按钮");
	    filteredEvents.add("数据详情页面---立即下载按钮（增强版电子眼）");
	    filteredEvents.add("增强版电子眼页面---手机支付宝购买");
	    filteredEvents.add("增强版电子眼页面---移动手机话费支付");
	    filteredEvents.add("增强版电子眼页面---电信手机话费支付");
	    filteredEvents.add("增强版电子眼页面---银联在线支付");
	    filteredEvents.add("增强版电子眼页面---手机充值卡支付");
	    
	    filteredEvents.add("edrive_event");
	    filteredEvents.add("ecar_event");
	    filteredEvents.add("开始下载免费普通数据");
	    filteredEvents.add("新交规我不怕");
	    filteredEvents.add("带着粽子去郊游");
	    filteredEvents.add("免费数据");
	    filteredEvents.add("增强版电子眼");
	    
	}
	
	public static void onError(Context context){
		MobclickAgent.onError(context);
	}
	
	/**
	 * Only the id is checked here: an id listed in filteredEvents goes to MapbarExternal alone,
	 * and any other id goes to both backends.
	 */
	public static void onEvent(Context context, String eventId){
		if(!filteredEvents.contains(eventId)){
			MobclickAgent.onEvent(context, eventId);
		}
		MapbarExternal.onEvent(context, eventId);
	}

	/**
	 * Unlike the two-argument form, the label also decides filtering, so an unlisted id with a
	 * listed label is still kept from MobclickAgent.
	 */
	public static void onEvent(Context context,String eventId,String label){
		if(!isFilteredEvent(eventId,label)){
			MobclickAgent.onEvent(context,eventId,label);
		}
		MapbarExternal.onEvent(context,eventId,label);
	}
	
	public static void onEvent(Context context, String eventId, String label, int count){
		if(!isFilteredEvent(eventId,label)){
			MobclickAgent.onEvent(context,eventId,label,count);
		}
		MapbarExternal.onEvent(context, eventId, label, count);
	}
	
	private static boolean isFilteredEvent(String eventId, String label){
		boolean isFilterEvent = true;
		try{
			// A null label is simply not found in the set, so it never causes filtering on its
			// own.
			if(filteredEvents.contains(eventId) || filteredEvents.contains(label)){
				isFilterEvent = true;
			}else if("datamanage_event".equals(eventId)){
		        Iterator it = filteredEvents.iterator();
		        while(it.hasNext()){
		        	String temp = (String)it.next();
		        	if(label != null && label.contains(temp)){
		        		return true;
		        	}
		        }
		        
		        return true;
			}else{
				// Only this branch returns false, letting the event reach MobclickAgent.
				isFilterEvent = false;
			}
		}catch(Exception e){
			
		}catch(Throwable e){
			
		}
		return isFilterEvent;
	}
	
	public static void onPause(Context context){
		MobclickAgent.onPause(context);
		MapbarExternal.onPause(context);
	}
	
	public static void onResume(Context context){
		MobclickAgent.onResume(context);
		MapbarExternal.onResume(context);
	}
	
	/**
	 * Refreshes online configuration through MapbarExternal only; MobclickAgent is not asked.
	 */
	public static void updateOnlineConfig(Context context){
		MapbarExternal.updateOnlineConfig(context);
	}
	
	/**
	 * The page-named session end goes to MapbarExternal only, unlike onPause(Context), which
	 * informs both backends.
	 */
	public static void onPause(Context context, String str) {

		MapbarExternal.onPause(context, str);
	}
	
	public static void onResume(Context context, String str) {

		MapbarExternal.onResume(context, str);
	}

}
