package com.zenlalio.android.coolmap.net;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.SntpClient;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenlalio.android.coolmap.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils {

	private static final String TAG = AppConstants.TAG;

	// 格式化距离
	public static String formatDistance(final Context context,
			final int distance) {
		// Kilometres use integer division, so 1999 shows as 1 km with no decimals.
		if (distance < 1000) {
			return distance + context.getString(R.string.m);
		} else {
			return distance / 1000 + context.getString(R.string.km);
		}
	}

	// 格式化时间
	public static String formatDuration(final int duration) {
		// Splits seconds into hh:mm:ss, so 3725 gives 01:02:05. Hours above 99 print with more
		// digits, and negative input gives negative fields.
		int hous = duration / 3600;
		int mins = (duration - hous * 60 * 60) / 60;
		int times = duration - hous * 60 * 60 - mins * 60;
		return String.format("%02d", hous) + ":" + String.format("%02d", mins)
				+ ":" + String.format("%02d", times);
	}

	/**
	 * Expects year-month-day hour:minute:second, separated by '-', a space and ':'. A missing
	 * separator makes substring throw, a non-numeric field throws NumberFormatException, and null
	 * throws NullPointerException.
	 */
	public static String reformatDateTime(final String time) {
		int firStart = 0;
		int firEnd = time.indexOf("-", firStart);
		int year = Integer.parseInt(time.substring(firStart, firEnd));
		firStart = firEnd + 1;
		firEnd = time.indexOf("-", firStart);
		int month = Integer.parseInt(time.substring(firStart, firEnd));
		firStart = firEnd + 1;
		firEnd = time.indexOf(" ");
		int day = Integer.parseInt(time.substring(firStart, firEnd));
		firStart = firEnd + 1;
		firEnd = time.indexOf(":");
		int hour = Integer.parseInt(time.substring(firStart, firEnd));
		firStart = firEnd + 1;
		firEnd = time.indexOf(":", firStart);
		int minute = Integer.parseInt(time.substring(firStart, firEnd));
		firStart = firEnd + 1;
		int second = Integer.parseInt(time.substring(firStart));

		Log.d(TAG, "formatTime, time string is " + time + ", " + year + ", "
				+ month + ", " + day + ", " + hour + ", " + minute + ", "
				+ second);

		// Date 需要自1900年起的年份和从0开始的月份
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(
				(int) (year - 1900), (int) month - 1, (int) day, (int) hour,
				(int) minute, (int) second));

	}

	/**
	 * getFormatTime: 格式化时间
	 * @param time
	 * @return String
	 * 输出格式"yyyyMMddHHmmss"
	 */
	public static String formatTime(final long time) {
		// Formats in the device's default time zone, so the same instant yields different strings
		// in different zones.
		Log.d(TAG, "formatTime, time long is " + time);
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
	}

	/**
	 * 将坐标截断到小数点后6位
	 * @param z 参数原始值
	 * @return double 返回值
	 */
	public static double roundCoordinate6(final double z) {
		// The int cast truncates toward zero, so 12.3456789 gives 12.345678. Input beyond about
		// ±2147 overflows int.
		return ((double) ((int) (z * 1000000.0))) / 1000000.0;
	}

	/**
	 * 放大坐标，精确到小数点后6位
	 * @param geoCoordinate a double type number.
	 */
	public static int toMicroDegrees(final double geoCoordinate) {
		// Truncates rather than rounds, so 116.3974219 becomes 116397421.
		return (int) ((geoCoordinate) * 1E6);
	}

	/**
	 *  精确到小数点后5位
	 * @param geoCoordinate a double type number.
	 */
	public static int toCoordinate5(final double geoCoordinate) {
		// Truncates at the fifth decimal, so 39.907745 becomes 3990774.
		return (int) ((geoCoordinate) * 1E5);
	}

	/**
	 * 将坐标精确5位小数点。
	 * @param geoCoordinate
	 * @return
	 */
	public static int toCoordinate5Alt(final double geoCoordinate) {
		// Same result as toCoordinate5.
		return (int) (geoCoordinate * 100000.0);
	}

	/**
	 * 缩小坐标，还原小数点后6位
	 * @param microDegrees an int value scaled by 1E6.
	 */
	public static double fromMicroDegrees(final int microDegrees) {
		// Recovers a coordinate only down to the digits kept when it was scaled; truncated digits
		// stay lost.
		return (microDegrees) / (1E6);
	}

	/**
	 * 缩小坐标，还原小数点后5位
	 * @param loc an int value scaled by 1E5.
	 * @return the coordinate in double type.
	 */
	public static double fromCoordinate5(final int loc) {
		return (loc) / (1E5);
	}

	/**
	 * 缩小坐标，还原小数点后5位
	 * @param loc
	 * @return
	 */
	public static double fromCoordinate5Alt(final int loc) {
		return loc / 100000.0;
	}

	/**
	 * 判断当前是否为白天的时间
	 * @return
	 */
	public static boolean isDayTime() {
		// Compares HHmm as a number. Day runs from 0700 to 1900 inclusive, so 0659 and 1901 are
		// night. Any exception falls through to night.
		try {
			SimpleDateFormat s1 = new SimpleDateFormat("HHmm");
			String str = s1.format(new Date(System.currentTimeMillis()));
			if (Integer.valueOf(str) < 700 || Integer.valueOf(str) > 1900) {
				Log.i(TAG, "night time");
				return false;
			} else {
				Log.i(TAG, "day time");
				return true;
			}
		} catch (Exception e) {
			Log.e(TAG, "isWorkTime got an exception: " + e.getMessage());
			e.printStackTrace();
		}
		Log.i(TAG, "night time");
		return false;
	}

	/**
	 * 判断是否正在Monkey测试中
	 * @return boolean
	 */

	public static boolean isMonkeyRunning() {
		// True while the device is driven by the monkey test tool, which lets callers skip actions
		// during such runs.
		return ActivityManager.isUserAMonkey();
	}

	/**
	 * Is mobile data enabled.
	 * @param context current context
	 * @return boolean
	 */
	public static boolean isMobileDataEnabled(final Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean enabled = connectivityManager.getMobileDataEnabled();
		Log.i(TAG, "Is network enabled: " + enabled);
		return enabled;
	}

	/**
	 * Whether network is connected or not.
	 * @param context current context
	 * @return whether connected to network
	 */
	public static boolean isNetworkConnected(final Context context) {
		// A null manager counts as offline. Any network in the CONNECTED state returns true,
		// whatever its type.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取连接的可用性
		if (cm == null) {
			Log.i(TAG, "Is network connected: false");
			return false;
		} else {
			// 遍历所有网络的状态
			NetworkInfo[] ni = cm.getAllNetworkInfo();
			for (int i = 0; i < ni.length; i++) {
				if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
					Log.i(TAG, "Is network connected: true");
					return true;
				}
			}
			Log.i(TAG, "Is network connected: false");
			return false;
		}
	}

	/**
	 * isWifiConnected
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(final Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		int wifiState = wifiManager.getWifiState();
		Log.i(TAG, "wifi state = " + wifiState);
		// Only the fully enabled state passes, so enabling or disabling counts as not connected.
		// After that, a non-null SSID on a joined network (a valid network id) is treated as connected.
		if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
			return false;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
			Log.i(TAG, "WIFI Disconnected.");
			return false;
		}
		Log.i(TAG, "WIFI Connected.");
		return true;
	}

	/**
	 *  this method is used for get network time.
	 */
	public static long getNetworkTime(final Context context) {
		long netTime = 0;
		// requestTime blocks for up to 10000 ms and uses the network, so this must not run on the
		// main thread.
		SntpClient client = new SntpClient();
		// 连接到SNTP服务器
		if (client.requestTime(AppConstants.NTP_SERVER, 10000)) {
			// 连接成功，获取网络时间
			long now = client.getNtpTime();
			netTime = now;
			long nowAsPerDeviceTimeZone = client.getNtpTimeReference();
			int certainty = (int) (client.getRoundTripTime() / 2);
			// This is wall-clock time, so the logged offset is NTP time minus the device clock.
			long systemUptime = System.currentTimeMillis();

			Log.d(TAG, "当前北京时间: " + "NTP server returned: " + now + " ("
					+ (new Date(now)) + ") reference: "
					+ nowAsPerDeviceTimeZone + " certainty: " + certainty
					+ " system time offset: " + (now - systemUptime));
		} else {
			// 连接不到服务器，获取本地时间
			Log.d(TAG, "Get NTP time failed.");
			// Both branches return the device clock. After an NTP failure the caller gets local
			// time and cannot tell it apart from network time.
			int phoneType = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getPhoneType();
			if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
				Log.d(TAG, "Cdma phone return system time. CDMA手机使用系统时间。");
				netTime = System.currentTimeMillis();// 获取系统当前时间
			} else {
				Log.d(TAG, "Gsm phone return phone system time. 手机本地时间");
				netTime = System.currentTimeMillis();// 获取系统当前时间
			}
		}
		return netTime;
	}

	/**
	 * Logs the device model and Android version.
	 */
	public static void initDeviceInfo(final Context context) {
		Log.i(TAG, "Device: " + Build.MANUFACTURER + " " + Build.MODEL
				+ ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
	}

	/**
	 * Logs the screen size and density.
	 */
	public static void initScreenInfo(final Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Log.i(TAG, "Screen: " + dm.widthPixels + "x" + dm.heightPixels + ", density "
				+ dm.density + " (" + dm.densityDpi + " dpi)");
	}

	/**
	 * Logs the external storage path, its state and its free and total space.
	 */
	public static void initStorageInfo(final Context context) {
		File dir = Environment.getExternalStorageDirectory();
		Log.i(TAG, "Storage: " + dir.getAbsolutePath() + " "
				+ Environment.getExternalStorageState() + ", free "
				+ dir.getFreeSpace() + " of " + dir.getTotalSpace() + " bytes");
	}

	/**
	 * to get the phone time.
	 * @return phone time.
	 */
	public static long getPhoneTime(final Context context) {
		long phoneTime = 0;
		Log.d(TAG, "Get Phone time.");
		// Always returns System.currentTimeMillis(). The phone type only changes the log message.
		int phoneType = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
		if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
			Log.d(TAG, "Cdma phone return system time. CDMA手机使用系统时间。");
			phoneTime = System.currentTimeMillis();// 获取系统当前时间
		} else {
			Log.d(TAG, "Gsm phone return phone system time. 手机本地时间");
			phoneTime = System.currentTimeMillis();// 获取系统当前时间
		}
		return phoneTime;
	}
}
