/*
 * Fills the city and mall tables from remote data and reads them back through an IndoorMapDatabase
 * created in each constructor. initAllCityListToDatabase starts an asynchronous city-list request
 * with a CityListCallback bound to this manager, and parseCityXml fills mCityInfos from a
 * city-list document once. initMallsToDatabase records the city code and name in fields that
 * saveMallsToDatabase reads, so it must run before any save. It saves at once when MallListHolder
 * reports the list ready, and otherwise only registers a MallListCallback. The read methods
 * delegate straight to the database.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.diandao.mbsmap.CityInfo;
import com.diandao.mbsmap.MBSConnection;
import com.diandao.mbsmap.MBSMallItemInfo;
import com.diandao.mbsmap.MBSOperations;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.indoormap.MallListHolder;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IndoorMapManager {
    public static final String TAG = "CP_Coolmap";
    /**
     * Read from the application singleton when the instance is created, so that singleton must
     * already exist.
     */
    public MapState mSettings = CoolmapApplication.getInstance().getSettings();
    public Context mContext = null;
    public ArrayList mCityInfos = null;
    /**
     * Shared between initMallsToDatabase and saveMallsToDatabase; it stays empty until
     * initMallsToDatabase runs.
     */
    String mCityCode = "";
    String mCityName = "";
    IndoorMapDatabase mDatabase = null;
    /**
     * Left null by the one-argument constructor, in which case saveMallsToDatabase sends no
     * message.
     */
    public Handler mHandler = null;

    public IndoorMapManager(Context context) {
        mContext = context;
        mDatabase = new IndoorMapDatabase(mContext);
    }

    public IndoorMapManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mDatabase = new IndoorMapDatabase(mContext);
    }

    public void initAllCityListToDatabase() {
        Log.d(TAG, "IndoorMapManager initAllIndoorMapCityToDatabase");
        CityListCallback callback = new CityListCallback(this);
        MBSConnection connection = new MBSConnection(callback);
        connection.setCacheTimeOut(172800);
        connection.setPageFileName("citylist");
        String cityListUrl = MBSOperations.getCityListUrl();
        try {
            // Errors from starting the request are only logged, and the caller gets no result
            // either way.
            connection.asyncGet(cityListUrl);
        } catch (Exception e) {
            Log.e(TAG,
                    "IndoorMapManager initAllIndoorMapCityToDatabase exception :"
                            + e.getMessage());
        }
    }

    public void initMallsToDatabase(String cityCode, String cityName) {
        mCityCode = cityCode;
        mCityName = cityName;
        Log.d(TAG, "IndoorMapManager initIndoorMapMallToDatabase cityCode ="
                + mCityCode + ",cityName = " + mCityName);
        MallListCallback callback = new MallListCallback(this);
        // The callback is registered whether or not initMallList reports the list ready.
        MallListHolder.addToMallListeners(callback, true);
        if (MallListHolder.initMallList(mCityCode)) {
            Log.d(TAG, "IndoorMapManager prepareData is true");
            saveMallsToDatabase();
        } else {
            Log.d(TAG, "IndoorMapManager prepareData is false");
        }
    }

    public ArrayList getAllCities() {
        return mDatabase.getAllCities();
    }

    public ArrayList getMallsInCity(String cityCode, String cityName) {
        ArrayList malls = mDatabase.getMallsInCity(cityCode, cityName);
        return malls;
    }

    public ArrayList getCityInfoByName(String name) {
        return mDatabase.getCityInfoByName(name);
    }

    public void saveMallsToDatabase() {
        // Each item is cast to MBSMallItemInfo. Because addMall skips rows already present,
        // running this again for the same city adds no duplicates.
        ArrayList list = MallListHolder
                .filterMallList(mCityCode, 0);
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG,
                    "IndoorMapManager getMallList name ="
                            + ((MBSMallItemInfo) list.get(i)).mNm);
            mDatabase.addMall(mCityCode, mCityName, (MBSMallItemInfo) list
                    .get(i));
        }
        if (mHandler != null) {
            // Sent once after the loop, whether or not each addMall call inserted a row.
            mHandler.sendEmptyMessage(114);
        }
    }

    /**
     * Returns true without parsing when mCityInfos already holds entries, so only the first
     * successfully parsed document is used. A mapsize that Float cannot parse throws and makes
     * this return false. Entries added before that point stay in the list, so the next call
     * returns true early.
     */
    public boolean parseCityXml(Document cityListDoc) {
        if (cityListDoc == null) {
            return false;
        }
        if (mCityInfos == null) {
            mCityInfos = new ArrayList();
        }
        if (mCityInfos.size() > 0) {
            return true;
        }
        boolean result = false;
        try {
            Element root = cityListDoc.getDocumentElement();
            if (root == null) {
                return false;
            } else {
                // Collects citycode elements at any depth below the root, in document order.
                NodeList cityNodes = root.getElementsByTagName("citycode");
                for (int i = 0; i < cityNodes.getLength(); i++) {
                    Element e = (Element) cityNodes.item(i);
                    CityInfo info = new CityInfo();
                    info.mCode = e.getAttribute("code");
                    info.mCity = e.getAttribute("city");
                    info.mLat = e.getAttribute("lat");
                    info.mLng = e.getAttribute("lng");
                    String mapSize = e.getAttribute("mapsize");
                    // getAttribute returns an empty string for a missing attribute
                    if (mapSize != null && mapSize.length() > 0) {
                        info.mMapSize = Float.valueOf(mapSize);
                    }
                    mCityInfos.add(info);
                }
                return true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
