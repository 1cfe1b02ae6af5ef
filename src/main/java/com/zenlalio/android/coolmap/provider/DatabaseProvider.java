/*
 * Content provider over coolmap.db that exposes the favorite, history and shortcut tables, chosen
 * by the first path segment of the URI. Each table's projection map lists its columns and also
 * serves as the list of known tables. Query applies the map in strict mode, while insert also
 * requires an nid key and a non-empty name. Writes notify observers of the URI and query cursors
 * watch it, so open lists see changes.
 */
package com.zenlalio.android.coolmap.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class DatabaseProvider extends ContentProvider {

	private CoolmapDbHelper dbHelper = null;
	
	/**
	 * Identity maps from requested to stored column names, one per table; query uses them to limit
	 * which columns can be read.
	 */
	private static HashMap favoriteProjection;
	private static HashMap historyProjection;
	private static HashMap shortcutProjection;

	static {

		favoriteProjection = new HashMap();
		favoriteProjection.put("_id", "_id");
		favoriteProjection.put("nid", "nid");
		favoriteProjection.put("name", "name");
		favoriteProjection.put("latitude", "latitude");
		favoriteProjection.put("longitude", "longitude");
		favoriteProjection.put("type", "type");
		favoriteProjection.put("detail", "detail");
		favoriteProjection.put("address", "address");
		favoriteProjection.put("city", "city");
		favoriteProjection.put("region", "region");
		favoriteProjection.put("phone", "phone");
		favoriteProjection.put("date", "date");
		favoriteProjection.put("comment_cent", "comment_cent");
		favoriteProjection.put("comment_count", "comment_count");
		favoriteProjection.put("link", "link");

		historyProjection = new HashMap();
		historyProjection.put("_id", "_id");
		historyProjection.put("nid", "nid");
		historyProjection.put("name", "name");
		historyProjection.put("latitude", "latitude");
		historyProjection.put("longitude", "longitude");
		historyProjection.put("type", "type");
		historyProjection.put("detail", "detail");
		historyProjection.put("address", "address");
		historyProjection.put("city", "city");
		historyProjection.put("region", "region");
		historyProjection.put("phone", "phone");
		historyProjection.put("date", "date");
		historyProjection.put("comment_cent", "comment_cent");
		historyProjection.put("comment_count", "comment_count");
		historyProjection.put("link", "link");
		
		shortcutProjection = new HashMap();
		shortcutProjection.put("_id", "_id");
		shortcutProjection.put("nid", "nid");
		shortcutProjection.put("name", "name");
		shortcutProjection.put("latitude", "latitude");
		shortcutProjection.put("longitude", "longitude");
		shortcutProjection.put("address", "address");
		shortcutProjection.put("type", "type");
		shortcutProjection.put("img", "img");
		shortcutProjection.put("navitype", "navitype");
		shortcutProjection.put("notename", "notename");

	}

	/**
	 * Returns null for an unknown table name, which callers treat as a rejection.
	 */
	private static HashMap projectionFor(String tableName) {
		if ("favorite".equals(tableName)) {
			return favoriteProjection;
		} else if ("history".equals(tableName)) {
			return historyProjection;
		} else if ("shortcut".equals(tableName)) {
			return shortcutProjection;
		}
		return null;
	}

	private static String tableOf(Uri uri) {
		// Only the first segment is read, so a path such as favorite/5 still targets the whole
		// favorite table; the trailing id is not added to the where clause.
		String tableName = (String) uri.getPathSegments().get(0);
		if (projectionFor(tableName) == null) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return tableName;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		String tableName = tableOf(uri);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int c = db.delete(tableName, where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Unlike delete, query and update, an unknown table here returns null instead of throwing.
		String tableName = (String) uri.getPathSegments().get(0);
		if (projectionFor(tableName) == null) {
			return null;
		}
		ContentValues values = null;
		if (initialValues != null) {
			// The checks and the insert work on this copy, not on the caller's values.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// A row needs an nid key, even one holding null, and a name that is neither null nor
		// empty; all three tables apply the same name rule.
		if (values.containsKey("nid") == false) {
			return null;
		} else {
			if ("favorite".equals(tableName)) {
				if (values.getAsString("name") == null
						|| values.getAsString("name").equals("")) {
					return null;
				}
			} else if ("history".equals(tableName)) {
				if (values.getAsString("name") == null
						|| values.getAsString("name").equals("")) {
					return null;
				}
			}else if("shortcut".equals(tableName))	{
				if (values.getAsString("name") == null
						|| values.getAsString("name").equals("")) {
					return null;
				}
			}
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// nid is passed as the null column hack; insert returns -1 on failure, so only a positive
		// row id yields a URI.
		long rowId = db.insert(tableName, "nid", values);
		if (rowId > 0L) {
			// Example: an insert into favorite that gets row id 7 returns, and notifies, the given
			// URI with /7 appended.
			Uri rowUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		// Version 3 is handed to CoolmapDbHelper, which drops and recreates all tables when the
		// stored version differs.
		dbHelper = new CoolmapDbHelper(this.getContext(), "coolmap.db", null, 3);
		return (dbHelper == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String tableName = tableOf(uri);
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(tableName);
		builder.setProjectionMap(projectionFor(tableName));
		// Strict mode with a projection map rejects columns missing from the map, including
		// aliased expressions, and checks the selection more closely.
		builder.setStrict(true);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = builder.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		// Ties the cursor to change notices on the request URI, matching the notifyChange calls
		// made by the write methods.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String tableName = tableOf(uri);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = db.update(tableName, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
