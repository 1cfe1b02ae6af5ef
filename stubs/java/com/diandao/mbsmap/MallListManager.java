// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.os.SystemClock;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Holds the mall list of one city at a time, loading it through MBSConnection. Listeners are
 * called on the main thread.
 */
public class MallListManager {
	private final ArrayList<MallListDataUpdatedCallback> mListeners = new ArrayList<MallListDataUpdatedCallback>();
	/** Listeners that wait for the next load to start. */
	private final ArrayList<MallListDataUpdatedCallback> mLaterListeners = new ArrayList<MallListDataUpdatedCallback>();
	private String mCityCode = null;
	private ArrayList<MBSMallItemInfo> mMallList = null;
	private long mLoadedAt = 0;

	/**
	 * With callNow the listener also hears the load already under way; otherwise only loads
	 * started after this call.
	 */
	public void addToMallListeners(MallListDataUpdatedCallback callback, boolean callNow) {
		if (mListeners.contains(callback) || mLaterListeners.contains(callback))
			return;
		if (callNow)
			mListeners.add(callback);
		else
			mLaterListeners.add(callback);
	}

	public void removeFromMallListeners(MallListDataUpdatedCallback callback) {
		mListeners.remove(callback);
		mLaterListeners.remove(callback);
	}

	/**
	 * Returns true when the city's list is held and younger than cacheSeconds; otherwise starts
	 * loading it and returns false.
	 */
	public boolean initCityMallList(String cityCode, int cacheSeconds) {
		if (cityCode != null && cityCode.equals(mCityCode) && mMallList != null
				&& SystemClock.elapsedRealtime() - mLoadedAt < cacheSeconds * 1000L)
			return true;
		if (cityCode == null || !cityCode.equals(mCityCode))
			mMallList = null;
		mCityCode = cityCode;
		mListeners.addAll(mLaterListeners);
		mLaterListeners.clear();

		MBSConnection connection = new MBSConnection(new DocumentReply(doc -> finish(cityCode, doc)));
		connection.setCacheTimeOut(cacheSeconds);
		connection.setPageFileName(cityCode + "/malls");
		connection.asyncGet(MBSOperations.getMallListUrl(cityCode));
		return false;
	}

	/** A copy of the held list, or null before one has loaded. */
	public ArrayList getMallListClone() {
		return mMallList == null ? null : new ArrayList<MBSMallItemInfo>(mMallList);
	}

	/**
	 * "0" (all malls) followed by each mall type of the held list, in order of first appearance;
	 * null before a list has loaded.
	 */
	public ArrayList getTypeList() {
		if (mMallList == null)
			return null;
		ArrayList<String> types = new ArrayList<String>();
		types.add("0");
		for (MBSMallItemInfo mall : mMallList) {
			if (mall.mtype != null && !types.contains(mall.mtype))
				types.add(mall.mtype);
		}
		return types;
	}

	private void finish(String cityCode, Document doc) {
		// A reply for a city that is no longer wanted is dropped.
		if (cityCode == null || !cityCode.equals(mCityCode))
			return;
		ArrayList<MBSMallItemInfo> malls = doc == null ? null : parse(doc);
		if (malls != null) {
			mMallList = malls;
			mLoadedAt = SystemClock.elapsedRealtime();
		}
		for (MallListDataUpdatedCallback callback : new ArrayList<MallListDataUpdatedCallback>(mListeners)) {
			if (malls != null)
				callback.onMallListDataUpdateSuccess(cityCode);
			else
				callback.onMallListDataUpdateFailure(cityCode);
		}
	}

	private static ArrayList<MBSMallItemInfo> parse(Document doc) {
		Element root = doc.getDocumentElement();
		if (root == null)
			return null;
		ArrayList<MBSMallItemInfo> malls = new ArrayList<MBSMallItemInfo>();
		NodeList nodes = root.getElementsByTagName("mall");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			MBSMallItemInfo mall = new MBSMallItemInfo();
			mall.mId = attr(e, "id");
			mall.mNm = attr(e, "name");
			mall.mLat = attr(e, "lat");
			mall.mLng = attr(e, "lng");
			mall.mLogo = attr(e, "logo");
			mall.mtype = attr(e, "type");
			malls.add(mall);
		}
		return malls;
	}

	/** The attribute's value, or null when it is absent. */
	static String attr(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}
}
