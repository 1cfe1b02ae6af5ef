// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One GET of an XML page on a worker thread. The reply is parsed into a DOM Document and handed
 * to the listener on the main thread, or onFailure(tag) is called. With a page file name the body
 * is kept in the app's cache dir and reused while younger than the cache time.
 */
public class MBSConnection {
	private static final String TAG = "MBSConnection";
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private final MBSConnectionAsycCallbackListener mListener;
	private int mCacheTimeOut = 0;
	private String mPageFileName = null;
	private String mTag = null;
	private boolean mCheckServerTime = false;

	public MBSConnection(MBSConnectionAsycCallbackListener listener) {
		mListener = listener;
	}

	/** Seconds a cached page is reused without asking the server. */
	public void setCacheTimeOut(int seconds) {
		mCacheTimeOut = seconds;
	}

	/** Name of the cache file under the cache dir; may contain "/". Null keeps no cache. */
	public void setPageFileName(String name) {
		mPageFileName = name;
	}

	/** Handed back with the reply. */
	public void setTag(String tag) {
		mTag = tag;
	}

	/** When true a stale cached page is revalidated with If-Modified-Since instead of refetched. */
	public void setCheckServerTime(boolean check) {
		mCheckServerTime = check;
	}

	public void asyncGet(final String url) {
		new Thread(new Runnable() {
			public void run() {
				final Document doc = load(url);
				sMainHandler.post(new Runnable() {
					public void run() {
						if (doc != null)
							mListener.onSuccess(doc, mTag);
						else
							mListener.onFailure(mTag);
					}
				});
			}
		}).start();
	}

	/** Runs on the worker thread; null on any failure. */
	private Document load(String url) {
		File cacheFile = null;
		if (mPageFileName != null && MBSOperations.sAppContext != null)
			cacheFile = new File(MBSOperations.sAppContext.getCacheDir(), "mbsmap/" + mPageFileName);
		try {
			if (cacheFile != null && cacheFile.exists()
					&& System.currentTimeMillis() - cacheFile.lastModified() < mCacheTimeOut * 1000L) {
				return parse(readAll(new FileInputStream(cacheFile)));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (mCheckServerTime && cacheFile != null && cacheFile.exists())
				conn.setIfModifiedSince(cacheFile.lastModified());
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_MODIFIED && cacheFile != null) {
				conn.disconnect();
				cacheFile.setLastModified(System.currentTimeMillis());
				return parse(readAll(new FileInputStream(cacheFile)));
			}
			if (code != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			byte[] body = readAll(conn.getInputStream());
			conn.disconnect();
			Document doc = parse(body);
			if (cacheFile != null) {
				cacheFile.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(cacheFile);
				out.write(body);
				out.close();
			}
			return doc;
		} catch (Exception e) {
			Log.e(TAG, "get " + url + " failed: " + e);
			return null;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static Document parse(byte[] body) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
	}
}
