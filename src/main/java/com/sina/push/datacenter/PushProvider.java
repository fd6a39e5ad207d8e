/*
 * Serves the one-row sinapush_preference table through three content URIs. The matcher built in
 * onCreate maps each URI to a single column. query returns that column and update writes only that
 * column, while delete, insert and getType do nothing.
 */
package com.sina.push.datacenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sina.push.utils.LogUtil;

public class PushProvider extends ContentProvider {
	private DataBaseHelper dbHelper = null;
	private UriMatcher uriMatcher;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DataBaseHelper(getContext());
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Codes 1 to 3 must match the cases in columnFor. The authority is built from
		// sinapush_appid, so it agrees with the URIs that Const builds.
		uriMatcher.addURI(Const.getAuthority(getContext()), "push/gdid", 1);
		uriMatcher.addURI(Const.getAuthority(getContext()), "push/gx_gdid", 2);
		uriMatcher.addURI(Const.getAuthority(getContext()), "push/appid", 3);
		
		LogUtil.logVerbose("matcher init");
		return true;
	}

	private String columnFor(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "gdid";
		case 2:
			return "gx_gdid";
		case 3:
			return "appid";
		default:
			// Any other URI, including one under another authority, makes query and update fail
			// with this exception.
			throw new IllegalArgumentException("Not support Uri:" + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String[] columns = new String[] { columnFor(uri) };

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("sinapush_preference");
		builder.setStrict(true);
		Cursor cursor = builder.query(db, columns, selection, selectionArgs, null, null, null);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String column = columnFor(uri);
		// Nothing is written when values lack the URI's own column; any other keys in values are
		// dropped below.
		if (values == null || !values.containsKey(column)) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put(column, values.getAsString(column));
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null selection, as ProviderUtil passes, updates every row, which here is the single
		// seeded row.
		int count = db.update("sinapush_preference", cv, selection, selectionArgs);
		return count;
	}

}
