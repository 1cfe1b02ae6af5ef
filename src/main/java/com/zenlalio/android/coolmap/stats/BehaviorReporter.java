/*
 * Sends user-behaviour records without blocking the caller. A static initializer resolves the
 * BehaviorInfoBean and KeyValueBean classes, their constructors and reportBehaviorInfo by
 * reflection once, when the class loads. Each report call then starts its own thread running
 * BehaviorReporter2 with the record's fields.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;

import com.zenlalio.android.coolmap.net.AppConstants;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class BehaviorReporter {
	private static final String TAG = "CP_Coolmap";
	static Class infoBeanClass;
	private static Class keyValueBeanClass;
	static Constructor infoConstructor;
	static Constructor keyValueConstructor;
	static Method reportMethod;
	static{
		infoBeanClass = null;
		keyValueBeanClass = null;
		infoConstructor = null;
		keyValueConstructor = null;
		reportMethod = null;
		// Each step needs the one before it, so the first failure leaves that field and all later
		// ones null. The exception is only printed, so class loading still succeeds.
		try{
			infoBeanClass = Class.forName("com.zenlalio.android.server.BehaviorInfoBean");
			keyValueBeanClass = Class.forName("com.zenlalio.android.server.BehaviorInfoBean$KeyValueBean");
			infoConstructor = infoBeanClass.getConstructor(String.class, String.class, List.class);
			keyValueConstructor = keyValueBeanClass.getConstructor(String.class, String.class);	
			reportMethod = infoBeanClass.getMethod("reportBehaviorInfo", Context.class, infoBeanClass);

		}catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * 在后台线程中记录用户行为操作
	 * @param context
	 * @param module        模块编号
	 * @param status        记录状态
	 * @param actionId		操作值
	 * @return              上报功能关闭时返回false，否则返回true
	 */
	public static boolean reportBehavior(Context context, String module, String actionId, String status){
		// Stamps the record with the current time and no ext value.
		return BehaviorReporter.reportBehaviorAt(context, module, actionId, status, DeviceUtils.formatTime(System.currentTimeMillis()), null);
	}	
	
	public static boolean reportBehaviorAt(Context context, String module, String actionId, String status, String time, String ext){
		// When reporting is off, false is returned and no thread is made; true only means a thread
		// was started, not that the report succeeded.
		if(AppConstants.ENABLED_FLAG==false)
			return false;
		Thread thread = new Thread(new BehaviorReporter2(context, module, actionId, status, time, ext));
		thread.start();
		return true;
	}
}
