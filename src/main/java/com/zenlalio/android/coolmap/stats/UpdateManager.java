/*
 * Checks a remote JSON file for a newer app version and guides the user through the result with
 * dialogs. checkForUpdate tests connectivity and, when ConfigureActivity exists, shows a progress
 * dialog through ProgressHandler; it then starts UpdateCheckTask on a new thread. That task calls
 * fetchServerVersionInfo, which fills the server fields via requestText, compares versions with
 * isVersionOlder and posts a code to UpdateHandler. The handler closes the progress dialog and
 * calls the matching show…Dialog method. The download button then passes apkUrl to downloadNewApk,
 * which broadcasts an intent. The server fields are written on the check thread and read later on
 * the handler's thread.
 */
package com.zenlalio.android.coolmap.stats;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolmap.ConfigureActivity;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class UpdateManager {
	/**
	 * Download address from the last successful fetch; it is empty after a malformed response, and
	 * DownloadClickListener reads it.
	 */
	String apkUrl;
	/**
	 * Server version string compared with the installed versionName. After a malformed response it
	 * is empty, so isVersionOlder then reports no update.
	 */
	String serverVersionName;
	/**
	 * Parsed from verCode; set to -1 when any field fails to parse.
	 */
	private int serverVersionCode;
	/**
	 * A single UpdateCheckTask shared by all checks; each check wraps it in a fresh Thread.
	 */
	private Runnable checkRunnable;

	private String updateDescription;
	private String commonVersion;
	private String updateTime;
	private String product;

	/**
	 * Used for strings, dialogs, system services and broadcasts. Only the updateMessage lookup in
	 * the constructor guards against null; the other methods dereference it directly.
	 */
	Context mContext;

	/**
	 * Settings object taken from the application singleton at construction; fetchServerVersionInfo
	 * stores apkUrl into it through setSearchWord.
	 */
	public MapState appData = CoolmapApplication.getInstance().getSettings();
	private String updateMessageText;

	private static final String TAG = "CP_Coolmap";
	/**
	 * 没有新版本
	 */
	private static final int MSG_NO_NEW_VERSION = 1;

	// 有新版本
	private static final int MSG_UPDATE_AVAILABLE = 0;
	// 检测api出错
	private static final int MSG_SERVER_NO_RESPONSE = 4;
	/**
	 * Same value the dialog builders in this class pass as their theme argument.
	 */
	public static final int DIALOG_THEME = 3;

	public static final int RESULT_ERROR = 2;

	/**
	 * Holds the most recently created new-version dialog.
	 */
	private Dialog updateDialog;

	/**
	 * Most recent check thread; each check replaces it with a new one.
	 */
	Thread checkThread;

	/**
	 * Creates the check task and the result handler first, so both refer to this manager. The
	 * no-argument Handler binds to the constructing thread's Looper, which is where the result
	 * dialogs will be shown. The progress dialog is built here but only shown later through
	 * ProgressHandler.
	 */
	public UpdateManager(Context context) {
		this.checkRunnable = new UpdateCheckTask(this);
		this.mHandler = new UpdateHandler(this);
		this.mContext = context;
		if (this.mContext != null)
			this.updateMessageText = this.mContext
					.getString(R.string.updateMessage);
		progressDialog = new ProgressDialog2(context);
		progressDialog.setMessage(R.string.checkUpdateVersion);
	}

	/**
	 * Address of the version JSON that requestText fetches.
	 */
	private final String serverUrl = "http://updates.example/coolmap/coolmap.json";

	/**
	 * Runs in two modes. With a ConfigureActivity instance the check is visible: it shows a
	 * progress dialog, and a no-network dialog when offline. Without that instance the check runs
	 * only when online and stays silent otherwise.
	 */
	public void checkForUpdate() {
		if (ConfigureActivity.getInstance() != null) {
			progressHandler = new ProgressHandler(this);
			if (progressHandler != null) {
				Message message = this.progressHandler.obtainMessage();
				// Code 96 asks ProgressHandler to show the progress dialog. When offline, the 97
				// sent right after it is queued behind it, so the dialog is cancelled after being
				// shown.
				message.what = 96;
				this.progressHandler.sendMessage(message);
				if (!isNetworkConnected(this.mContext)) {
					Message cancelMessage = this.progressHandler
							.obtainMessage();
					cancelMessage.what = 97;
					this.progressHandler.sendMessage(cancelMessage);
					showNoNetworkDialog();
				} else {
					// The blocking network fetch runs on a new Thread, and its result comes back
					// through mHandler.
					this.checkThread = new Thread(this.checkRunnable);
					this.checkThread.start();
				}
			}
		} else if (isNetworkConnected(this.mContext)) {
			Log.d("checkUpdateInfo", "---isNetworkConnected(mContext)");
			this.checkThread = new Thread(this.checkRunnable);
			this.checkThread.start();
		}

		return;
	}

	/**
	 * UpdateHandler created in the constructor; UpdateCheckTask posts result codes 0, 1 and 4 to
	 * it.
	 */
	Handler mHandler;

	// 检查更新的对话框：出错弹出
	final void showServerNoResponseDialog() {
		// Runs for code 4. An exception while building or showing the dialog is logged rather than
		// thrown back into UpdateHandler.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.mContext, 3);
			builder.setTitle(this.mContext
					.getString(R.string.updateTitle));

			builder.setMessage(this.mContext
					.getString(R.string.serverNoResponse));

			builder.setPositiveButton(R.string.dialogConfirm, null);
			builder.create().show();
		} catch (Exception e) {
			Log.e(TAG,
					"VersionUpdateServerNoResponse exception: "
							+ e.getMessage());
			e.printStackTrace();
		}

		return;
	}

	// 检查更新的对话框：已最新弹出
	final void showNoNewVersionDialog() {
		// Runs for code 1. Exceptions are caught, and only a debug line is logged.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.mContext, 3);
			builder.setTitle(this.mContext
					.getString(R.string.updateTitle));
			builder.setMessage(this.mContext
					.getString(R.string.noNewVersion));

			builder.setPositiveButton(
					this.mContext.getString(R.string.dialogConfirm),
					new NoNewVersionClickListener(this));
			builder.create().show();
		} catch (Exception e) {
			Log.d(TAG, "showNoNewVersionDialog has  exception");
		}

		return;
	}

	// 检查更新的对话框：未联网弹出
	private void showNoNetworkDialog() {
		// Offers to open the wireless settings or to cancel. This method has no try block, so an
		// exception here propagates to checkForUpdate.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.mContext, 3);
		builder
				.setTitle(this.mContext.getString(R.string.noNetWorkDialogTitle));
		builder.setMessage(this.mContext.getString(R.string.noNetWork));
		builder.setPositiveButton(
				this.mContext.getString(R.string.setNetWork),
				new WirelessSettingsClickListener(this));
		builder.setNegativeButton(
				this.mContext.getString(R.string.dialogCancel),
				new CancelClickListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
		return;
	}

	/**
	 * Synchronous form of the check. It fetches and compares on the calling thread, shows no
	 * dialogs, and returns false when fetching fails.
	 */
	public boolean isNewVersionAvailable() {
		boolean result = false;
		if (fetchServerVersionInfo()) {
			// 比较客户端与服务器版本
			if (isVersionOlder(getVersionName(this.mContext),
					this.serverVersionName)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Compares dot-separated numeric versions part by part and returns true only when the server
	 * is newer at the first part that differs. Example: 1.2.3 against 1.3.0 finds 1=1, then 2<3,
	 * giving true; 1.4.0 against 1.3.9 stops at 4>3, giving false; equal versions give false.
	 */
	public boolean isVersionOlder(String clientVersion, String serverVersion) {
		Log.d(TAG, "mClientVersionName = " + clientVersion);
		Log.d(TAG, "mServerVersionName = " + serverVersion);

		// An empty string, as left by a failed parse or a missing versionName, means no update.
		if ((clientVersion.equals("")) || (serverVersion.equals(""))) {
			return false;
		}
		String str1Parts[] = clientVersion.split("\\.");
		String str2Parts[] = serverVersion.split("\\.");
		// Versions with different part counts, such as 1.2 against 1.2.1, are not compared and
		// give false. A non-numeric part makes parseInt throw NumberFormatException to the caller.
		if (str1Parts.length == str2Parts.length) {
			int i;
			for (i = 0; i < str1Parts.length; i++) {
				if (Integer.parseInt(str1Parts[i]) <= Integer
						.parseInt(str2Parts[i])) {
					if (Integer.parseInt(str1Parts[i]) < Integer
							.parseInt(str2Parts[i])) {
						return true;
					}
				} else {
					break;
				}
			}
		}
		return false;
	}

	// 请求服务器,获取版本信息
	final boolean fetchServerVersionInfo() {
		// Returns true only when a response arrived and all seven fields parsed. A missing key or
		// a non-numeric verCode resets every field to empty (verCode to -1) and returns false.
		boolean result = false;

		try {
			String tempJsonText = UpdateManager.requestText(this.serverUrl);
			Log.d(TAG, "VersionUpdate getServerVerName() verjson ="
					+ tempJsonText);
			// requestText returns null after three attempts that gave no body. In that case the
			// fields keep their earlier values and the result is false.
			if (tempJsonText != null) {
				// Text that is not valid JSON throws here; the outer catch handles it, which also
				// gives false.
				JSONObject tempJson = new JSONObject(tempJsonText);
				try {
					// 保存数据,用于更新
					this.serverVersionCode = (Integer.parseInt(tempJson
							.getString("verCode")));
					this.serverVersionName = (tempJson.getString("verName"));
					this.apkUrl = (tempJson.getString("apkURL"));
					this.commonVersion = (tempJson.getString("commonVersion"));
					this.product = (tempJson.getString("product"));
					this.updateDescription = (tempJson
							.getString("updateDiscription"));
					this.updateTime = (tempJson.getString("updateTime"));
				} catch (Exception e) {
					this.serverVersionCode = -1;
					this.serverVersionName = "";
					this.apkUrl = "";
					this.commonVersion = "";
					this.product = "";
					this.updateDescription = "";
					this.updateTime = "";
					return result;
				}
				// apkUrl is saved into the shared settings before success is reported.
				this.appData.setSearchWord(apkUrl);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 显示新版本对话框
	final void showNewVersionDialog() {
		// Runs from UpdateHandler for code 0. It fills a custom layout with the fetched version,
		// update time and description, all in the same font colour.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.mContext, 3);
		builder.setTitle(this.mContext
				.getString(R.string.updateTitle));

		// inflate 自定义布局
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.newversion_dialog, null);

		// findViewById.各 TextView
		TextView mTextVersionTitle, mTextUpdateTimeTitle, mTextUpdateMessageTitle;
		mTextVersionTitle = (TextView) mView
				.findViewById(R.id.versionNameTitle);
		mTextUpdateTimeTitle = (TextView) mView
				.findViewById(R.id.updateTimeTitle);
		mTextUpdateMessageTitle = (TextView) mView
				.findViewById(R.id.updateMessageTitle);

		TextView mTextVersion, mTextTime, mTextMessage;
		mTextVersion = (TextView) mView.findViewById(R.id.versionName);
		mTextTime = (TextView) mView.findViewById(R.id.updateTime);
		mTextMessage = (TextView) mView.findViewById(R.id.updateMessage);

		// set.各 TextView 内文本：版本,日期,信息
		mTextVersion.setText(this.serverVersionName);
		mTextTime.setText(this.updateTime);
		mTextMessage.setText(this.updateDescription);

		// 设置字体颜色
		mTextVersionTitle.setTextColor(mContext.getResources().getColor(
				R.color.font_color_B));
		mTextVersion.setTextColor(mContext.getResources().getColor(
				R.color.font_color_B));
		mTextUpdateTimeTitle.setTextColor(mContext.getResources().getColor(
				R.color.font_color_B));
		mTextTime.setTextColor(mContext.getResources().getColor(
				R.color.font_color_B));
		mTextUpdateMessageTitle.setTextColor(mContext.getResources().getColor(
				R.color.font_color_B));
		mTextMessage.setTextColor(mContext.getResources().getColor(
				R.color.font_color_B));
		builder.setView(mView); // 将自定义视图置入

		// The positive button hands apkUrl to downloadNewApk through DownloadClickListener; the
		// negative button only closes the dialog.
		builder.setPositiveButton(
				this.mContext.getString(R.string.downAPK),
				new DownloadClickListener(this));
		builder.setNegativeButton(
				this.mContext.getString(R.string.noDownAPK),
				new LaterClickListener(this));
		updateDialog = builder.create();
		updateDialog.show();
	}

	/**
	 * Created in the constructor; it is shown and cancelled only through ProgressHandler messages
	 * 96 and 97.
	 */
	ProgressDialog2 progressDialog = null;
	/**
	 * Set only by a check made while ConfigureActivity exists; UpdateHandler tests it for null
	 * before cancelling the progress dialog.
	 */
	ProgressHandler progressHandler = null;
	HandlerThread handlerThread = null;

	/**
	 * Does not download anything itself. It broadcasts an intent carrying the url, type 2 and a
	 * fixed name, and leaves the download to whichever receiver handles that action.
	 */
	final void downloadNewApk(String url, Context context) {
		Log.d(TAG, "VersionUpdateManager downloadNewApk url = " + url);

		Intent intent = new Intent();
		intent.setAction("com.zenlalio.android.coolshow.downloadapk");
		intent.putExtra("type", 2);
		intent.putExtra("name", "CoolMapUpdate");
		intent.putExtra("url", url);
		context.sendBroadcast(intent);
	}

	/**
	 * Fetches the body at url as text. It makes up to three attempts, with a 3000 ms connect
	 * timeout and a 5000 ms read timeout, and returns null if no attempt produced a body.
	 */
	public static String requestText(String url) {

		HttpGet get = null;

		try {
			URI uri = new URI(url);
			get = new HttpGet(uri);
		} catch (URISyntaxException e) {
			// When url is not a valid URI, spaces become '+' and HttpGet receives the string
			// directly.
			String tempUrl = url.replace(' ', '+');
			get = new HttpGet(tempUrl);
			e.printStackTrace();
		}

		HttpClient client = new DefaultHttpClient();

		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSoTimeout(params, 5000);

		String str = null;
		HttpResponse response = null;

		boolean ok = false;
		int count = 0;
		// 最多尝试3次,取到内容即停止
		while (count++ < 3 && !ok) {
			try {
				Log.d(TAG, "count:" + count);
				try {
					// Unknown-host and socket errors are only printed, and the attempt continues
					// with whatever response holds. When response is null, the status check throws
					// and the generic catch below takes over.
					response = client.execute(get);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (SocketException e) {
					e.printStackTrace();
				}
				// A status other than 200 leaves str unchanged, so the loop tries again.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						InputStream is = entity.getContent();
						str = readStream(is);
					}

					if (str != null)
						ok = true;
				} else {
					Log.i(TAG, "cannot get response!");
					if (str != null)
						ok = true;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				if (str != null)
					ok = true;
			} catch (Exception e) {
				// Other failures are printed only on the third attempt.
				if (count == 3) {
					e.printStackTrace();
				}
				if (str != null)
					ok = true;
			} finally {
				if (str != null)
					ok = true;
			}
		}
		return str;
	}

	/**
	 * Reads every line and appends a newline after each, so lines "a" and "b" give "a\nb\n". An
	 * empty stream gives an empty string rather than null, and the stream is closed in the finally
	 * block.
	 */
	public static String readStream(InputStream inputStream) {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuilder builder = new StringBuilder();
		try {
			String str = null;
			while ((str = reader.readLine()) != null) {
				builder.append(str + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return builder.toString();
	}

	/**
	 * True only when an active network exists and reports itself connected. A null context throws
	 * NullPointerException.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		boolean connected = false;
		if (!((netInfo == null) || (!netInfo.isConnected()))) {
			connected = true;
		}
		Log.d(TAG, "VersionUpdate isNetworkConnected is " + connected);
		if (!connected) {
			Log.d(TAG, "network not connect");
		}
		return connected;
	}

	/**
	 * The installed versionCode, or -1 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * The installed versionName, or empty when the lookup fails; an empty result makes
	 * isVersionOlder report no update.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

}
