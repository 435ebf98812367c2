/*
 * Keeps news items in a single SQLite table, one row per News keyed by its id. addContact writes
 * one row and getAllContacts reads every row back into News objects. Each call opens the database
 * and closes it before returning. Rows are read back by column index, so the table's columns,
 * COLUMNS and the News constructor's arguments must stay in the same order.
 */
package com.fenvovan.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// The offline store of the news list.
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade run, which drops the table and loses every stored item.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "newsManager";
	private static final String TABLE_NEWS = "news";
	/**
	 * getAllContacts reads index 0 as the int id and indexes 1 to 9 as strings in this exact
	 * order.
	 */
	private static final String[] COLUMNS = { "id", "title", "date",
			"description", "unm", "likes", "newsImage", "userImage",
			"videoUrl", "audioUrl" };

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NEWS + " (id INTEGER PRIMARY KEY, title TEXT, date TEXT, "
				+ "description TEXT, unm TEXT, likes TEXT, newsImage TEXT, userImage TEXT, "
				+ "videoUrl TEXT, audioUrl TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Stored rows are discarded rather than migrated, and the table is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
		onCreate(db);
	}

	// Stores a news item; a later one with the same id replaces it.
	public void addContact(News news) {
		ContentValues values = new ContentValues();
		values.put("id", news.getId());
		values.put("title", news.getTitle());
		values.put("date", news.getDate());
		values.put("description", news.getDescription());
		values.put("unm", news.getUnm());
		values.put("likes", news.getLike());
		values.put("newsImage", news.getNewsImage());
		values.put("userImage", news.getUserImage());
		values.put("videoUrl", news.getVideoUrl());
		values.put("audioUrl", news.getAudioUrl());
		SQLiteDatabase db = getWritableDatabase();
		db.insertWithOnConflict(TABLE_NEWS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	public List<News> getAllContacts() {
		List<News> newsList = new ArrayList<News>();
		SQLiteDatabase db = getReadableDatabase();
		// With no selection and no ordering, every row comes back in whatever order SQLite yields
		// it.
		Cursor cursor = db.query(TABLE_NEWS, COLUMNS, null, null, null, null, null);
		// The cursor starts before the first row, so an empty table gives an empty list.
		while (cursor.moveToNext()) {
			newsList.add(new News(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6), cursor.getString(7),
					cursor.getString(8), cursor.getString(9)));
		}
		cursor.close();
		db.close();
		return newsList;
	}
}
