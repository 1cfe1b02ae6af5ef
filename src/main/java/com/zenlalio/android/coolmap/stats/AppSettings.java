/*
 * Persists user settings and cached data in the private SharedPreferences file "configure", with
 * one getter and one setter per key; each method opens the file anew and each setter writes with a
 * synchronous commit. Getters return a fixed default when a key is absent. A few setters also push
 * the new value straight into the live map view or the shared MapState, so those need the
 * MainMapExActivity or CoolmapApplication instances to exist. A screen-bright wake lock, created
 * once in the constructor, is switched only through setWakeLockEnabled; storing keep_screen_on
 * does not touch it.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.a.Bill;
import com.zenlalio.android.coolmap.net.DeviceUtils;

/**
 * 应用程序设置类
 * 
 */
public class AppSettings {
	
	private final String TAG = "CP_Coolmap";
	private Context mContext = null;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock mWakeLock = null;

	public AppSettings(Context ctx) {
		mContext = ctx;
		powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the tag
		// string is only a label.
		mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Lock");
		// Without reference counting, a single release frees the lock however many times acquire
		// ran, so setWakeLockEnabled(false) always turns it off.
		mWakeLock.setReferenceCounted(false);
	}
	
	/**
	 * 保存经纬度
	 * 
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void saveLocation(double latitude, double longitude) {
		SharedPreferences settings = mContext.getSharedPreferences(
				"configure", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// Stored as float, so precision drops: near 116 degrees the float step is about 7.6e-6
		// degrees, so a value such as 116.3974281 reads back as the nearest float rather than the
		// exact double.
		editor.putFloat("latitude", (float) latitude);
		editor.putFloat("longitude", (float) longitude);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	/**
	 * 保存最后的位置
	 * 
	 * @param location
	 *            地理位置
	 */
	public void saveLastLocation(final Location location) {
		SharedPreferences settings = mContext.getSharedPreferences(
				"configure", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Writes the same latitude and longitude keys as saveLocation, so whichever of the two ran
		// last wins; location must not be null.
		editor.putFloat("latitude", (float) location.getLatitude());
		editor.putFloat("longitude", (float) location.getLongitude());
		editor.commit();
	}
	
	/**
	 * 获得最后的位置
	 * 
	 * @return 地理位置
	 */
	public Location getLastLocation() {
		// 读取位置
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		// The provider name is only a label on the new Location; only latitude and longitude are
		// filled in, so time, accuracy and the other fields keep their defaults.
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		// Falls back to fixed default coordinates when nothing has been saved yet, so the result
		// is never null.
		loc.setLatitude(settings.getFloat("latitude",
				39.907745F));
		loc.setLongitude(settings.getFloat("longitude",
				116.39742F));

		return loc;
	}
	
	/**
	 * 保存城市
	 * 
	 * @param city
	 *            城市
	 */
	public void setCity(final String city) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("city", city);
		editor.commit();
	}

	/**
	 * 获得城市
	 * 
	 * @return 城市
	 */
	public String getCity() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// When no city was stored, returns the text of the string resource R.string.shenzhen
		// resolved through the context.
		return settings.getString("city", mContext
				.getString(R.string.shenzhen));
	}
	
	/**
	 * 保存地图城市
	 * 
	 * @param city
	 *            城市
	 */
	public void setMapCity(final String city) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("map_city", city);
		editor.commit();
	}

	/**
	 * 获得地图城市
	 * 
	 * @return 城市
	 */
	public String getMapCity() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// Kept under a separate key from city; the default is the text of the
		// R.string.left_actionbar_title resource.
		return settings.getString("map_city", mContext
				.getString(R.string.left_actionbar_title));
	}
	
	/**
	 * 保存是否显示收藏夹
	 * 
	 * @param showFavorite
	 *            是否显示收藏夹
	 */
	public void setShowFavorite(final boolean showFavorite) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("show_favorite", showFavorite);
		editor.commit();
	}

	/**
	 * 是否显示收藏夹
	 * 
	 * @return 是否显示收藏夹
	 */
	public boolean isShowFavorite() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// Defaults to true when the key was never written.
		return settings.getBoolean("show_favorite", true);
	}
	
	/**
	 * 保存屏幕是否常亮
	 * 
	 * @param keepScreenOn
	 *            屏幕是否常亮
	 */
	public void setKeepScreenOn(final boolean keepScreenOn) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("keep_screen_on", keepScreenOn);
		// Only records the preference; acquiring or releasing the wake lock is done through
		// setWakeLockEnabled.
		editor.commit();
	}
	
	/**
	 * 屏幕常亮控制
	 * @param enabled 是否保持屏幕常亮
	 */
	public void setWakeLockEnabled(boolean enabled) {
        // The isHeld checks make repeated calls with the same value no-ops, e.g. enabling twice
        // acquires once and logs once.
        if (enabled) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
                Log.d(TAG, "mWakeLock.acquire()");
            }
        } else {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
                Log.d(TAG, "mWakeLock.release()");
            }
        }
    }

	/**
	 * 是否显示所有收藏点
	 * @return 是否显示所有收藏点
	 */
	public boolean isShowFavoritePoi() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		// Defaults to false, unlike show_favorite which defaults to true.
		return settings.getBoolean("show_favorite_poi", false);
	}

	/**
	 * 保存是否显示所有收藏点
	 * @param showFavoritePoi 是否显示所有收藏点
	 */
	public void setShowFavoritePoi(boolean showFavoritePoi) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("show_favorite_poi", showFavoritePoi);
		editor.commit();
	}

	/**
	 * 是否屏幕常亮
	 * 
	 * @return 是否屏幕常亮
	 */
	public boolean isKeepScreenOn() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// Defaults to true when the key was never written.
		return settings.getBoolean("keep_screen_on", true);
	}
	
	/**
	 * 保存是否显示路况
	 * 
	 * @param showTmc
	 *            是否显示路况
	 */
	public void setShowTmc(final boolean showTmc) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("show_tmc", showTmc);
		editor.commit();
		
		// Applied to the live map after the commit; MainMapExActivity.getInstance() must return an
		// activity whose map view exists at this point.
		MainMapExActivity.getInstance().getNaviMapView().setTraffic(showTmc);
	}

	/**
	 * 是否显示路况
	 * 
	 * @return 是否显示路况
	 */
	public boolean isShowTmc() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// Defaults to false.
		return settings.getBoolean("show_tmc", false);
	}
	
	/**
	 * 保存地图路径设置
	 * 
	 * @param mapPath
	 *            地图路径设置
	 */
	public void setMapPath(final boolean mapPath) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("map_path", mapPath);
		editor.commit();
	}

	/**
	 * 获得地图路径设置
	 * 
	 * @return 地图路径设置
	 */
	public boolean isMapPath() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// Defaults to false.
		return settings.getBoolean("map_path", false);
	}
	
	/**
	 * 保存是否语音播报路况
	 * 
	 * @param speakTmc
	 *            是否语音播报路况
	 */
	public void setSpeakTmc(final boolean speakTmc) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("speak_tmc", speakTmc);
		editor.commit();
	}

	/**
	 * 是否语音播报路况
	 * 
	 * @return 是否语音播报路况
	 */
	public boolean isSpeakTmc() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// Defaults to true.
		return settings.getBoolean("speak_tmc", true);
	}
	
	/**
	 * 保存是否展开路况
	 * 
	 * @param showExpand
	 *            是否展开路况
	 */
	public void setShowExpand(final boolean showExpand) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("show_expand", showExpand);
		editor.commit();
		
		// 更新路况状态显示，true：显示，false：不显示
		final CoolmapApplication app = CoolmapApplication.getInstance();
		final MapState data = app.getSettings();
		// Mirrors the value into the shared MapState from CoolmapApplication, so the traffic
		// display follows show_expand without another read of the preferences.
		data.setShowTraffic(showExpand);
	}

	/**
	 * 是否展开路况
	 * 
	 * @return 是否展开路况
	 */
	public boolean isShowExpand() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		return settings.getBoolean("show_expand", true);
	}
	
	/**
	 * 保存是否使用深色风格
	 * 
	 * @param darkStyle
	 *            是否使用深色风格
	 */
	public void setDarkStyle(final boolean darkStyle) {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("dark_style", darkStyle);
		editor.commit();
		
		// isNightMode reads dark_style back from the preferences, so it must run after the commit
		// above; the map enters night mode only if the style is dark and DeviceUtils reports it is
		// not daytime.
		MainMapExActivity.getInstance().getNaviMapView().enableNightMode(isNightMode());
	}

	/**
	 * 是否使用深色风格
	 * 
	 * @return 是否使用深色风格
	 */
	public boolean isDarkStyle() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		return settings.getBoolean("dark_style", false);
	}
	
	/**
	 * 判断是否应该使用夜模
	 * @return 返回是否应该使用夜模
	 */
	public boolean isNightMode() {
		// Example: dark_style true during daytime gives false; dark_style false gives false at any
		// hour, and DeviceUtils is then not consulted because && short-circuits.
		return isDarkStyle() && !DeviceUtils.isDayTime();
	}

	/**
	 * 是否启用摇一摇
	 * 
	 * @return 是否启用摇一摇
	 */
	public boolean isShakeEnabled() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		// This class only reads shake, track_mode and auto_zoom, and each defaults to false.
		return settings.getBoolean("shake", false);
	}
	
	/**
	 * 是否车头向上（跟踪模式）
	 * 
	 * @return 是否车头向上
	 */
	public boolean getTrackMode() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		return settings.getBoolean("track_mode", false);
	}
	
	/**
	 * 是否自动缩放比例尺
	 * 
	 * @return 是否自动缩放
	 */
	public boolean getAutoZoom() {
		SharedPreferences settings = mContext.getSharedPreferences("configure", 
				Context.MODE_PRIVATE);
		
		return settings.getBoolean("auto_zoom", false);
	}
	
	/**
	 * 保存加载界面数据包数量
	 * 
	 * @param count
	 *            数量
	 */
	public void setLoadingPaperCount(int count) {
		SharedPreferences settings = mContext.getSharedPreferences(
				"configure", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The count is kept on its own; saveLoadingPaper does not change it.
		editor.putInt("LoadingPaperCount", count);
		editor.commit();

	}

	/**
	 * 得到加载界面数据包数量
	 * 
	 */
	public int getLoadingPaperCount() {
		SharedPreferences settings = mContext.getSharedPreferences(
				"configure", Context.MODE_PRIVATE);

		// Returns 0 when nothing has been stored.
		return settings.getInt("LoadingPaperCount", 0);
	}


	/**
	 * 保存加载界面数据
	 * 
	 * @param id
	 *            加载界面数据id
	 * @param bill
	 *            加载界面数据
	 */
	public void saveLoadingPaper(int id, Bill bill) {
		SharedPreferences settings = mContext.getSharedPreferences(
				"configure", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Each field is keyed by the id suffix, e.g. id 3 writes LoadingPaperMD5_3,
		// LoadingPaperStart_3 and LoadingPaperEnd_3; saving again with the same id overwrites
		// them.
		editor.putString("LoadingPaperMD5_" + id,
				bill.getMd5());
		editor.putLong("LoadingPaperStart_" + id,
				bill.getStart());
		editor.putLong("LoadingPaperEnd_" + id,
				bill.getEnd());
		editor.commit();

	}

	/**
	 * 得到加载界面数据
	 * 
	 * @param id
	 *            加载界面数据id
	 */
	public Bill getLoadingPaper(int id) {
		SharedPreferences settings = mContext.getSharedPreferences(
				"configure", Context.MODE_PRIVATE);

		// A missing id yields an empty md5 string and start and end of 9, so absence is not
		// signalled by null.
		String md5 = settings
				.getString("LoadingPaperMD5_" + id, "");

		long start = settings
				.getLong("LoadingPaperStart_" + id, 9);

		long end = settings.getLong(
				"LoadingPaperEnd_" + id, 9);

		// Only md5, start and end survive a round trip; the last two constructor arguments are
		// always the fixed values "" and "false".
		return new Bill(start, end, md5, "", "false");
	}
}
