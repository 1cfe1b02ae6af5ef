/*
 * Puts one front over two routing engines, an online and an offline controller taken from their
 * own getInstance calls, and registers itself as the navigation listener of both, so their
 * callbacks arrive here. The integer mEngineFlag picks the engine that getEngine returns for each
 * forwarded call. A route start temporarily forces the offline engine and keeps the earlier choice
 * in temp_engine; an offline failure with error code 7 or more retries on the online engine.
 * Location fixes feed the selected engine, and its NaviData is posted to a Handler, voiced through
 * MPlaySoundManager and passed to listeners stored under random keys. init must run before fixes
 * are processed, and a background thread watches how fresh the GPS fixes are.
 */
package com.ellaza.android.framework.navi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.navi.NaviMapView;
import com.ellaza.android.naviengine.MNaviEngineBase;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.naviengine.RoutePoiObject;
import com.ellaza.android.naviengine.offline.LicenseMgr;
import com.ellaza.android.naviengine.offline.MNativeNaviController;
import com.ellaza.android.naviengine.online.MOnlineNaviController;
import com.ellaza.android.naviengine.online.MOnlineUtils;
import com.ellaza.android.tts.MTTSManager;
import com.ellaza.map.MapPoint;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

/**
 * 算路引擎提供回调事件、导航数据回调以及全局变量，来供外部使用或者去除引擎接口的“隔离”，实现以函数调用的方式调用引擎。<br>
 * 同时也负责引擎切换，已经导航播报控制
 */
public final class MNaviController implements NavigationListener {
	/**
	 * Counts drifting NaviData updates on the online engine. A reroute is tried only while it is
	 * 0, and it resets when drift stops or the count passes 5. With constant drift, reroutes are
	 * tried on updates 1, 7, 13 and so on.
	 */
	private int reStartRouteSum;
	/**
	 * Listeners are keyed by generateKey strings and iterated for every data update and process
	 * event.
	 */
	private HashMap<String, NavigationListener> mArrsListener = null;
	/**
	 * Only the first getInstance call creates this; the context and view passed to later calls are
	 * ignored.
	 */
	private static MNaviController mNaviLogicController = null;
	private static final String MAPBAR_SOUND_PATH = "";

	private MNaviController(Context context, NaviMapView naviView) {
		mArrsListener = new HashMap<String, NavigationListener>();
		mContext = context;
		// 判断工程
		if (mContext != null && mContext.getPackageName().startsWith(PACKAGE)) {
			isMapbar = true;
		}
		mNaviMapView = naviView;
		// From here on, both engine singletons report into onNaviDataChange and onNaviProcessEvent
		// of this object.
		MOnlineNaviController.getInstance(mContext).setNavigationListener(this);
		MNativeNaviController.getInstance(mContext).setNavigationListener(this);
		// The sound manager exists before init, but its TTS manager is attached only in init.
		mPlaySoundManager = new MPlaySoundManager(mContext);
	}

	/**
	 * 获取MNaviController实例
	 */
	public static MNaviController getInstance(Context context,
			NaviMapView naviView) {
		if (mNaviLogicController == null) {
			mNaviLogicController = new MNaviController(context, naviView);
		}
		return mNaviLogicController;
	}

	/**
	 * 设置算路引擎类型，引擎分为离线和在线两类
	 * 
	 * @param engineType
	 *            0：在线引擎，1：离线引擎
	 */
	public void setEngineType(int engineType) {
		// Values other than 0 and 1 are stored unchecked; getEngine then throws for them.
		// startRoute and noPlayStartRoute also overwrite this flag.
		mEngineFlag = engineType;
		debug(tag, true, mEngineFlag == 0 ? "ONLINE_ENGINE"
				: "OFFLINE_ENGINE");
	}

	/**
	 * 初始化引擎
	 * 
	 * @param onlineSdkPath
	 *            sdk文件存放路径
	 * @param offlineRouteFile
	 *            离线保存路线文件路径名,包含文件名。
	 * @param ttsFilePath
	 *            TTS文件存放路径
	 * @return 初始化结果
	 */
	public int init(String onlineSdkPath, String offlineRouteFile,
			String ttsFilePath) {
		// These globals feed getRouteFileName and saveRouteToFile, which joins SDCARD_PATH with
		// the route file names.
		MConfigs.SDCARD_PATH = onlineSdkPath;
		MConfigs.OFFLINE_ROUTE_FILE = offlineRouteFile;
		MConfigs.TTS_FILE = ttsFilePath;
		debug(tag, true, "init");
		debug(tag, false, "MConfigs.OFFLINE_ROUTE_FILE: "
				+ MConfigs.OFFLINE_ROUTE_FILE);
		debug(tag, false, "MConfigs.SDCARD_PATH: " + MConfigs.SDCARD_PATH);
		debug(tag, false, "MConfigs.ttsFilePath: " + MConfigs.TTS_FILE);

		int onlineFlag = MOnlineNaviController.getInstance(mContext).init(
				onlineSdkPath);

		// The offline engine is also initialised with onlineSdkPath; offlineRouteFile is only
		// stored in MConfigs.
		int offlineFlag = MNativeNaviController.getInstance(mContext).init(
				onlineSdkPath);
		// isInit is set before the license check, so location fixes are processed even when init
		// returns a license error.
		isInit = true;
		mTTSManager = new MTTSManager();
		mTTSManager.initTTS(MConfigs.TTS_FILE);
		mPlaySoundManager.setTTSManager(mTTSManager);
		// The license check runs only when the package name does not start with PACKAGE. A nonzero
		// license result is returned as is, in place of the engine results.
		if (!isMapbar) {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			int flag = LicenseMgr.init(changeImei(imei));
			if (flag != 0) {
				return flag;
			}
		}
		// Success needs both engines to report FLAG_SUCCEED; any other mix gives FLAG_FAILED.
		if (onlineFlag == ProcessEvent.FLAG_SUCCEED
				&& offlineFlag == ProcessEvent.FLAG_SUCCEED) {
			return ProcessEvent.FLAG_SUCCEED;
		}
		return ProcessEvent.FLAG_FAILED;
	}

	/**
	 * Reshapes the device id into 6-2-6 character groups and drops the rest. For example,
	 * "123456789012345" gives "123456-78-901234". Ids shorter than 14 are zero padded, so
	 * "1234567890" gives "123456-78-900000". A null or blank id gives "".
	 */
	private String changeImei(String imei) {
		if (imei == null || "".equals(imei.trim())) {
			return "";
		}
		if (imei.length() < 14) {
			imei = imei + "00000000000000";
		}
		return imei.substring(0, 6) + "-" + imei.substring(6, 8) + "-"
				+ imei.substring(8, 14);
	}

	/**
	 * 初始化面板
	 * 
	 * @param width
	 *            实际宽
	 * @param height
	 *            实际高
	 */
	public void initExpandView(int width, int height) {
		// Always sets up and enables the offline engine's panel, whatever mEngineFlag says.
		// resizeExpandView, by contrast, goes to the selected engine.
		MNativeNaviController.getInstance(mContext).initExpandView(width,
				height);
		MNativeNaviController.getInstance(mContext).enableExpandView(true);
	}

	/**
	 * 调整导航面板大小
	 * 
	 * @param width
	 *            面板实际宽度
	 * @param height
	 *            面板实际高度
	 */
	public void resizeExpandView(int width, int height) {
		getEngine().resizeExpandView(width, height);
	}

	/**
	 * @return 当前设置的引擎
	 */
	private MNaviEngineBase getEngine() {
		// The engine is looked up again on every call, so changing mEngineFlag during a route
		// sends later simulation, restart and query calls to the other engine.
		MNaviEngineBase engine = null;
		if (mEngineFlag == 0) {
			engine = MOnlineNaviController.getInstance(mContext);
		} else if (mEngineFlag == 1) {
			engine = MNativeNaviController.getInstance(mContext);
		} else if (mEngineFlag == -1) {
			throw new IllegalArgumentException(
					"Navigation Engine not set engieType.");
		} else {
			throw new IllegalArgumentException(
					"Navigation Engine can only be NAVI_ENGINE_ONLINE or NAVI_ENGINE_OFFLINE.");
		}
		return engine;
	}

	/**
	 * 获取路线文件
	 */
	public String getRouteFileName() {
		// Unlike getRouteInfo, a flag of -1 throws here as well.
		if (mEngineFlag == 0) {
			return MConfigs.ONLINE_ROUTE_FILE;
		} else if (mEngineFlag == 1) {
			return MConfigs.OFFLINE_ROUTE_FILE;
		} else {
			throw new IllegalArgumentException(
					"Navigation Engine can only be NAVI_ENGINE_ONLINE or NAVI_ENGINE_OFFLINE.");
		}
	}

	/**
	 * 删除当前的路线<br>
	 * 退出算路面板时下调用
	 */
	public void removeRouteInfo() {
		debug(tag, true, "removeRouteInfo");
		// Clears both the pending and the active POI info, and the routes of both engines,
		// whatever engine is selected.
		mTmpRoutePoisInfo = null;
		mRoutePoisInfo = null;
		MOnlineNaviController.getInstance(mContext).removeRouteInfo();
		MNativeNaviController.getInstance(mContext).removeRouteInfo();
	}

	/**
	 * 设置引擎的播报方式
	 * 
	 * @param mode
	 */
	public void setSpeakMode(int mode) {
		mPlaySoundManager.setSpeakMode(mode);
		// speakMode is also passed to the engine with each location fix.
		speakMode = mode;
	}

	public MPlaySoundManager getPlaySoundManager() {
		return mPlaySoundManager;
	}

	/**
	 * 取消算路
	 */
	public void cancelRouting() {
		getEngine().cancelRouting();
	}

	/**
	 * 保存路线
	 */
	public int saveRouteToFile(int routeIndex, String fileName) {
		// Both saved route files under SDCARD_PATH are deleted first, so only the newly saved
		// route remains. fileName goes to the engine without the SDCARD_PATH prefix.
		File f = new File(MConfigs.SDCARD_PATH + MConfigs.ONLINE_ROUTE_FILE);
		File f2 = new File(MConfigs.SDCARD_PATH + MConfigs.OFFLINE_ROUTE_FILE);
		// 删除已保存的在线和离线路线文件
		if (f.exists() && f.isFile()) {
			f.delete();
		}
		if (f2.exists() && f2.isFile()) {
			f2.delete();
		}
		return getEngine().saveRouteToFile(routeIndex, fileName);
	}

	/**
	 * 引擎初始化路线
	 */
	public void initRoute() {
		// On success, the active and pending POI fields point at the same object, so later
		// setOrigPoint or setDestPoint calls change the loaded route's POI info too. Event 16
		// carries error code 0 on success and 7 on failure.
		int result = getEngine().initRouteFromFile(getRouteFileName());
		if (result == ProcessEvent.FLAG_SUCCEED) {
			mRoutePoisInfo = getRouteInfo().mRoutePoisInfo;
			mTmpRoutePoisInfo = mRoutePoisInfo;
			onNaviProcessEvent(16, new ProcessEvent(0));
		} else {
			onNaviProcessEvent(16, new ProcessEvent(7));
		}
	}

	/**
	 * @return当前算路的详细信息<br>
	 *         当前算路引擎没有设置时，返回null
	 */
	public MRouteInfo getRouteInfo() {
		if (mEngineFlag == -1) {
			return null;
		}
		return getEngine().getRouteInfo();
	}

	/** 是否是真实导航 */
	public boolean isRealNaving() {
		// True after the first accepted fix. The scanner thread sets it back to false after 15
		// seconds without a fix.
		return isGpsConnected;
	}

	/** 是否是真实导航 */
	private boolean isGpsConnected = false;
	/**
	 * Keeps the scanner thread looping. It becomes false on timeout, and the next accepted fix
	 * starts a new thread.
	 */
	private boolean mIsScanForGps = false;

	/** setMapWH 设置的宽 */
	private int mWidth;
	/** setMapWH 设置的高 */
	private int mHeight;
	/** 导航播报管理 */
	private MPlaySoundManager mPlaySoundManager;
	private MTTSManager mTTSManager;
	private MRoutePoisInfo mRoutePoisInfo;
	private MRoutePoisInfo mTmpRoutePoisInfo;
	private Location mCurrentLoc;
	/**
	 * 0 selects the online engine, 1 the offline one, and -1 means no engine.
	 */
	private int mEngineFlag = 1;
	/** 当前使用的类型 */
	private int mCurRouteType = 1;
	/** 外部给出的路线类型 */
	private int mRouteType = 1;
	/** 导航播报模式 */
	private int speakMode = 1;
	/** 模拟速度系数 */
	private float simSpeedPosition = 1f;

	/**
	 * isStartRouting blocks new route starts, location processing and data dispatch until a
	 * completion code (5, 2, 10 or 6) is dispatched. isEngineChanging makes the next code 3 be
	 * swallowed after the fallback to online.
	 */
	private boolean isStartRouting = false,
			isEngineChanging = false,
			/** 是否是第一次开始算路 */
			isFirstStartRouteing = false, isReStartRouting = false;
	/**
	 * Time of the last fix given to onLocationChanged; the scanner compares it with the current
	 * time.
	 */
	private long mMarkGpsTime;

	/**
	 * 网络不可用时是否可以播报提示
	 */
	private boolean isPlayForNet = true, isPlaySound = true, isNetUnavailable = false,
			/** 是否是mapbar项目 */
			isMapbar = false;
	private NaviMapView mNaviMapView;
	/**
	 * The engine choice saved before a route start forces offline. It is restored on failure or
	 * cancel, and reset to -1 on success, so a successful route keeps the engine that computed it.
	 */
	private int temp_engine = -1;
	/** 引擎连接次数 */
	private int mTryConnectNum = 0;
	private Context mContext;
	private String PACKAGE = "com.ellaza.android";
	/** 判断是否初始化引擎 */
	private boolean isInit = false, isStopProcessEvent = false;

	/**
	 * A Handler made with no arguments uses the looper of the thread that creates it, so these
	 * cases run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5: // 网络可用
				isNetUnavailable = false;
				break;
			case 6: // GPS 连接
				onNaviProcessEvent(12, new ProcessEvent(0));
				break;
			case 7: // GPS 丢失
				onNaviProcessEvent(13, new ProcessEvent(0));
				break;
			case 8:
				NaviData data = (NaviData) msg.obj;
				onNaviDataChange(data);
				break;
			case 9:
				// Background-thread process events are passed on here, on the handler thread.
				dispatchProcessEvent(msg.arg1, (ProcessEvent) msg.obj);
				break;
			case 10:
				// Runs the offline simulation loop: it pulls one simulated NaviData every 100 ms.
				// The loop ends on its own once the simulation pauses or ends; removing earlier
				// messages first keeps only one tick pending.
				if (!isPauseSimulation() && isSimulating()) {
					NaviData simData = getEngine().onSimulationUpdate(
							mPlaySoundManager.isPlaying());
					onNaviDataChange(simData);
					mHandler.removeMessages(10);
					mHandler.sendEmptyMessageDelayed(10, 100);
				}
				break;
			default:
				break;
			}
		}
	};
	private String tag = this.getClass().getSimpleName();

	/**
	 * Polls every 3 seconds, so a lost fix is found 15 to 18 seconds after the last one. On
	 * timeout it resets the engine, marks GPS as lost, plays a prompt unless the map operation
	 * type is 1, and posts message 7.
	 */
	private void startScannerForGps() {
		if (!mIsScanForGps) {
			mIsScanForGps = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (mIsScanForGps) {
						if (!isSimulating()) {
							long nowTime = System.currentTimeMillis();
							if (nowTime - mMarkGpsTime > 15 * 1000) {
								getEngine().resetLogic();
								mIsScanForGps = false;
								isGpsConnected = false;
								if (mNaviMapView.getMapOperationType() != 1) {
									play("42.mp3", false);
								}
								mHandler.removeMessages(7);
								mHandler.sendEmptyMessage(7);
								if (mEngineFlag == 1) {
									// mCurrentLoc is the Location last accepted by
									// onLocationChanged; setting it to 0,0 changes that object in
									// place before it is sent to the offline engine.
									mCurrentLoc.setLongitude(0d);
									mCurrentLoc.setLatitude(0d);
									MNativeNaviController.getInstance(
											mContext).onLocationChanged(
											mCurrentLoc,
											speakMode,
											mPlaySoundManager.isPlaying()
													| isStartRouting);
								}
							}
						}
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Byte and text prompts are dropped while something is playing; file prompts always go to the
	 * manager with their isSnap flag.
	 */
	private void play(byte[] buffer) {
		if (!mPlaySoundManager.isPlaying()) {
			mPlaySoundManager.play(buffer);
		}
	}

	private void play(String file, boolean isSnap) {
		mPlaySoundManager.play(file, isSnap);
	}

	private void play(String strbuffer) {
		if (!mPlaySoundManager.isPlaying()) {
			mPlaySoundManager.play(strbuffer);
		}
	}

	/**
	 * 导航数据回调，播报语音并分发给已注册的监听器
	 */
	@Override
	public void onNaviDataChange(NaviData naviData) {
		// Updates are ignored while a route is being computed or while the map operation type is
		// 1.
		if (naviData != null && !isStartRouting
				&& mNaviMapView.getMapOperationType() != 1) {
			if (!naviData.mCarDrifting || reStartRouteSum > 5) {
				reStartRouteSum = 0;
			}
			// On the online engine, drift on an active route starts a reroute and returns before
			// any speech or dispatch. On the offline engine, drift falls through to normal
			// handling.
			if (naviData.mCarDrifting && !isStartRouting
					&& mRoutePoisInfo != null) {
				if (mEngineFlag == 0) {
					if (reStartRouteSum == 0) {
						reStartRoute();
					}
					reStartRouteSum++;
					return;
				}
			} else {
				// Re-arms the one-time network-loss prompt once updates are no longer drifting.
				isPlayForNet = true;
			}
			// A byte prompt takes precedence over a text prompt in the same update.
			if (naviData.mSpeakForBytes != null) {
				play(naviData.mSpeakForBytes);
			} else if (naviData.mSpeakForContent != null
					&& !"".equals(naviData.mSpeakForContent)) {
				play(naviData.mSpeakForContent);
			}
			// Once arrival is detected, listeners get no data updates until the position leaves
			// the arrival range.
			if (!checkArriveDest(naviData)) {
				Collection<NavigationListener> col = mArrsListener
						.values();
				for (NavigationListener navilis : col) {
					navilis.onNaviDataChange(naviData);
				}
			}
		}
	}

	/**
	 * 判断是否到达目的地 <br/>
	 * 当模拟导航离目的地2米内，将结束模拟导航<br/>
	 * 当真实导航，剩余距离小于100米且处于最后一段，将生成到达目的地事件<br/>
	 * 到达事件只生成一次，离开到达范围后才会重置标识
	 * 
	 * @param naviData
	 * @return true表示到达目的地，false反之。
	 */
	private boolean checkArriveDest(NaviData naviData) {
		if (getEngine().getRouteInfo() != null) {
			if (isSimulating()) {
				// Simulation counts as arrived within 2 of the end; for example, 1.5 stops the
				// simulation once and returns true.
				if (naviData.mDistanceToEnd <= 2) {
					if (!isStopProcessEvent) {
						stopSimulation();
						isStopProcessEvent = true;
						return true;
					}
				} else {
					isStopProcessEvent = false;
				}
			} else {
				// Real navigation counts as arrived below 100 on the last segment. With 3
				// segments, mCurRoadIndex must be 2; with no route info, size is 0 and the index
				// would have to be -1.
				if (naviData.mDistanceToEnd < 100 && !naviData.mCarDrifting) {
					if (!isStopProcessEvent) {
						/**真实导航*/
						MRouteInfo info = getRouteInfo();
						int size = 0;
						if (info != null) {
							/**获取总段数*/
							size = info.getSegInfos().size();
						}
						/**与当前的段号比较判断是否是最后一段*/
						if (naviData.mCurRoadIndex == size - 1) {
							onNaviProcessEvent(0, new ProcessEvent(0));
							isStopProcessEvent = true;
							return true;
						}
					}
				} else {
					isStopProcessEvent = false;
				}
			}
			// Stays true for later updates inside the range, which keeps listener dispatch off
			// until the flag resets.
			return isStopProcessEvent;
		} else {
			return false;
		}
	}

	@Override
	public void onNaviProcessEvent(int event_code, ProcessEvent event) {
		debug(tag, true, "onNaviProcessEvent");
		switch (event_code) {
		case 3: // 开始算路
			debug(tag, false, "\u5f00\u59cb\u7b97\u8def");
			// After the fallback to online, the second start event is consumed here, so listeners
			// see only one start.
			if (isEngineChanging) {
				isEngineChanging = false;
				return;
			}
			break;
		case 5: // 算路成功
			debug(tag, false, "\u7b97\u8def\u6210\u529f");
			isNetUnavailable = false;
			mTryConnectNum = 0;
			isPlayForNet = true;
			// Saving deletes both route files first, then saves route 0 under the name for the
			// current engine.
			int saveSuc = saveRouteToFile(0, getRouteFileName());
			debug(tag, false,
					(saveSuc == ProcessEvent.FLAG_SUCCEED ? "\u4fdd\u5b58\u8def\u7ebf\u6210\u529f" : "\u4fdd\u5b58\u8def\u7ebf\u5931\u8d25"));
			int init_repute = getEngine().initRouteWithIndex(0);
			debug(tag, false,
					(init_repute == ProcessEvent.FLAG_SUCCEED ? "\u521d\u59cb\u5316\u8def\u7ebf\u6210\u529f" : "\u521d\u59cb\u5316\u8def\u7ebf\u5931\u8d25"));
			if (init_repute == ProcessEvent.FLAG_SUCCEED) {
				temp_engine = -1;
				if (isPlaySound) {
					// onStartRoute sets isFirstStartRouteing but reStartRoute does not, so a
					// reroute success plays a different prompt file than a fresh start.
					if (isFirstStartRouteing) {
						isFirstStartRouteing = false;
						play("141.mp3", true);
					} else {
						play("140.mp3", true);
					}

				}
				// Resets the silence requested by noPlayStartRoute, so it lasts for one routing
				// only.
				isPlaySound = true;
				mRoutePoisInfo = getRouteInfo().mRoutePoisInfo;
			} else {// 算路成功但初始化路线失败，按算路失败处理
				// The event is passed on to listeners as failure code 2. The case 2 fallback
				// below does not run for it.
				if (isPlaySound) {
					play("142.mp3", true);
				}
				if (temp_engine != -1) {
					mEngineFlag = temp_engine;
				}
				event_code = 2;
			}
			break;
		case 2: // 算路失败
			debug(tag, false, "\u7b97\u8def\u5931\u8d25");
			debug(tag, true, "error code" + event.getErrorCode());
			// An offline failure with error code 7 or more retries the same route type on the
			// online engine. It returns early, so listeners never see this failure, and
			// temp_engine is kept for later restore.
			if (event.getErrorCode() >= 7) {
				if (mEngineFlag == 1) {
					mEngineFlag = 0;
					isStartRouting = false;
					isEngineChanging = true;
					onStartRoute(mRouteType);
					return;
				}
			}
			// Restores the engine that was selected before the forced offline start.
			if (temp_engine != -1) {
				mEngineFlag = temp_engine;
			}
			if (isPlaySound) {
				play("142.mp3", true);
			}
			break;
		case 10: // 取消算路
			if (temp_engine != -1) {
				mEngineFlag = temp_engine;
			}
			debug(tag, false, "\u53d6\u6d88\u7b97\u8def");
			break;
		case 12: // GPS连接
			debug(tag, false, "GPS\u8fde\u63a5");
			break;
		case 13: // GPS 丢失
			debug(tag, false, "GPS\u4e22\u5931");
			break;
		case 9: // 偏航重新算路
			debug(tag, false, "\u504f\u822a\u91cd\u65b0\u7b97\u8def");
			if (mEngineFlag == 1) {
				reStartRoute();
			}
			break;
		case 14: // 模拟导航开始
			debug(tag, false, "\u6a21\u62df\u5bfc\u822a\u5f00\u59cb");
			break;
		case 15: // 模拟导航结束
			debug(tag, false, "\u6a21\u62df\u5bfc\u822a\u7ed3\u675f");
			break;
		case 16: // 初始化路线
			debug(tag, false, "\u521d\u59cb\u5316\u8def\u7ebf");
			break;
		case 0: // 到达目的地
			debug(tag, false, "\u5230\u8fbe\u76ee\u7684\u5730");
			break;
		default:
			debug(tag, false, "\u4e0d\u660e\u56de\u8c03\uff1a" + event_code);
			break;
		}
		// Error code 4 on the online engine, with any event code, plays the network prompt once
		// and marks the network unavailable. Message 5 later clears that flag after the backoff
		// delay, which blocks reroutes until then.
		if (event.getErrorCode() == 4) {
			if (mEngineFlag == 0) {
				if (isPlayForNet) {
					isPlayForNet = false;
					play("168.mp3", false);
				}
				isNetUnavailable = true;
				mHandler.removeMessages(5);
				mHandler.sendEmptyMessageDelayed(5,
						mTryConnectNum * 2000 + 10000);
				mTryConnectNum++;
			}
		}
		String threadName = Thread.currentThread().getName();
		// Listeners are called directly only on the main thread. Other threads post message 9,
		// which the handler passes to listeners the same way.
		if ("main".equals(threadName)) {
			dispatchProcessEvent(event_code, event);
		} else {
			// Removing pending message 9 first drops an undelivered earlier event, so only the
			// newest background event is kept.
			mHandler.removeMessages(9);
			Message msg = Message.obtain();
			msg.obj = event;
			msg.what = 9;
			msg.arg1 = event_code;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Hands an event to the listeners on the main thread. A route finished during a drift
	 * restart is reported as code 6 instead, and a finished routing attempt allows the next one.
	 */
	private void dispatchProcessEvent(int event_code, ProcessEvent event) {
		if (isCompleteRoute(event_code)) {
			if (isReStartRouting) {
				// Turns a completion during a drift reroute into code 6, which isCompleteRoute
				// also counts as complete.
				isReStartRouting = false;
				event_code = 6;
			}
		}
		Collection<NavigationListener> col = mArrsListener.values();
		for (NavigationListener navilis : col) {
			navilis.onNaviProcessEvent(event_code, event);
		}
		// isStartRouting is cleared only after listeners run, so during their callbacks it is
		// still true.
		if (isCompleteRoute(event_code)) {
			isStartRouting = false;
		}
	}

	private boolean isCompleteRoute(int eventCode) {
		return eventCode == 5
				|| eventCode == 2
				|| eventCode == 10
				|| eventCode == 6;
	}

	/**
	 * 开始模拟导航<br>
	 * 离线引擎模拟导航时，通过Handler循环刷新导航数据。
	 */
	public void startSimulation() {
		if (!isSimulating()) {
			play("61.mp3", true);
			onNaviProcessEvent(14, new ProcessEvent(0));
			getEngine().startSimulation();
			// Only the offline engine gets the 100 ms handler loop here.
			if (mEngineFlag == 1) {
				mHandler.removeMessages(10);
				mHandler.sendEmptyMessage(10);
			}
		}
	}

	/**
	 * 是否正在模拟导航
	 */
	public boolean isSimulating() {
		return getEngine().isSimulating();
	}

	/**
	 * 暂停模拟导航
	 */
	public void pauseSimulation() {
		getEngine().pauseSimulation();
	}

	/**
	 * 是否暂停模拟导航
	 */
	public boolean isPauseSimulation() {
		return getEngine().isPauseSimulation();
	}

	/** 暂停后继续模拟导航 */
	public void rePlaySimulation() {
		getEngine().rePlaySimulation();
		if (mEngineFlag == 1) {
			mHandler.removeMessages(10);
			mHandler.sendEmptyMessage(10);
		}
	}

	/** 停止模拟导航 */
	public void stopSimulation() {
		// The handler loop is not stopped directly; it stops at its next tick, once isSimulating
		// turns false.
		getEngine().stopSimulation();
		onNaviProcessEvent(15, new ProcessEvent(0));
		play("62.mp3", true);
	}

	/**
	 * 设置模拟导航速度<br>
	 */
	public void setSimulationSpeed(float value) {
		simSpeedPosition = value;
		getEngine().setSimulationSpeed(value);
	}

	/** 获取模拟速度系数 */
	public float getSimSpeedPosition() {
		return simSpeedPosition;
	}

	/** 设置起点 */
	public void setOrigPoint(MPoiObject origPoi) {
		// After initRoute this may be the same object as mRoutePoisInfo, so the active route's
		// start changes too.
		if (mTmpRoutePoisInfo == null) {
			mTmpRoutePoisInfo = new MRoutePoisInfo();
		}
		mTmpRoutePoisInfo.setStartPoi(origPoi);
	}

	/** 设置终点 */
	public void setDestPoint(MPoiObject destPoi) {
		debug(tag, true, "setDestPoint");
		debug(tag, false, destPoi.getLon() + "," + destPoi.getLat());
		if (mTmpRoutePoisInfo == null) {
			mTmpRoutePoisInfo = new MRoutePoisInfo();
		}
		mTmpRoutePoisInfo.setEndPoi(destPoi);
	}

	/**
	 * 开始算路(不播放算路语音)，根据之前设置的起点和终点，请分别调用{@link #setOrigPoint(MPoiObject)}和
	 * {@link #setDestPoint(MPoiObject)}来指定起点和终点。
	 */
	public void noPlayStartRoute(int routeType) {
		// The call is silently ignored unless both points are set and no routing is in progress.
		if (mTmpRoutePoisInfo != null && mTmpRoutePoisInfo.getStartPoi() != null
				&& mTmpRoutePoisInfo.getEndPoi() != null && !isStartRouting) {
			// 不播放算路语音
			isPlaySound = false;
			temp_engine = mEngineFlag;
			// 画路用离线算路
			mEngineFlag = 1;
			onStartRoute(routeType);
		}
	}

	private void onStartRoute(int routeType) {
		isStartRouting = true;
		isFirstStartRouteing = true;
		debug(tag, true, "startRoute");
		mRouteType = routeType;
		boolean isTheSame = isTheSamePoint(mTmpRoutePoisInfo);
		// Identical points fail with error 3, and points closer than 100 fail with error 1. Both
		// codes are below 7, so neither triggers the online fallback, and neither reaches the
		// engine.
		if (isTheSame) {
			onNaviProcessEvent(2, new ProcessEvent(3));
		} else {
			boolean isTheNearly = isTheNearlyPoint(mTmpRoutePoisInfo);
			if (isTheNearly) {
				onNaviProcessEvent(2, new ProcessEvent(1));
			} else {
				// -99 表示未知方向
				getEngine().startRoute(mTmpRoutePoisInfo, mRouteType,
						-99, mWidth, mHeight);
			}
		}
	}

	/**
	 * 开始算路，根据之前设置的起点和终点，请分别调用{@link #setOrigPoint(MPoiObject)}和
	 * {@link #setDestPoint(MPoiObject)}来指定起点和终点。
	 */
	public void startRoute(int routeType) {
		// Also forces the offline engine; the earlier choice is kept in temp_engine for restore on
		// failure or cancel.
		if (mTmpRoutePoisInfo != null && mTmpRoutePoisInfo.getStartPoi() != null
				&& mTmpRoutePoisInfo.getEndPoi() != null && !isStartRouting) {
			isPlaySound = true;
			temp_engine = mEngineFlag;
			mEngineFlag = 1;
			onStartRoute(routeType);
		}
	}

	/**
	 * 是否当前路线存在，为true是获取保存路线，路线存在。当路线不存在时调用导航会发生异常。
	 * 
	 * @return true:路线存在<br>
	 *         false:路线不存在
	 */
	public boolean isRouteExist() {
		return (getRouteInfo()) != null;
	}

	/**
	 * 注销导航引擎
	 */
	public void destroy() {
		// Only the offline engine is destroyed here.
		MNativeNaviController.getInstance(mContext).destroy();
	}

	/**
	 * 设置地图的宽高，算路时使用并同步给离线引擎
	 * 
	 * @param width
	 * @param height
	 */
	public void setMapWH(int width, int height) {
		debug(tag, true, "setMapWH");
		debug(tag, false, "mWidth: " + width);
		debug(tag, false, "mHeight: " + height);
		mWidth = width;
		mHeight = height;
		MNativeNaviController.getInstance(mContext).setM_width(mWidth);
		MNativeNaviController.getInstance(mContext).setM_height(mHeight);
	}

	public void playCurrent() {
		getEngine().playCurrent();
	}

	/**
	 * Does nothing, so every debug message built in this class is discarded.
	 */
	public void debug(String classTag, boolean isSeparate, String message) {
	}

	/** 提供给外部接口调用，使用引擎是否播放路线解释语音 */
	public void setPlayRoad(boolean isPlayRoad) {
		getEngine().setPlayRoad(isPlayRoad);
	}

	/** 设置是否播报语音 */
	public void setIsPlaySound(boolean isPlaySound) {
		this.isPlaySound = isPlaySound;
	}

	/** 获取当前是否播报语音 */
	public boolean getIsPlaySount() {
		return isPlaySound;
	}

	/**
	 * 获取引擎内部版本
	 * 
	 * @return
	 */
	public String getEngineVersion() {
		return MNativeNaviController.getInstance(mContext).getEngineVersion();
	}

	public void enableDebug(boolean debug) {
		MNativeNaviController.getInstance(mContext).enableDebug(debug);
	}

	/** 在 onLocationChanged运行 */
	public void setmMarkGpsTime(long mMarkGpsTime) {
		this.mMarkGpsTime = mMarkGpsTime;
	}

	/**
	 * 设置监听器.<br>
	 * 
	 * @param listener
	 * @return 返回KEY
	 */
	public String setNavigationListener(NavigationListener listener) {
		// A null listener is not stored and gets a null key. Keys come from a random int, so a
		// repeated key replaces the earlier listener.
		String key = null;
		if (listener != null) {
			key = generateKey();
			mArrsListener.put(key, listener);
		}
		return key;
	}

	/**
	 * @return {@link #mArrsListener}是否存在key
	 */
	public boolean removeNavigationListener(String key) {
		if (!TextUtils.isEmpty(key) && mArrsListener.containsKey(key)) {
			mArrsListener.remove(key);
			return true;
		} else {
			return false;
		}
	}

	/** 生成KEY */
	private String generateKey() {
		Random random = new Random();
		String s = "NAVI_LISTENER_";
		s += random.nextInt();
		return s;
	}

	private void reStartRoute() {
		// Skipped while the network is marked unavailable, while any routing runs, or when there
		// is no active route.
		if (isNetUnavailable || isStartRouting || isReStartRouting) {
			return;
		}
		if (mRoutePoisInfo == null) {
			return;
		}
		debug(tag, true, "reStartRoute");
		isStartRouting = true;
		isReStartRouting = true;
		MRoutePoisInfo routePos = new MRoutePoisInfo();
		RoutePoiObject startPos = new RoutePoiObject();
		// Converts degrees to integer units of 1e-5 degrees; for example, 39.90923 becomes
		// 3990923.
		int lat = (int) (mCurrentLoc.getLatitude() * 100000.0D);
		int lon = (int) (mCurrentLoc.getLongitude() * 100000.0D);
		startPos.setLat(lat);
		startPos.setLon(lon);
		startPos.setName("\u8d77\u70b9");
		routePos.setStartPoi(startPos);
		routePos.setEndPoi(mRoutePoisInfo.getEndPoi());
		// No reroute is made when the new start and the end match the active route exactly; the
		// flags are cleared instead.
		if (!isTheSamePoint(routePos, mRouteType)) {
			// Brings the bearing into 0..360 and rounds it: -10 becomes 350, 370 becomes 10, and
			// 12.6 becomes 13.
			float heading = mCurrentLoc.getBearing();
			if ((double) heading < 0.0D) {
				heading = (float) 360 + heading;
			}
			if ((double) heading > 360D) {
				heading = (float) heading - (float) 360;
			}
			int params = (int) ((double) heading + 0.5D);
			// Below 1 m/s the bearing is not reliable, so -99, the unknown-direction value, is
			// sent instead.
			if (mCurrentLoc.getSpeed() < 1.0F) {
				params = -99;
			}

			debug(tag, false, "heading: " + params);
			getEngine().startRoute(routePos, mRouteType, params, mWidth,
					mHeight);
		} else {
			isStartRouting = false;
			isReStartRouting = false;
		}
	}

	/**
	 * Compares the start and end with the active route's points, but only when the given route
	 * type equals mCurRouteType; otherwise it returns false.
	 */
	private boolean isTheSamePoint(MRoutePoisInfo routePos,
			int mEngineCurRouteType) {
		if (mRoutePoisInfo == null)
			return false;
		MPoiObject tmpStartPos = mRoutePoisInfo.getStartPoi();
		MPoiObject tmpEndPos = mRoutePoisInfo.getEndPoi();
		MPoiObject startPos = routePos.getStartPoi();
		MPoiObject endPos = routePos.getEndPoi();
		boolean isTheSame = false;
		if (mEngineCurRouteType == this.mCurRouteType) {
			if (tmpStartPos != null) {
				int startLon = tmpStartPos.getLon();
				int startLat = tmpStartPos.getLat();
				int newStartLon = startPos.getLon();
				int newStartLat = startPos.getLat();
				if (startLon == newStartLon && startLat == newStartLat) {
					isTheSame = true;
				}
			}
			if (isTheSame && tmpEndPos != null) {
				int endLon = tmpEndPos.getLon();
				int endLat = tmpEndPos.getLat();
				int newEndLon = endPos.getLon();
				int newEndLat = endPos.getLat();
				if (endLon != newEndLon || endLat != newEndLat) {
					isTheSame = false;
				}
			}
		}
		return isTheSame;
	}

	/**
	 * 通知给引擎当前位置信息
	 * 
	 * @param location
	 *            位置信息
	 * @param isGps
	 */
	public void onLocationChanged(Location location, boolean isGps) {
		// The timestamp is updated before any filter, so the scanner counts even fixes that are
		// ignored below.
		setmMarkGpsTime(System.currentTimeMillis());
		// When isMapbar is false, the fix is converted, and coordinates with a zero latitude or
		// longitude turn it into null.
		if (!isMapbar) {
			location = parseLocation(location);
		}
		if (isInit
				&& mNaviMapView.getMapOperationType() != 1
				&& location != null && !isStartRouting) {
			debug(tag, true, "onLocationChanged");
			mCurrentLoc = location;
			// The first accepted fix plays a prompt, posts message 6 and starts the GPS scanner.
			if (!isGpsConnected) {
				isGpsConnected = true;
				play("43.mp3", false);
				mHandler.removeMessages(6);
				mHandler.sendEmptyMessage(6);
				startScannerForGps();
			}
			NaviData data = getEngine().onLocationChanged(location, speakMode,
					mPlaySoundManager.isPlaying() | isStartRouting);
			if (data != null) {
				// Removing pending message 8 first keeps only the newest NaviData waiting for the
				// handler.
				mHandler.removeMessages(8);
				Message msg = Message.obtain();
				msg.obj = data;
				msg.what = 8;
				mHandler.sendMessage(msg);
			}
		}
	}

	/** 起点和终点坐标是否相同 */
	private boolean isTheSamePoint(MRoutePoisInfo routePoisInfo) {
		// Compares the integer coordinates exactly, so points differing by one unit count as
		// different.
		MPoiObject startPoi = routePoisInfo.getStartPoi();
		MPoiObject endPoi = routePoisInfo.getEndPoi();
		return startPoi.getLat() == endPoi.getLat()
				&& startPoi.getLon() == endPoi.getLon();
	}

	/** 起点和终点距离是否小于100 */
	private boolean isTheNearlyPoint(MRoutePoisInfo routePoisInfo) {
		MPoiObject startPoi = routePoisInfo.getStartPoi();
		MPoiObject endPoi = routePoisInfo.getEndPoi();
		// The limit of 100 is in whatever unit MOnlineUtils.distance returns.
		return MOnlineUtils.distance(startPoi.getLon(), startPoi.getLat(),
				endPoi.getLon(), endPoi.getLat(), false) < 100;
	}

	public int getEngineType() {
		return mEngineFlag;
	}

	/** 转换位置 */
	private Location parseLocation(Location location) {
		// Returns null when the latitude or longitude is exactly 0. Otherwise it writes the
		// GeoPoint E6 values back into the given Location, so the caller's object changes: a
		// latitude E6 of 39909230 becomes 39.90923.
		Location tmpLocation = null;
		if (location != null) {
			final double lat = location.getLatitude();
			final double lon = location.getLongitude();
			if (lat != 0 && lon != 0) {
				MapPoint point = new MapPoint(
						lat, lon, PendingIntent.getBroadcast(mContext, 0,
								new Intent(), 0));
				GeoPoint gp = new GeoPoint(point);
				location.setLatitude(gp.getLatitudeE6() / 1E6);
				location.setLongitude(gp.getLongitudeE6() / 1E6);
				tmpLocation = location;
			}
		}
		return tmpLocation;
	}
}
