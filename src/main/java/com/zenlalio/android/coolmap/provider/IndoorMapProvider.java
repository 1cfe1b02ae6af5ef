/*
 * Content provider over the indoor map database, with insert and query for the indoormapcity and
 * indoormapmall tables, chosen by the URI's first path segment. Delete and update report zero rows
 * and getType returns null. Inserts are validated, query has no projection map, and no change
 * notifications are sent or watched.
 */
package com.zenlalio.android.coolmap.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class IndoorMapProvider extends ContentProvider {

	public IndoorMapDbHelper dbHelper = null;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		String tableName = (String) uri.getPathSegments().get(0);
		ContentValues values = null;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// A city needs a non-empty cityname and citycode, and a mall needs a non-empty citycode,
		// mallid and mallname; a failed check returns null.
		if ("indoormapcity".equals(tableName)) {

			if (values.getAsString("cityname") == null
					|| values.getAsString("cityname").equals("")) {
				return null;
			}
			if (values.getAsString("citycode") == null
					|| values.getAsString("citycode").equals("")) {
				return null;
			}
		}
		if ("indoormapmall".equals(tableName)) {
			if (values.getAsString("citycode") == null
					|| values.getAsString("citycode").equals("")) {
				return null;
			}
			if (values.getAsString("mallid") == null
					|| values.getAsString("mallid").equals("")) {
				return null;
			}
			if (values.getAsString("mallname") == null
					|| values.getAsString("mallname").equals("")) {
				return null;
			}
		}

		Uri returnUri = null;
		// Unknown tables skip both checks above and return null here instead of throwing.
		if (!"indoormapcity".equals(tableName)
				&& !"indoormapmall".equals(tableName)) {
			return returnUri;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(tableName, null, values);
		// insert returns -1 on failure, leaving returnUri null; a success returns the URI with the
		// row id appended.
		if (rowId > 0L) {
			Uri rowUri = ContentUris.withAppendedId(uri, rowId);
			returnUri = rowUri;
		}
		return returnUri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new IndoorMapDbHelper(this, getContext(), "indoormapdata.db", null, 1);
		return (dbHelper == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String tableName = (String) uri.getPathSegments().get(0);
		// Unlike insert, an unknown table here throws IllegalArgumentException.
		if (!"indoormapcity".equals(tableName)
				&& !"indoormapmall".equals(tableName)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(tableName);
		// No projection map is set, so the column names the caller passes are used as given.
		builder.setStrict(true);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
