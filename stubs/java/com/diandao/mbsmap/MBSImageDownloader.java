// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the placeholder at once, fetches an image on a worker thread and sets it on the
 * ImageView on the main thread, unless the view has been asked for another image meanwhile.
 */
public class MBSImageDownloader {
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for; recycled list rows ask again. */
	private static final Map<ImageView, String> sWanted = new WeakHashMap<ImageView, String>();

	private int mImageNo = 0;

	/** Drawable resource shown until the image arrives, and if it never does. */
	public void setImageNo(int resId) {
		mImageNo = resId;
	}

	public void download(final String url, final ImageView imageView) {
		if (mImageNo != 0)
			imageView.setImageResource(mImageNo);
		sWanted.put(imageView, url);
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null)
					return;
				sMainHandler.post(new Runnable() {
					public void run() {
						if (url.equals(sWanted.get(imageView))) {
							sWanted.remove(imageView);
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	public void downloadStoreLogo(String storeId, String cityCode, String logo, ImageView imageView) {
		download(MBSOperations.getStoreLogoUrl(cityCode, logo), imageView);
	}

	/**
	 * index = floor position * 4 + logo slot, over the floors SingletonFloorManager holds. A floor
	 * without that logo keeps the placeholder.
	 */
	public void downloadFloorLogo(int index, ImageView imageView) {
		ArrayList<FloorInfo> floors = SingletonFloorManager.getInstance().getFloorList();
		int floor = index / 4;
		int slot = index % 4;
		if (floors != null && floor < floors.size() && slot < floors.get(floor).mLogos.length) {
			download(MBSOperations.getMallLogoBaseUrl() + "/" + floors.get(floor).mLogos[slot], imageView);
		} else {
			sWanted.remove(imageView);
			if (mImageNo != 0)
				imageView.setImageResource(mImageNo);
		}
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			byte[] data = MBSConnection.readAll(conn.getInputStream());
			conn.disconnect();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Log.e("MBSImageDownloader", "get " + url + " failed: " + e);
			return null;
		}
	}
}
