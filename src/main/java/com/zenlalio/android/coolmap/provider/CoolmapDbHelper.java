/*
 * Schema helper for the favorite, history and shortcut tables. Favorite and history share one
 * column set describing a place; shortcut has a smaller set plus an image blob, a navigation type
 * and a note name. A newer stored version drops all three tables and recreates them, so their rows
 * are lost.
 */
package com.zenlalio.android.coolmap.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CoolmapDbHelper extends SQLiteOpenHelper {

	/**
	 * DatabaseProvider opens it as coolmap.db at version 3; a database stored at any other version
	 * goes through onUpgrade or onDowngrade on first open.
	 */
	public CoolmapDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY,nid TEXT,name TEXT,latitude INTEGER,longitude INTEGER,type TEXT,detail TEXT,address TEXT,city TEXT,region TEXT,phone TEXT,date TEXT,comment_cent FLOAT,comment_count INTEGER,link TEXT);");
		
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY,nid TEXT,name TEXT,latitude INTEGER,longitude INTEGER,type TEXT,detail TEXT,address TEXT,city TEXT,region TEXT,phone TEXT,date TEXT,comment_cent FLOAT,comment_count INTEGER,link TEXT);");
		
		db.execSQL("CREATE TABLE shortcut (_id INTEGER PRIMARY KEY,nid TEXT,name TEXT,latitude INTEGER,longitude INTEGER,address TEXT,type TEXT,img blob,navitype INTEGER,notename TEXT);");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS favorite");
		db.execSQL("DROP TABLE IF EXISTS history");	
		db.execSQL("DROP TABLE IF EXISTS shortcut");
		onCreate(db);		
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade also drops and recreates all three tables; the base class would refuse it.
		db.execSQL("DROP TABLE IF EXISTS favorite");
		db.execSQL("DROP TABLE IF EXISTS history");
		db.execSQL("DROP TABLE IF EXISTS shortcut");
		onCreate(db);
	}

}
