/*
 * Runs one configured HTTP request per execute call on a new worker thread. The call order is
 * setRequest, then the optional setCache, setGzip and setHttpHandlerListener, then execute. The
 * worker resolves the URL, serves it from a day-old cache file when allowed, or else connects,
 * reads and unzips the body and stores a 200 result in the cache. The outcome is then posted to
 * the main looper. cancel sets a flag that the posted callback checks, so a cancelled request
 * never reaches the listener.
 */
package com.ellaza.android.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 异步HTTP请求: GET或POST, 可选缓存和gzip。请求在后台线程执行, 结果在主线程通过
 * {@link HttpHandlerListener#onResponse} 返回; 被取消的请求不再回调。
 * 没有协议的相对地址 (如 "search/?q=..") 以系统属性 coolmap.base.url 为基址。
 */
public class HttpHandler {

	/**
	 * 请求方式
	 */
	public enum HttpRequestType {
		GET, POST
	}

	/**
	 * 缓存方式: 不缓存, 或缓存一天
	 */
	public enum CacheType {
		NOCACHE, ONE_DAY
	}

	/**
	 * 请求结果回调, 在主线程调用。status 不为 200 表示失败, 此时 data 可为 null。
	 */
	public interface HttpHandlerListener {
		public void onResponse(int status, String statusLine, byte[] data);
	}

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

	private final String mName;
	private final Context mContext;
	private String mUrl;
	private HttpRequestType mRequestType = HttpRequestType.GET;
	private boolean mUseCache;
	private CacheType mCacheType = CacheType.NOCACHE;
	private boolean mGzip;
	private HttpHandlerListener mListener;
	/**
	 * Volatile because cancel is called from another thread than the worker that reads these
	 * fields.
	 */
	private volatile boolean mCancelled;
	private volatile HttpURLConnection mConnection;

	public HttpHandler(String name, Context context) {
		mName = name;
		mContext = context;
	}

	public HttpHandler(Context context) {
		this("HttpHandler", context);
	}

	/**
	 * 检索服务的基址: 系统属性 coolmap.base.url, 默认 http://api.example/
	 */
	protected static String getBaseUrl() {
		// The property is read on every call, so a change applies to later requests but not to
		// values already copied from it.
		return System.getProperty("coolmap.base.url", "http://api.example/");
	}

	public void setRequest(String url, HttpRequestType requestType) {
		mUrl = url;
		mRequestType = requestType;
	}

	public void setCache(CacheType cacheType) {
		setCache(true, cacheType);
	}

	/**
	 * useCache 为 false 时不使用缓存
	 */
	public void setCache(boolean useCache, CacheType cacheType) {
		mUseCache = useCache;
		mCacheType = cacheType;
	}

	public void setGzip(boolean gzip) {
		mGzip = gzip;
	}

	public void setHttpHandlerListener(HttpHandlerListener listener) {
		mListener = listener;
	}

	/**
	 * 在后台线程发出请求
	 */
	public void execute() {
		// The thread reads the handler's fields while it runs, so changing settings during a
		// request can affect that request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				request();
			}
		}, mName).start();
	}

	/**
	 * 取消请求, 之后不再回调。mayInterruptIfRunning 为 true 时断开正在进行的连接。
	 */
	public void cancel(boolean mayInterruptIfRunning) {
		// Setting the flag before disconnecting means a result already posted to the main thread
		// is still dropped.
		mCancelled = true;
		HttpURLConnection connection = mConnection;
		if (mayInterruptIfRunning && connection != null) {
			connection.disconnect();
		}
	}

	private void request() {
		// Caching needs both the flag and ONE_DAY; useCache true with NOCACHE caches nothing.
		boolean cached = mUseCache && mCacheType == CacheType.ONE_DAY;
		int status = 0;
		String statusLine = null;
		byte[] data = null;
		try {
			URL url = new URL(new URL(getBaseUrl()), mUrl);
			// Each URL gets a file named by the hex hash of its full string, under an "http"
			// folder in the app cache directory.
			File cacheFile = cached ? new File(new File(mContext.getCacheDir(), "http"),
					Integer.toHexString(url.toString().hashCode())) : null;
			// A cache file written less than a day ago answers without any network access and is
			// reported as a plain 200.
			if (cached && cacheFile.isFile()
					&& System.currentTimeMillis() - cacheFile.lastModified() < ONE_DAY) {
				status = 200;
				statusLine = "HTTP/1.1 200 OK";
				data = readAll(new FileInputStream(cacheFile));
			} else {
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				mConnection = connection;
				if (mGzip) {
					connection.setRequestProperty("Accept-Encoding", "gzip");
				}
				if (mRequestType == HttpRequestType.POST) {
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					// POST sends an empty body: opening and closing the output stream is enough to
					// send it.
					connection.getOutputStream().close();
				}
				status = connection.getResponseCode();
				statusLine = connection.getHeaderField(0);
				// For status 400 and above, the error body is read instead, and that stream may be
				// null.
				InputStream in = status >= 400 ? connection.getErrorStream()
						: connection.getInputStream();
				if (in != null) {
					// Unzipping follows the response's Content-Encoding, whether or not gzip was
					// requested.
					if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
						in = new GZIPInputStream(in);
					}
					data = readAll(in);
				}
				connection.disconnect();
				// Only a successful response with a body is cached, and mkdirs creates the cache
				// folder the first time.
				if (cached && status == 200 && data != null) {
					cacheFile.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(cacheFile);
					out.write(data);
					out.close();
				}
			}
		} catch (IOException e) {
			// Any I/O failure, including a disconnect from cancel, is reported as status 0 with
			// the exception text as the status line and no data.
			status = 0;
			statusLine = e.toString();
			data = null;
		}
		final int resultStatus = status;
		final String resultStatusLine = statusLine;
		final byte[] resultData = data;
		// Posting to the main looper makes onResponse run on the UI thread, whichever thread did
		// the work.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mCancelled && mListener != null) {
					mListener.onResponse(resultStatus, resultStatusLine, resultData);
				}
			}
		});
	}

	/**
	 * Reads until end of stream in 4 KB chunks and closes the input stream before returning.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}
}
