/*
 * Schema helper for the indoor map database, which IndoorMapProvider opens as indoormapdata.db. It
 * holds a city table with name, code and coordinates, and a mall table linked to cities by
 * citycode. Any upgrade drops both tables and rebuilds them, so stored rows are lost.
 */
package com.zenlalio.android.coolmap.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IndoorMapDbHelper extends SQLiteOpenHelper {

	final IndoorMapProvider provider;

	public IndoorMapDbHelper(IndoorMapProvider provider, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("CREATE TABLE indoormapcity(_id INTEGER PRIMARY KEY,cityname TEXT,citycode TEXT,citylat TEXT,citylon TEXT );");

		// Coordinates are TEXT columns here, unlike the INTEGER latitude and longitude of
		// coolmap.db.
		sqLiteDatabase.execSQL("CREATE TABLE indoormapmall(_id INTEGER PRIMARY KEY,citycode TEXT,cityname TEXT,mallid TEXT,mallname TEXT,malllat TEXT,malllon TEXT );");

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS indoormapcity");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS indoormapmall");
		onCreate(sqLiteDatabase);
	}

}
