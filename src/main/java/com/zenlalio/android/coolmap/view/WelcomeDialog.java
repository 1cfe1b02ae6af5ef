/*
 * Full-screen splash dialog that shows a loading picture chosen from stored bill records, or a
 * built-in image when none loads. On create it reads the phone time, finds a currently active
 * record, and loads that record's file from external storage as the window background, storing the
 * record's md5 in the shared settings. Back key presses are consumed, so the user cannot dismiss
 * it.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.a.Bill;

public class WelcomeDialog extends Dialog {

	private static final String TAG = "CP_Coolmap";

	private Context mContext = null;

	private Drawable welcomeDrawable = null;
	
	private AppSettings billStore = CoolmapApplication.getInstance().getDataManager();
	private MapState cityData = CoolmapApplication.getInstance().getSettings();

	public WelcomeDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature and fullscreen flags are set here, before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String path = Environment.getExternalStorageDirectory().toString()
				+ "/mapbar/";
		String filePath = null;
		String md5 = "";

		long nowTime = DeviceUtils.getPhoneTime(mContext);
		Log.d(TAG, "System.currentTime: " + nowTime);

		// 查找广告：取当前有效且开始时间最近的一条
		int size = billStore.getLoadingPaperCount();
		// minTime starts at the current time and shrinks to the smallest age (now minus start)
		// among active bills, so the most recently started bill wins. With now 100 and bills
		// 10-200, 60-150 and 70-90, the first has age 90 and the second has age 40 and wins. The
		// third has already ended.
		long minTime = nowTime;
		// Records are read by 1-based index up to the count, and missing records are skipped.
		for (int i = 1; i <= size; i++) {
			Bill billBean = billStore.getLoadingPaper(i);
			if (billBean == null) {
				continue;
			}
			Log.d(TAG, "billBean: " + billBean.getStart() + "~"
					+ billBean.getEnd());
			if (billBean.getStart() < nowTime
					&& billBean.getEnd() > nowTime
					&& nowTime - billBean.getStart() < minTime) {
				minTime = nowTime - billBean.getStart();
				filePath = path + "CP_" + billBean.getMd5() + ".dat";
				md5 = billBean.getMd5();
				Log.d(TAG, "billBean: more new time: " + billBean.getStart()
						+ "~" + billBean.getEnd());
			}
		}

		// 设置Dialog窗口属性，位置＋权重（全屏）
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.horizontalWeight = 1.0f;
		params.verticalWeight = 1.0f;
		params.gravity = Gravity.FILL;
		getWindow().setAttributes(params);

		// 展示启动页面
		welcomeDrawable = Drawable.createFromPath(filePath);
		if (welcomeDrawable != null) {
			Log.d(TAG, "drawableWelcome != null");
			Log.d(TAG, "drawableWelcome: " + welcomeDrawable.getIntrinsicWidth()
					+ " " + welcomeDrawable.getIntrinsicHeight());
			getWindow().setBackgroundDrawable(welcomeDrawable);
			// The md5 is stored only when the picture actually loaded.
			cityData.setBusLineDetail(md5);
		} else {
			Log.d(TAG, "drawableWelcome == null");
			getWindow().setBackgroundDrawableResource(R.drawable.start_gps);
		}

		Log.d(TAG, "WelcomeCover.onCreate()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is swallowed on both key down and key up, so default handling never sees it.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

}
