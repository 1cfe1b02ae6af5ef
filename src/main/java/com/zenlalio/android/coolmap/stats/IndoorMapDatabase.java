/*
 * Manages indoor map data in two ways: a bundled SQLite file copied from raw resources into the
 * app's databases directory and opened directly, and content-provider reads and writes for malls,
 * cities and per-city mall lists. openDatabase installs the file and keeps the handle in mDatabase
 * until closeDatabase releases it. The query and insert methods do not use that handle. They go
 * through the context's ContentResolver on three URIs, map each cursor row onto MallInfo, CityInfo
 * or TextInfo, and close the cursor in a finally block. The add methods query for a matching row
 * first and insert only when none exists.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.diandao.mbsmap.CityInfo;
import com.diandao.mbsmap.MBSMallItemInfo;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MallInfo;
import com.zenlalio.android.coolmap.data.TextInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IndoorMapDatabase {
    /**
     * Authority for the city and mall-list tables behind mCityUri and mMallUri, separate from the
     * one in URI.
     */
    public static final String DATABASE_URI_BASE = "content://com.zenlalio.coolmap.indoormapdatabase";
    /**
     * Appended to DB_DIR, so it acts as a relative path under the data directory rather than as a
     * package name.
     */
    public static final String PACKAGE_NAME = "com.zenlalio.android.coolmap/databases";
    /**
     * Authority for mIndoorMapUri, which both MallInfo queries read.
     */
    public static final String URI = "content://com.zenlalio.indoorprovider.coolmap";
    public static final String DB_FILE_NAME = "indoormap.db";
    /**
     * Log tag shared by every message in this class; it is not final.
     */
    public static String TAG = "CP_Coolmap";
    /**
     * The path is "/data" plus the data directory plus the package path. With a data directory of
     * "/data" this gives "/data/data/com.zenlalio.android.coolmap/databases".
     */
    public static final String DB_DIR = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME;
    /**
     * Methods pick columns by position, so the order here matters: index 0 is read as an int, 6
     * and 7 as doubles, and queryMallByLatLon builds its selection from 6 and 7.
     */
    public static final String[] MALL_COLUMNS = { "spid", "mall_name",
            "mall_addr", "mall_city", "city_code", "poi_name", "mall_lat",
            "mall_lon" };
    public static final String[] CITY_COLUMNS = { "citycode", "cityname",
            "citylat", "citylon" };
    /**
     * Positions 0 to 3 form the duplicate key in addMall, and 4 and 5 hold latitude and longitude.
     */
    public static final String[] MALL_TABLE_COLUMNS = { "citycode", "cityname",
            "mallid", "mallname", "malllat", "malllon" };
    public Context mContext = null;
    /**
     * Set only by openDatabase and cleared by closeDatabase; the provider-based methods below
     * never read it.
     */
    public SQLiteDatabase mDatabase = null;
    private Uri mIndoorMapUri = Uri.parse(URI + "/indoormap");
    ArrayList mMapList = null;
    Uri mCityUri = Uri.parse(DATABASE_URI_BASE + "/indoormapcity");
    Uri mMallUri = Uri.parse(DATABASE_URI_BASE + "/indoormapmall");

    public IndoorMapDatabase(Context context) {
        mContext = context;
    }

    /**
     * Returns an open handle for path, first copying R.raw.indoormap there if the file is absent.
     * An existing file is opened as is, without being compared to the resource.
     */
    public SQLiteDatabase installDatabase(String path) {
        // Copy the bundled database out of the raw resources on first use
        if (!new File(path).exists()) {
            // mkdir creates only the last directory level, so the parent directories must already
            // exist for the copy to succeed.
            File dir = new File(DB_DIR);
            if (!dir.exists())
                dir.mkdir();
            InputStream fileInTheApk = mContext.getResources()
                    .openRawResource(R.raw.indoormap);
            try {
                FileOutputStream outputStream = new FileOutputStream(path);

                // Copies in 1024-byte chunks; the loop ends when read returns 0 or -1 at the end
                // of the resource.
                byte[] buffer = new byte[1024];
                int length = 0;
                try {
                    while ((length = fileInTheApk.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.close();
                    fileInTheApk.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MapDownloadHelper.closeQuietly(outputStream);
                    // Deletes the partial file so a later call copies again instead of opening a
                    // truncated database.
                    new File(path).delete();
                    // On a read or write error the caller gets an empty in-memory database, not
                    // the file at path.
                    return SQLiteDatabase.create(null);
                } finally {
                    MapDownloadHelper.closeQuietly(outputStream);
                    MapDownloadHelper.closeQuietly(fileInTheApk);
                }
            } catch (FileNotFoundException e) {
                Log.d(TAG, "getIndoorDatabase file not find");
                e.printStackTrace();
                // The output stream was never created here, so only the resource stream needs
                // closing.
                MapDownloadHelper.closeQuietly(fileInTheApk);
            }
        }
        // This runs unless the copy failed partway, and openOrCreateDatabase creates the file
        // if it is still absent.
        return SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    public SQLiteDatabase openDatabase() {
        // Always uses DB_DIR plus indoormap.db, and keeps the handle for closeDatabase.
        mDatabase = installDatabase(DB_DIR + "/" + DB_FILE_NAME);
        return mDatabase;
    }

    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
            // Clearing the field makes a second closeDatabase call do nothing.
            mDatabase = null;
        }
    }

    /**
     * Returns null when the provider gives no cursor or a row cannot be read. An empty result yields a zero-length
     * array, not null.
     */
    public synchronized MallInfo[] getAllIndoorMaps() {
        Cursor cursor = null;
        MallInfo[] infos = null;
        try {
            cursor = mContext.getContentResolver().query(mIndoorMapUri,
                    MALL_COLUMNS, null, null, null);
            if (cursor == null) {
                return null;
            }
            // Sizing the array from getCount gives each row its own slot, which the loop fills in
            // cursor order through size.
            infos = new MallInfo[cursor.getCount()];
            if (cursor != null && cursor.moveToFirst()) {

                // Column indices are looked up once, before the loop, and reused for every row.
                int indexspid = cursor.getColumnIndex(MALL_COLUMNS[0]);
                int index_mall_name = cursor.getColumnIndex(MALL_COLUMNS[1]);
                int index_mall_addr = cursor.getColumnIndex(MALL_COLUMNS[2]);
                int index_mall_city = cursor.getColumnIndex(MALL_COLUMNS[3]);
                int index_city_code = cursor.getColumnIndex(MALL_COLUMNS[4]);
                int index_poi_name = cursor.getColumnIndex(MALL_COLUMNS[5]);
                int index_mall_lat = cursor.getColumnIndex(MALL_COLUMNS[6]);
                int index_mall_lon = cursor.getColumnIndex(MALL_COLUMNS[7]);
                int size = 0;
                do {
                    infos[size] = new MallInfo();
                    infos[size].setSpid(cursor.getInt(indexspid));
                    infos[size].setMallName(cursor.getString(index_mall_name));
                    infos[size].setMallAddr(cursor.getString(index_mall_addr));
                    infos[size].setMallCity(cursor.getString(index_mall_city));
                    infos[size].setCityCode(cursor.getString(index_city_code));
                    infos[size].setPoiName(cursor.getString(index_poi_name));
                    infos[size].setMallLat(cursor.getDouble(index_mall_lat));
                    infos[size].setMallLon(cursor.getDouble(index_mall_lon));
                    size++;
                } while (cursor.moveToNext());

                // Returning here still runs the finally block, which closes the cursor.
                return infos;
            }
        } catch (Exception ex) {
            Log.e(TAG,
                    "getAllIndoorMaps get an exception: " + ex.getMessage());
            ex.printStackTrace();
            // Any exception discards a partly filled array, so callers see null rather than a mix
            // of filled and empty slots.
            infos = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Matches exact values only. For lat 39.9 and lon 116.4 the selection is (mall_lat="39.9" and
     * mall_lon="116.4"), built from Double's string form. The result is null when there is no
     * cursor, no match or an exception, whereas getAllIndoorMaps gives a zero-length array for an
     * empty result.
     */
    public synchronized MallInfo[] queryMallByLatLon(double lat, double lon) {
        String selection = "(" + MALL_COLUMNS[6] + "=\"" + lat + "\" and "
                + MALL_COLUMNS[7] + "=\"" + lon + "\")";
        Cursor cursor = null;
        MallInfo[] infos = null;
        try {
            cursor = mContext.getContentResolver().query(mIndoorMapUri,
                    MALL_COLUMNS, selection, null, null);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        // The array is created only after the row count is known to be non-zero.
                        infos = new MallInfo[cursor.getCount()];
                        int indexspid = cursor.getColumnIndex(MALL_COLUMNS[0]);
                        int index_mall_name = cursor
                                .getColumnIndex(MALL_COLUMNS[1]);
                        int index_mall_addr = cursor
                                .getColumnIndex(MALL_COLUMNS[2]);
                        int index_mall_city = cursor
                                .getColumnIndex(MALL_COLUMNS[3]);
                        int index_city_code = cursor
                                .getColumnIndex(MALL_COLUMNS[4]);
                        int index_poi_name = cursor
                                .getColumnIndex(MALL_COLUMNS[5]);
                        int index_mall_lat = cursor
                                .getColumnIndex(MALL_COLUMNS[6]);
                        int index_mall_lon = cursor
                                .getColumnIndex(MALL_COLUMNS[7]);
                        int size = 0;
                        do {
                            infos[size] = new MallInfo();
                            infos[size].setSpid(cursor.getInt(indexspid));
                            infos[size].setMallName(cursor
                                    .getString(index_mall_name));
                            infos[size].setMallAddr(cursor
                                    .getString(index_mall_addr));
                            infos[size].setMallCity(cursor
                                    .getString(index_mall_city));
                            infos[size].setCityCode(cursor
                                    .getString(index_city_code));
                            infos[size].setPoiName(cursor
                                    .getString(index_poi_name));
                            infos[size].setMallLat(cursor
                                    .getDouble(index_mall_lat));
                            infos[size].setMallLon(cursor
                                    .getDouble(index_mall_lon));
                            size++;
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getTableCount get an exception: " + ex.getMessage());
            ex.printStackTrace();
            infos = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Returns every city row as a CityInfo, or null when the provider gives no cursor or no rows.
     * Unlike the other query methods, it is not synchronized.
     */
    public ArrayList getAllCities() {
        ArrayList s = null;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(mCityUri,
                    CITY_COLUMNS, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    s = new ArrayList();
                    int cityIdindex = cursor.getColumnIndex(CITY_COLUMNS[0]);
                    int namekindex = cursor.getColumnIndex(CITY_COLUMNS[1]);
                    int cityLatindex = cursor.getColumnIndex(CITY_COLUMNS[2]);
                    int cityLonindex = cursor.getColumnIndex(CITY_COLUMNS[3]);
                    do {
                        CityInfo cityinfo = new CityInfo();
                        cityinfo.mCode = cursor.getString(cityIdindex);
                        cityinfo.mCity = cursor.getString(namekindex);
                        // Latitude and longitude are kept as the stored text, not parsed into
                        // numbers.
                        cityinfo.mLat = cursor.getString(cityLatindex);
                        cityinfo.mLng = cursor.getString(cityLonindex);
                        s.add(cityinfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            // s is not reset here, so an exception partway through the rows returns the cities
            // read so far.
            Log.e(TAG, "getAllIndoorCityList exception " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return s;
    }

    /**
     * A city counts as present only when both code and name match, so the same code with a
     * different name is inserted as a new row. Returns true once insert has been called without an
     * exception. Returns false when the row exists, the query gives no cursor, or anything throws.
     */
    public synchronized boolean addCity(CityInfo cityInfo) {
        boolean result = false;
        Cursor cursor = null;
        try {
            String selection = "(" + CITY_COLUMNS[0] + "=? and "
                    + CITY_COLUMNS[1] + "=?)";
            // String.valueOf turns a null field into the text "null" for matching, while the
            // insert below stores the field itself.
            String[] selectionArgs = { String.valueOf(cityInfo.mCode),
                    String.valueOf(cityInfo.mCity) };
            Log.d(TAG, "IndoorMapDatabaseManager addCityToDatabase selection "
                    + selection);
            cursor = mContext.getContentResolver().query(mCityUri,
                    CITY_COLUMNS, selection, selectionArgs, null);

            // A null cursor is treated like an existing match, so nothing is inserted.
            if (cursor != null && cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put(CITY_COLUMNS[0], cityInfo.mCode);
                values.put(CITY_COLUMNS[1], cityInfo.mCity);
                values.put(CITY_COLUMNS[2], cityInfo.mLat);
                values.put(CITY_COLUMNS[3], cityInfo.mLng);
                mContext.getContentResolver().insert(mCityUri, values);
                result = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, "addCityToDatabase exception " + ex.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns every row whose name equals cityName exactly, since addCity allows one name under
     * several codes. The result is null when nothing matches or an error occurs.
     */
    public synchronized ArrayList getCityInfoByName(String cityName) {
        String selection = "(" + CITY_COLUMNS[1] + "=?)";
        // A null cityName searches for the text "null".
        String[] selectionArgs = { String.valueOf(cityName) };
        ArrayList list = null;
        Cursor cursor = null;
        try {
            Log.d(TAG, "getCityInfoInDatabase selection = " + selection);
            cursor = mContext.getContentResolver().query(mCityUri,
                    CITY_COLUMNS, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        list = new ArrayList();
                        int cityIdindex = cursor
                                .getColumnIndex(CITY_COLUMNS[0]);
                        int namekindex = cursor.getColumnIndex(CITY_COLUMNS[1]);
                        int cityLatindex = cursor
                                .getColumnIndex(CITY_COLUMNS[2]);
                        int cityLonindex = cursor
                                .getColumnIndex(CITY_COLUMNS[3]);
                        do {
                            CityInfo cityinfo = new CityInfo();
                            cityinfo.mCode = cursor.getString(cityIdindex);
                            cityinfo.mCity = cursor.getString(namekindex);
                            cityinfo.mLat = cursor.getString(cityLatindex);
                            cityinfo.mLng = cursor.getString(cityLonindex);
                            list.add(cityinfo);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            // As in getAllCities, an exception partway through the rows leaves the partial list to
            // be returned.
            Log.e(TAG, "getCityInfoInDatabase exception =" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Duplicate key is city code, city name, mall id and mall name; latitude and longitude are not
     * compared, so a matching mall with new coordinates is not inserted again or updated. The
     * return value follows the same rules as addCity.
     */
    public synchronized boolean addMall(String cityCode, String cityName,
            MBSMallItemInfo info) {
        boolean result = false;
        Cursor cursor = null;
        try {
            String selection = "(" + MALL_TABLE_COLUMNS[0] + "=? and "
                    + MALL_TABLE_COLUMNS[1] + "=? and "
                    + MALL_TABLE_COLUMNS[2] + "=? and "
                    + MALL_TABLE_COLUMNS[3] + " =?)";
            String[] selectionArgs = { String.valueOf(cityCode),
                    String.valueOf(cityName), String.valueOf(info.mId),
                    String.valueOf(info.mNm) };
            Log.d(TAG, "addMallToDatabase selection = " + selection);
            cursor = mContext.getContentResolver().query(mMallUri,
                    MALL_TABLE_COLUMNS, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put(MALL_TABLE_COLUMNS[0], cityCode);
                values.put(MALL_TABLE_COLUMNS[1], cityName);
                values.put(MALL_TABLE_COLUMNS[2], info.mId);
                values.put(MALL_TABLE_COLUMNS[4], info.mLat);
                values.put(MALL_TABLE_COLUMNS[5], info.mLng);
                values.put(MALL_TABLE_COLUMNS[3], info.mNm);
                mContext.getContentResolver().insert(mMallUri, values);
                result = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, " addMallToDatabase exception: " + ex.getMessage());
            ex.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Each row becomes a TextInfo: title holds the city code, subtitle the city name, text1 the
     * mall id, text2 the mall name, and text3 and text4 latitude and longitude as text. The result
     * is null when there are no rows or no cursor.
     */
    public synchronized ArrayList getMallsInCity(String cityCode, String cityName) {
        String selection = "(" + MALL_TABLE_COLUMNS[0] + "=? and "
                + MALL_TABLE_COLUMNS[1] + "=?)";
        String[] selectionArgs = { String.valueOf(cityCode),
                String.valueOf(cityName) };
        ArrayList l = null;
        Cursor cursor = null;
        try {
            Log.d(TAG, "getMallInDatabase selection = " + selection);
            cursor = mContext.getContentResolver().query(mMallUri,
                    MALL_TABLE_COLUMNS, selection, selectionArgs, null);
            if (cursor != null) {
                // Both checks must pass before the list is created, so an empty result gives null
                // rather than an empty list.
                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    l = new ArrayList();
                    int citycodeindex = cursor
                            .getColumnIndex(MALL_TABLE_COLUMNS[0]);
                    int citynameindex = cursor
                            .getColumnIndex(MALL_TABLE_COLUMNS[1]);
                    int mallidindex = cursor
                            .getColumnIndex(MALL_TABLE_COLUMNS[2]);
                    int mallnameindex = cursor
                            .getColumnIndex(MALL_TABLE_COLUMNS[3]);
                    int malllatindex = cursor
                            .getColumnIndex(MALL_TABLE_COLUMNS[4]);
                    int malllonindex = cursor
                            .getColumnIndex(MALL_TABLE_COLUMNS[5]);
                    do {
                        TextInfo cityinfo = new TextInfo();
                        cityinfo.title = cursor.getString(citycodeindex);
                        cityinfo.subtitle = cursor.getString(citynameindex);
                        cityinfo.text1 = cursor.getString(mallidindex);
                        cityinfo.text2 = cursor.getString(mallnameindex);
                        cityinfo.text3 = cursor.getString(malllatindex);
                        cityinfo.text4 = cursor.getString(malllonindex);
                        l.add(cityinfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            // l is not reset here, so rows read before the exception are still returned.
            Log.e(TAG, "getMallInDatabase exception = " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return l;
    }
}
