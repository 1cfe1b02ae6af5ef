// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Holds the floor list of the current mall, loading it through MBSConnection. Listeners are
 * called on the main thread with the mall id.
 */
public class SingletonFloorManager {
	private static SingletonFloorManager sInstance = null;

	private final ArrayList<FloorDataUpdatedCallback> mListeners = new ArrayList<FloorDataUpdatedCallback>();
	String mCityCode = null;
	String mMallId = null;
	/** Mall and city whose floors mFloorList holds. */
	private String mLoadedMallId = null;
	private String mLoadedCityCode = null;
	private ArrayList<FloorInfo> mFloorList = null;

	public static synchronized SingletonFloorManager getInstance() {
		if (sInstance == null)
			sInstance = new SingletonFloorManager();
		return sInstance;
	}

	public void setCityCode(String cityCode) {
		mCityCode = cityCode;
	}

	/** The current mall; a floor list that arrives for another mall is not kept. */
	public void setMallid(String mallId) {
		mMallId = mallId;
	}

	public void addToFloorDataListeners(FloorDataUpdatedCallback callback) {
		if (!mListeners.contains(callback))
			mListeners.add(callback);
	}

	public void removeFromDataListeners(FloorDataUpdatedCallback callback) {
		mListeners.remove(callback);
	}

	/**
	 * Returns true when the floors of this mall in the current city are held; otherwise starts
	 * loading them and returns false.
	 */
	public boolean initData(String mallId) {
		if (mFloorList != null && mallId != null && mallId.equals(mLoadedMallId)
				&& mCityCode != null && mCityCode.equals(mLoadedCityCode))
			return true;
		String cityCode = mCityCode;
		MBSConnection connection = new MBSConnection(new DocumentReply(doc -> finish(cityCode, mallId, doc)));
		connection.setCacheTimeOut(60 * 60 * 24);
		connection.setPageFileName(mCityCode + "/floors_" + mallId);
		connection.asyncGet(MBSOperations.getFloorListUrl(mCityCode, mallId));
		return false;
	}

	/** The held floors, bottom floor first; null before any has loaded. */
	public ArrayList<FloorInfo> getFloorList() {
		return mFloorList;
	}

	private void finish(String cityCode, String mallId, Document doc) {
		ArrayList<FloorInfo> floors = doc == null ? null : parse(doc);
		if (floors != null && mallId != null && mallId.equals(mMallId)) {
			mFloorList = floors;
			mLoadedMallId = mallId;
			mLoadedCityCode = cityCode;
		}
		for (FloorDataUpdatedCallback callback : new ArrayList<FloorDataUpdatedCallback>(mListeners)) {
			if (floors != null)
				callback.onFloorDataUpdateSucess(mallId);
			else
				callback.onFloorDataUpdateFailure(mallId);
		}
	}

	private static ArrayList<FloorInfo> parse(Document doc) {
		Element root = doc.getDocumentElement();
		if (root == null)
			return null;
		ArrayList<FloorInfo> floors = new ArrayList<FloorInfo>();
		NodeList nodes = root.getElementsByTagName("floor");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			FloorInfo floor = new FloorInfo();
			floor.mId = MallListManager.attr(e, "id");
			floor.mNm = MallListManager.attr(e, "name");
			floor.mBrief = MallListManager.attr(e, "brief");
			String logos = e.getAttribute("logos");
			if (logos.length() > 0)
				floor.mLogos = logos.split(",");
			floors.add(floor);
		}
		return floors;
	}
}
