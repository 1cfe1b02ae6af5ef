// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a user's correction of a store or mall to the server. Blocking: call off the main thread.
 */
public class InformationCorrector {
	/** key is one of destroy, name, tel, logo; value may be null. True when the server took it. */
	public static boolean httpStoreInformationCorrect(String id, String key, String value) {
		return post(MBSOperations.getCorrectionUrl("store"), id, key, value);
	}

	public static boolean httpMallInformationCorrect(String id, String key, String value) {
		return post(MBSOperations.getCorrectionUrl("mall"), id, key, value);
	}

	private static boolean post(String url, String id, String key, String value) {
		try {
			String form = "id=" + URLEncoder.encode(String.valueOf(id), "UTF-8")
					+ "&key=" + URLEncoder.encode(String.valueOf(key), "UTF-8");
			if (value != null)
				form += "&value=" + URLEncoder.encode(value, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Log.e("InformationCorrector", "post " + url + " failed: " + e);
			return false;
		}
	}
}
