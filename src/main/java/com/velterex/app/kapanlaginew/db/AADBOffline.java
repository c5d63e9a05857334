package com.velterex.app.kapanlaginew.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Local store of bookmarked news ("OfflineFront": the item's raw server JSON with its title, date
 * and an optional image) and of followed tags ("FollowedTag"). Bookmarks come back newest saved
 * first, parsed again by FileFunction.ConvertJson and flagged offline.
 */
public class AADBOffline extends SQLiteOpenHelper {

	private static String TAG = "AADB Offline";
	private static final String DB_NAME = "AADBOffline.db";
	private static final int DB_VERSION = 1;

	public AADBOffline(Activity activity) {
		super(activity.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id keeps the save order; saving an id again replaces its row and moves it to the top.
		// Loading tasks open their own helpers at once, so a second may create after the first.
		db.execSQL("CREATE TABLE IF NOT EXISTS OfflineFront (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "
				+ "json TEXT, title TEXT, date TEXT, image BLOB)");
		db.execSQL("CREATE TABLE IF NOT EXISTS FollowedTag (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT UNIQUE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The table name goes into the SQL as given, so it must be one of the tables made in onCreate;
	 * only the id is bound as an argument.
	 */
	public boolean CheckOffline(String table, int newsId) {
		return DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT COUNT(*) FROM " + table + " WHERE id = ?", new String[]{String.valueOf(newsId)}) > 0;
	}

	/**
	 * Saves the row for newsId or replaces it. The image is kept only when the drawable is a
	 * BitmapDrawable that has a bitmap, and it is stored as PNG. Returns false when the insert
	 * fails.
	 */
	public boolean addOffline(String table, int newsId, String json, String title, String date, Drawable img) {
		ContentValues values = new ContentValues();
		values.put("id", newsId);
		values.put("json", json);
		values.put("title", title);
		values.put("date", date);
		if (img instanceof BitmapDrawable && ((BitmapDrawable) img).getBitmap() != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			((BitmapDrawable) img).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			values.put("image", out.toByteArray());
		}
		// CONFLICT_REPLACE deletes the old row with this id and inserts a new one, which gets a
		// higher _id.
		return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public boolean deleteOfflineById(String table, int newsId) {
		return getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(newsId)}) > 0;
	}

	/**
	 * Always reports true, also when the table was already empty.
	 */
	public Boolean deleteOfflineAll(String table) {
		getWritableDatabase().delete(table, null, null);
		return true;
	}

	public int getTotalOffline(String table) {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
	}

	/**
	 * Newest saved first. For example, offset 20 and limit 10 give the 21st to 30th newest rows.
	 */
	public ArrayList<ArrayList<NewsDetailObject>> getOfflineAll(String table, Activity activity, int offset, int limit) {
		Cursor c = getReadableDatabase().rawQuery("SELECT json, image FROM " + table
				+ " ORDER BY _id DESC LIMIT ? OFFSET ?", new String[]{String.valueOf(limit), String.valueOf(offset)});
		return ReadRows(c, activity);
	}

	/**
	 * The keyword is matched anywhere in the title, and % or _ inside it act as LIKE wildcards.
	 * There is no paging here.
	 */
	public ArrayList<ArrayList<NewsDetailObject>> getOfflineAllByKeyword(String table, Activity activity, String keyword) {
		Cursor c = getReadableDatabase().rawQuery("SELECT json, image FROM " + table
				+ " WHERE title LIKE ? ORDER BY _id DESC", new String[]{"%" + keyword + "%"});
		return ReadRows(c, activity);
	}

	public boolean CheckFollowedTag(String table, String tag) {
		return DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT COUNT(*) FROM " + table + " WHERE tag = ?", new String[]{tag}) > 0;
	}

	/**
	 * tag is UNIQUE, so adding a tag twice fails; insert then returns -1 instead of throwing.
	 */
	public boolean addFollowedTag(String table, String tag) {
		ContentValues values = new ContentValues();
		values.put("tag", tag);
		return getWritableDatabase().insert(table, null, values) != -1;
	}

	public boolean deleteTagByName(String table, String tag) {
		return getWritableDatabase().delete(table, "tag = ?", new String[]{tag}) > 0;
	}

	/**
	 * One inner list per row, one object per content page. A stored image is attached to every
	 * page (index -1 of ConvertJson); rows whose JSON gives no page are left out.
	 */
	private ArrayList<ArrayList<NewsDetailObject>> ReadRows(Cursor c, Activity activity) {
		ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();
		try {
			while (c.moveToNext()) {
				Drawable img = null;
				// A row saved without an image has a NULL blob.
				byte[] blob = c.getBlob(1);
				if (blob != null) {
					img = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(blob, 0, blob.length));
				}
				try {
					ArrayList<NewsDetailObject> arr = FileFunction.ConvertJson(activity, new JSONObject(c.getString(0)),
							img != null ? -1 : arrNews.size(), img, true);
					if (arr.size() > 0) {
						arrNews.add(arr);
					}
				} catch (JSONException e) {
					Log.d(TAG, "Error : " + e.toString());
				}
			}
		} finally {
			// Runs on every path, also when ConvertJson throws something other than JSONException.
			c.close();
		}
		return arrNews;
	}
}
