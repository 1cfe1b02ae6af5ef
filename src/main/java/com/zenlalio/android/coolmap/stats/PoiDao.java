/*
 * Reads and writes three content-provider tables (favorites, history and shortcuts) through the
 * Context's ContentResolver. Rows are mapped to PoiObject for favorites and history and to POI for
 * shortcuts, and ContentValues carry them back on writes. Every method except the constructor is
 * synchronized, so calls on one PoiDao instance run one at a time. Add, delete and update methods
 * first query for matching rows and write only if that check passes. All methods but clearHistory
 * catch exceptions, log them and return null, 0 or false.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.POI;

public class PoiDao {
	/**
	 * Log tag shared by every Log call in this class, so all of its messages can be filtered
	 * together.
	 */
	private final String TAG = "CP_Coolmap";
	/**
	 * Set only by the constructor. Except in clearHistory, every use sits inside a try block, so a
	 * null context makes those methods return their failure value.
	 */
	private Context mContext = null;

    /**
     * Content URIs of the three tables. Every query, insert, update and delete below targets one
     * of them.
     */
    private Uri favoriteUri = Uri.parse("content://com.zenlalio.provider.coolmap/favorite");
    private Uri historyUri = Uri.parse("content://com.zenlalio.provider.coolmap/history");
	private Uri shortcutUri = Uri.parse("content://com.zenlalio.provider.coolmap/shortcut");
	/**
	 * Projection for favorite queries. Readers look up each index with getColumnIndex, so
	 * reordering this array does not change the mapping.
	 */
	private static final String[] FAVORITE_COLUMNS = { BaseColumns._ID, "nid", "name",
		"latitude", "longitude", "type", "detail", "address", "city", "region", "phone", "date", "comment_cent",
		"comment_count", "link"};
	/**
	 * Same columns as FAVORITE_COLUMNS, which lets history rows be mapped to PoiObject exactly as
	 * favorites are.
	 */
	private static final String[] HISTORY_COLUMNS = { BaseColumns._ID, "nid", "name",
		"latitude", "longitude", "type", "detail", "address", "city", "region", "phone", "date", "comment_cent",
		"comment_count", "link"};
	/**
	 * Shortcut rows have their own shape: img, navitype and notename replace the detail, city,
	 * region, phone, date and comment columns.
	 */
	private static final String[] SHORTCUT_COLUMNS = { BaseColumns._ID, "nid", "name",
		"latitude", "longitude", "address", "type", "img", "navitype", "notename"};
	
	public PoiDao(Context context) {
		this.mContext = context;
	}

	/**
	 * Loads every favorite row in provider order. It returns null when the cursor is null, the
	 * table is empty or the query fails. If a row fails after the array is allocated, the array
	 * comes back with null slots from that row on.
	 */
	public synchronized PoiObject[] getFavorites() {
		Cursor cursor = null;
		PoiObject[] favorites = null;
		try {
			cursor = mContext.getContentResolver().query(this.favoriteUri, FAVORITE_COLUMNS, null,
					null, null);
			// moveToFirst is false on an empty cursor, so an empty table yields null rather than a
			// zero-length array.
			if (null != cursor && cursor.moveToFirst()) {
				// Indices are resolved once before the loop, not once per row.
				int nid = cursor.getColumnIndex("nid"); 
				int name = cursor.getColumnIndex("name"); 
				int latitude = cursor.getColumnIndex("latitude"); 
				int longitude = cursor.getColumnIndex("longitude"); 
				int type = cursor.getColumnIndex("type"); 
				int detail = cursor.getColumnIndex("detail"); 
				int address = cursor.getColumnIndex("address");
				int city = cursor.getColumnIndex("city");
				int region = cursor.getColumnIndex("region");
				int phone = cursor.getColumnIndex("phone");
				int date = cursor.getColumnIndex("date");
				int commentCent = cursor.getColumnIndex("comment_cent");
				int commentCount = cursor.getColumnIndex("comment_count");
				int link = cursor.getColumnIndex("link");
				
				// Sized from getCount, and i advances once per moveToNext, so each slot is filled
				// exactly once; for example, 3 rows fill slots 0, 1 and 2.
				favorites = new PoiObject[cursor.getCount()];
				int i = 0;
				do {
					favorites[i] = new PoiObject();
					favorites[i].setNid(cursor.getString(nid));
					favorites[i].setName(cursor.getString(name));
					// Latitude and longitude are read with getInt, the same type getShortcuts and
					// getExistShortcut use for coordinates.
					favorites[i].setLat(cursor.getInt(latitude));
					favorites[i].setLon(cursor.getInt(longitude));
					favorites[i].setType(cursor.getString(type));
					favorites[i].setDetail(cursor.getString(detail));
					favorites[i].setAddress(cursor.getString(address));
					favorites[i].setCity(cursor.getString(city));
					favorites[i].setRegion(cursor.getString(region));
					favorites[i].setPhone(cursor.getString(phone));
					favorites[i].setDate(cursor.getString(date));
					// The comment score is read as a float and the comment count as an int.
					favorites[i].setCommentCent(cursor.getFloat(commentCent));
					favorites[i].setCommentCount(cursor.getInt(commentCount));
					favorites[i].setLink(cursor.getString(link));
					i++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllFavorites.getFavorites get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return favorites;
	}
		
	/**
	 * Same mapping and null rules as getFavorites, applied to the history table.
	 */
	public synchronized PoiObject[] getHistory() {
		Cursor pCursor = null;
		PoiObject[] historys = null;
		try {
			pCursor = mContext.getContentResolver().query(
					this.historyUri, HISTORY_COLUMNS, null, null, null);
			if (null != pCursor && pCursor.moveToFirst()) {
				int nid = pCursor.getColumnIndex("nid"); 
				int name = pCursor.getColumnIndex("name"); 
				int latitude = pCursor.getColumnIndex("latitude"); 
				int longitude = pCursor.getColumnIndex("longitude"); 
				int type = pCursor.getColumnIndex("type"); 
				int detail = pCursor.getColumnIndex("detail"); 
				int address = pCursor.getColumnIndex("address");
				int city = pCursor.getColumnIndex("city");
				int region = pCursor.getColumnIndex("region");
				int phone = pCursor.getColumnIndex("phone");
				int date = pCursor.getColumnIndex("date");
				int commentCent = pCursor.getColumnIndex("comment_cent");
				int commentCount = pCursor.getColumnIndex("comment_count");
				int link = pCursor.getColumnIndex("link");
							
				historys = new PoiObject[pCursor.getCount()];
				
				int i =0;
				do {
					historys[i] = new PoiObject();
					historys[i].setNid(pCursor.getString(nid));
					historys[i].setName(pCursor.getString(name));
					historys[i].setLat(pCursor.getInt(latitude));
					historys[i].setLon(pCursor.getInt(longitude));
					historys[i].setType(pCursor.getString(type));
					historys[i].setDetail(pCursor.getString(detail));
					historys[i].setAddress(pCursor.getString(address));
					historys[i].setCity(pCursor.getString(city));
					historys[i].setRegion(pCursor.getString(region));
					historys[i].setPhone(pCursor.getString(phone));
					historys[i].setDate(pCursor.getString(date));
					historys[i].setCommentCent(pCursor.getFloat(commentCent));
					historys[i].setCommentCount(pCursor.getInt(commentCount));
					historys[i].setLink(pCursor.getString(link));
					i++;
				} while (pCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllHistorys.getHistorys get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != pCursor) {
				pCursor.close();
			}
		}
		return historys;
	}

	/**
	 * Loads all shortcuts as POI objects. Unlike getExistShortcut it does not set the row _id, so
	 * these objects cannot be passed straight to updateShortcutById.
	 */
	public synchronized POI[] getShortcuts() {
		Cursor cursor = null;
		POI[] shortcuts = null;
		try {
			cursor = mContext.getContentResolver().query(
					this.shortcutUri, SHORTCUT_COLUMNS, null, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				int nid = cursor.getColumnIndex("nid"); // id
				int name = cursor.getColumnIndex("name"); // name
				int latitude = cursor.getColumnIndex("latitude"); // lat
				int longitude = cursor.getColumnIndex("longitude"); // lon
				int address = cursor.getColumnIndex("address");
				int type = cursor.getColumnIndex("type");
				// The img column is read as a blob into the POI extras, and notename becomes its
				// memo.
				int extra = cursor.getColumnIndex("img");
				int naviType = cursor.getColumnIndex("navitype");
				int memo = cursor.getColumnIndex("notename");
				
				shortcuts = new POI[cursor.getCount()];
				int i = 0;
				do {
					shortcuts[i] = new POI();
					
					shortcuts[i].setNid(cursor.getString(nid));
					shortcuts[i].setName(cursor.getString(name));
					shortcuts[i].setLat(cursor.getInt(latitude));
					shortcuts[i].setLon(cursor.getInt(longitude));
					shortcuts[i].setAddress(cursor.getString(address));
					shortcuts[i].setType(cursor.getString(type));
					shortcuts[i].setExtras(cursor.getBlob(extra));
					shortcuts[i].setNaviType(cursor.getInt(naviType));
					shortcuts[i].setMemo(cursor.getString(memo));
					i++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllShortcuts.getShortcuts get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return shortcuts;
	}
	
	/**
	 * Counts favorite rows by running a full query. A null cursor and a failed query both give 0,
	 * so callers cannot tell failure from an empty table.
	 */
	public synchronized int getFavoritesCount() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(this.favoriteUri, FAVORITE_COLUMNS, null, null, null);	
			return null != cursor ? cursor.getCount() : 0;
		} catch (Exception e) {
			Log.e(TAG, "getFavoritesCount.getTableCount get an exception: " + e.getMessage());
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * A favorite matches when both name and address are equal. String.valueOf turns a null name
	 * into the text "null", so a null name matches only a row that stores that literal text.
	 */
	public synchronized boolean isInFavorites(PoiObject poiObject) {
		Cursor cursor = null;
		try {
			String where = "(name=? and address=?)";
			String[] whereArgs = { String.valueOf(poiObject.getName()), String.valueOf(poiObject.getAddress()) };
			cursor = mContext.getContentResolver().query(this.favoriteUri, FAVORITE_COLUMNS, where, whereArgs, null);
			
			return null != cursor ? cursor.getCount() > 0 : false;
		} catch (Exception e) {
			Log.e(TAG, "isInFavorites.getTableCount get an exception: " + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Same counting and failure rules as getFavoritesCount, applied to the shortcut table.
	 */
	public synchronized int getShortcutsCount() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(this.shortcutUri, SHORTCUT_COLUMNS, null, null, null);
			return null != cursor ? cursor.getCount() : 0;
		} catch (Exception e) {
			Log.e(TAG, "getShortcutsCount.getTableCount get an exception: " + e.getMessage());
			e.printStackTrace();
			return 0;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Finds a shortcut by exact coordinates and maps only the first matching row. It returns null
	 * when nothing matches or the query fails.
	 */
	public synchronized POI getExistShortcut(PoiObject poiObject) {
		Cursor cursor = null;
		POI shortcut = null;
		try {
			// Coordinates are concatenated as quoted literals; for example, lat 3990 and lon 11640
			// give (latitude="3990" and longitude="11640"). The same text is built in
			// isInShortcuts, addPoiToShortcuts and updateShortcut, so all four agree on what an
			// existing shortcut is.
			String where = "(latitude=\"" + poiObject.getLat() + "\" and longitude=\""
					+ poiObject.getLon() + "\")";
			cursor = mContext.getContentResolver().query(shortcutUri, SHORTCUT_COLUMNS, where, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				int id = cursor.getColumnIndex("_id");
				int nid = cursor.getColumnIndex("nid");
				int name = cursor.getColumnIndex("name");
				int latitude = cursor.getColumnIndex("latitude");
				int longitude = cursor.getColumnIndex("longitude");
				int address = cursor.getColumnIndex("address");
				int type = cursor.getColumnIndex("type");
				int extra = cursor.getColumnIndex("img");
				int naviType = cursor.getColumnIndex("navitype");
				int memo = cursor.getColumnIndex("notename");
				
				shortcut = new POI();
				
				// Only this reader copies _id, so its result can feed updateShortcutById.
				shortcut.setId(cursor.getInt(id));
				shortcut.setNid(cursor.getString(nid));
				shortcut.setName(cursor.getString(name));
				shortcut.setLat(cursor.getInt(latitude));
				shortcut.setLon(cursor.getInt(longitude));
				shortcut.setAddress(cursor.getString(address));
				shortcut.setType(cursor.getString(type));
				shortcut.setExtras(cursor.getBlob(extra));
				shortcut.setNaviType(cursor.getInt(naviType));
				shortcut.setMemo(cursor.getString(memo));
				
			}
		} catch (Exception e) {
			Log.e(TAG, "getExistShortcutPOI get an exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return shortcut;
	}
	
	/**
	 * Returns true when any shortcut has the same coordinates. The name is ignored, and a query
	 * failure reads as false.
	 */
	public synchronized boolean isInShortcuts(PoiObject poiObject) {
		Cursor cursor = null;
		try {
			String where = "(latitude=\"" + poiObject.getLat() + "\" and longitude=\""
					+ poiObject.getLon() + "\")";
			cursor = mContext.getContentResolver().query(shortcutUri, SHORTCUT_COLUMNS, where, null, null);
			
			return null != cursor ? cursor.getCount() != 0 : false;
		} catch (Exception e) {
			Log.e(TAG, "isInShortcuts get an exception: " + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	/**
	 * Inserts a favorite unless the table already holds 50 or more rows or a row with the same
	 * name and address exists. In both cases it returns false. It may show a Toast, so it must run
	 * on a thread with a Looper.
	 */
	public synchronized boolean addPoiToFavorites(PoiObject poiObject) {		
		boolean result = false;
		// getFavoritesCount is also synchronized on this instance, and Java lets the thread
		// re-enter the monitor it already holds. With 50 stored rows the count is 50, 50 >= 50 is
		// true, and the Toast is shown instead of inserting.
		if (getFavoritesCount() >= 50) {
			Toast.makeText(mContext, R.string.add_fav_too_much, Toast.LENGTH_LONG).show();
		}
		else {
			Cursor cursor = null;
			try {
				String where = "(name=? and address=?)";
				String[] whereArgs = { String.valueOf(poiObject.getName()), String.valueOf(poiObject.getAddress()) };
				Log.d(TAG, "addPoiToFavorites, " + where);
				cursor = mContext.getContentResolver().query(favoriteUri, FAVORITE_COLUMNS, where, whereArgs, null);
				// A null cursor skips the insert just as a duplicate does. The result is set to
				// true once insert is called, without checking the returned Uri.
				if (null != cursor && cursor.getCount() == 0) {
					ContentValues cv = new ContentValues();
					cv.put("nid", poiObject.getNid());
					cv.put("name", poiObject.getName());
					cv.put("latitude", poiObject.getLat());
					cv.put("longitude", poiObject.getLon());
					cv.put("type", poiObject.getType());
					cv.put("detail", poiObject.getDetail());
					cv.put("address", poiObject.getAddress());
					cv.put("city", poiObject.getCity());
					cv.put("region", poiObject.getRegion());
					cv.put("phone", poiObject.getPhone());
					cv.put("date", poiObject.getDate());
					cv.put("comment_cent", poiObject.getCommentCent());
					cv.put("comment_count", poiObject.getCommentCount());
					cv.put("link", poiObject.getLink());
					mContext.getContentResolver().insert(favoriteUri, cv);
					result = true;
				} else {
					result = false;
				}
			} catch (Exception e) {
				Log.e(TAG, "addPoiToFavorites get an exception: " + e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				if (null != cursor) {
					cursor.close();
				}
			}
		}

		return result;
	}
	
	/**
	 * Same duplicate rule as favorites, keyed on name and address, but with no row cap. A POI
	 * already in history is left as is, so its stored date stays the one first written.
	 */
	public synchronized boolean addPoiToHistory(PoiObject poiObject) {
		Cursor pCursor = null;
		boolean result = false;
		try {
			String where = "(name=? and address=?)";
			String[] whereArgs = { String.valueOf(poiObject.getName()), String.valueOf(poiObject.getAddress()) };
			Log.d(TAG, "addPoiToHistorys, " + where);
			pCursor = mContext.getContentResolver().query(historyUri, HISTORY_COLUMNS, where, whereArgs, null);

			// The insert happens only when no history row has this name and address.
			if (null != pCursor && pCursor.getCount() == 0) {
				ContentValues cv = new ContentValues();
				cv.put("nid", poiObject.getNid());
				cv.put("name", poiObject.getName());
				cv.put("latitude", poiObject.getLat());
				cv.put("longitude", poiObject.getLon());
				cv.put("type", poiObject.getType());
				cv.put("detail", poiObject.getDetail());
				cv.put("address", poiObject.getAddress());
				cv.put("city", poiObject.getCity());
				cv.put("region", poiObject.getRegion());
				cv.put("phone", poiObject.getPhone());
				cv.put("date", poiObject.getDate());
				cv.put("comment_cent", poiObject.getCommentCent());
				cv.put("comment_count", poiObject.getCommentCount());
				cv.put("link", poiObject.getLink());
				mContext.getContentResolver().insert(historyUri, cv);
				result = true;
			} else {
				result = false;
			}

		} catch (Exception e) {
			Log.e(TAG, "addPoiToHistorys get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != pCursor) {
				pCursor.close();
			}
		}

		return result;
	}
	
	/**
	 * Inserts a shortcut unless one already exists at the same coordinates. A second shortcut at
	 * the same point with a different name is therefore rejected and the method returns false.
	 */
	public synchronized boolean addPoiToShortcuts(POI poi) {
		Cursor cursor = null;
		boolean result = false;
		try {
			String where = "(latitude=\"" + poi.getLat() + "\" and longitude=\""
					+ poi.getLon() + "\")";
			Log.d(TAG, "addPoiToShortcuts, " + where);
			cursor = mContext.getContentResolver().query(shortcutUri, SHORTCUT_COLUMNS, where, null, null);
			if (null != cursor && cursor.getCount() == 0) {
				ContentValues cv = new ContentValues();
				cv.put("nid", poi.getNid());
				cv.put("name", poi.getName());
				cv.put("latitude", poi.getLat());
				cv.put("longitude", poi.getLon());
				cv.put("address", poi.getAddress());
				cv.put("type", poi.getType());
				// The extras byte array is stored in the img column, which the readers load back
				// with getBlob.
				cv.put("img", poi.getExtras());
				cv.put("navitype", poi.getNaviType());
				cv.put("notename", poi.getMemo());
				mContext.getContentResolver().insert(shortcutUri, cv);
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "addPoiToShortcuts get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Deletes favorites matching name, latitude and longitude. This key differs from the
	 * name-and-address key used when adding, so a row can be found by one method and missed by the
	 * other.
	 */
	public synchronized boolean deletePoiFromFavorites(PoiObject poiObject) {
		Cursor cursor = null;
		boolean result = false;
		try {
			String where = "(name=? and latitude=? and longitude=?)";
			// Coordinates are passed as text arguments; for example, lat 3990 becomes "3990" for
			// the latitude placeholder.
			String[] whereArgs = { String.valueOf(poiObject.getName()),
					String.valueOf(poiObject.getLat()), String.valueOf(poiObject.getLon()) };
			Log.d(TAG, "deletePoiFromFavorites, " + where);
			cursor = mContext.getContentResolver().query(favoriteUri, FAVORITE_COLUMNS, where, whereArgs, null);
			// The query runs first only so the return value tells whether anything matched. The
			// delete then removes every matching row, not just one.
			if (null != cursor && cursor.getCount() != 0) {
				mContext.getContentResolver().delete(favoriteUri, where, whereArgs);
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "deletePoiFromFavorites get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Same matching and return rules as deletePoiFromFavorites, applied to the history table.
	 */
	public synchronized boolean deletePoiFromHistory(PoiObject poiObject) {
		Cursor cursor = null;
		boolean result = false;
		try {
			String where = "(name=? and latitude=? and longitude=?)";
			String[] whereArgs = { String.valueOf(poiObject.getName()),
					String.valueOf(poiObject.getLat()), String.valueOf(poiObject.getLon()) };
			Log.d(TAG, "deletePoiFromHistory, " + where);
			cursor = mContext.getContentResolver().query(historyUri, HISTORY_COLUMNS, where, whereArgs, null);
			if (null != cursor && cursor.getCount() != 0) {
				mContext.getContentResolver().delete(historyUri, where, whereArgs);
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "deletePoiFromHistory get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Removes every history row. It returns true even when the context is null. Because there is
	 * no try block, a provider exception reaches the caller.
	 */
	public synchronized boolean clearHistory(){

		if(mContext!=null){
			mContext.getContentResolver().delete(historyUri, null, null);
		}
		
		return true;
	}

	/**
	 * Shortcuts are deleted by name plus coordinates, while add and update match on coordinates
	 * alone. A POI whose name differs from the stored one is therefore not deleted.
	 */
	public synchronized boolean deletePoiFromShortcuts(POI poi){
		Cursor cursor = null;
		boolean result = false;

		try {

			// Unlike the shortcut lookups, this selection binds its values as placeholder
			// arguments instead of quoted literals.
			String where = "(name=? and latitude=? and longitude=?)";
			String[] whereArgs = { String.valueOf(poi.getName()),
					String.valueOf(poi.getLat()), String.valueOf(poi.getLon()) };


			Log.d(TAG, "deletePoiFromShortcut, " + where);

			cursor = mContext.getContentResolver().query(shortcutUri, SHORTCUT_COLUMNS, where, whereArgs, null);
			if (null != cursor && cursor.getCount()!=0) {
				mContext.getContentResolver().delete(shortcutUri, where, whereArgs);
				result = true;
			}

		} catch (Exception e) {
			Log.e(TAG, "deletePoiFromShortcut get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Overwrites all nine stored columns of every shortcut at the POI's coordinates. Because rows
	 * are found by the new coordinates, this cannot move a shortcut; use updateShortcutById for
	 * that.
	 */
	public synchronized boolean updateShortcut(POI poi){
		Cursor cursor = null;
		boolean result = false;

		try {

			// Same quoted-literal coordinate selection as getExistShortcut, reused unchanged for
			// both the existence query and the update.
			String where = "(latitude=\"" + poi.getLat() + "\" and longitude=\"" + poi.getLon() + "\")";

			Log.d(TAG, "updateFromShortcut, " + where);
			cursor = mContext.getContentResolver().query(shortcutUri, SHORTCUT_COLUMNS, where, null, null);
			// Nothing is written and false is returned when no row sits at those coordinates.
			if (null != cursor && cursor.getCount() != 0) {
				ContentValues cv = new ContentValues();
				cv.put("nid", poi.getNid());
				cv.put("name", poi.getName());
				cv.put("latitude", poi.getLat());
				cv.put("longitude", poi.getLon());
				cv.put("address", poi.getAddress());
				cv.put("type", poi.getType());
				cv.put("img", poi.getExtras());
				cv.put("navitype", poi.getNaviType());
				cv.put("notename", poi.getMemo());
				mContext.getContentResolver().update(shortcutUri, cv, where, null);
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "updateFromShortcut get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Updates the row whose _id equals id, so a shortcut's coordinates can change;
	 * getExistShortcut supplies this id. It returns false when no row has that id.
	 */
	public synchronized boolean updateShortcutById(int id, POI poi){
		Cursor cursor = null;
		boolean result = false;
		
		try {
			
			// The id is concatenated directly into the selection; for example, id 7 gives (_id
			// =7).
			String where = "(_id =" + id + ")";
			cursor = mContext.getContentResolver().query(shortcutUri, SHORTCUT_COLUMNS, where, null, null);
			if (null != cursor && cursor.getCount() != 0) { 
				ContentValues cv = new ContentValues();
				cv.put("nid", poi.getNid());
				cv.put("name", poi.getName());
				cv.put("latitude", poi.getLat());
				cv.put("longitude", poi.getLon());
				cv.put("address", poi.getAddress());
				cv.put("type", poi.getType());
				cv.put("img", poi.getExtras());
				cv.put("navitype", poi.getNaviType());
				cv.put("notename", poi.getMemo());
				// The same selection limits the update to the row the existence query found, and
				// all nine columns are replaced, not merged.
				mContext.getContentResolver().update(shortcutUri, cv, where, null);
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "updateShortcutByID get an exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
}
