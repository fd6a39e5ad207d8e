/*
 * Keeps sinapush.db at version 7: a one-row table sinapush_preference with gdid, gx_gdid and
 * appid, plus a pushdata table of message ids. A fresh install creates both tables and seeds the
 * empty row. An upgrade does its whole migration in one transaction: it renames the old preference
 * table to _temp, rebuilds both tables, moves the old key/value rows into the new row or into the
 * sina_push_pref shared preferences, then drops _temp.
 */
package com.sina.push.datacenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.sina.push.utils.LogUtil;

public class DataBaseHelper extends SQLiteOpenHelper{

	private static final int VERSION_DEFAULT = 1;
	private static final int VERSION_1_9 		= 2;
	private static final int VERSION_1_9_2 		= 3;
	private static final int VERSION_1_9_3 		= 4;
	private static final int VERSION_1_9_4 		= 5;
	private static final int VERSION_1_9_5 		= 6;
	/**
	 * Passed to the superclass; when the stored version is lower, SQLiteOpenHelper calls onUpgrade
	 * with it as oldVersion.
	 */
	private static final int VERSION_CUR_VERSION= 7;	// new version for new pref
	
	private Context context;

	public DataBaseHelper(Context context) {
		super(context, "sinapush.db", null, VERSION_CUR_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String sql = "create table if not exists sinapush_preference(gdid text,gx_gdid text,appid text);";
        db.execSQL(sql);
        // Seeds exactly one empty row, and the provider's query and update act on this row.
        sql = "insert into sinapush_preference(gdid,gx_gdid,appid) values('','','');";
        db.execSQL(sql);
		sql = "create table if not exists pushdata(msgid text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if (newVersion > oldVersion) {
			try {
				
				// The changes below commit only if setTransactionSuccessful is reached; otherwise
				// endTransaction rolls back and the old table keeps its name.
				db.beginTransaction();	// start transation
				
				String sql = "DROP TABLE IF EXISTS pushdata";
				db.execSQL(sql);
				
				// Renaming keeps the old rows readable as _temp while the new-layout table is
				// created under the original name.
				sql = "ALTER TABLE sinapush_preference RENAME TO _temp";
				db.execSQL(sql);
				sql = "create table if not exists sinapush_preference(gdid text,gx_gdid text,appid text);";
		        db.execSQL(sql);
				sql = "create table if not exists pushdata(msgid text);";
				db.execSQL(sql);
				
				LogUtil.logInfo("DataBase update, transfer data from version: " + oldVersion);

				SharedPreferences pref = context.getSharedPreferences("sina_push_pref", Context.MODE_PRIVATE);
				// Versions 3 to 6 read key/value rows from _temp. Version 2 reads only aid there
				// and takes the rest from shared preferences. Version 1 and unknown versions copy
				// nothing and get the empty row that onCreate seeds.
				switch (oldVersion) {
				case VERSION_1_9_5:
				case VERSION_1_9_4:
				case VERSION_1_9_3:
				case VERSION_1_9_2:
					
					String appid = queryValueByKey(db, "_temp", "key.appid");
					String gdid = queryValueByKey(db, "_temp", "key.gdid");
					String gxGdid = queryValueByKey(db, "_temp", "key.gx.gdid");
					String aid = queryValueByKey(db, "_temp", "key.aid");
					String gsid = queryValueByKey(db, "_temp", "key.gsid");
					String uid = queryValueByKey(db, "_temp", "key.uid"); // 从db中提取uid一并存入到sp中，只存入sp
					
					// Creates the new table's single row; a missing key gives an empty string
					// rather than null, since queryValueByKey defaults to "".
					db.execSQL("insert into sinapush_preference(gdid,gx_gdid,appid) values(?,?,?);", new Object[] { gdid, gxGdid, appid });
					
					if(!TextUtils.isEmpty(aid)) {
						pref.edit().putString("key.aid", aid).commit();
					}
					
					if(!TextUtils.isEmpty(gsid)) {
						pref.edit().putString("key.gsid", gsid).commit();
					}
					
					if(!TextUtils.isEmpty(uid)) {
						// A non-numeric uid makes parseLong throw, and the generic catch then
						// skips setTransactionSuccessful. The database rolls back, but the aid and
						// gsid preferences already committed stay.
						pref.edit().putLong("key.uid.new", Long.parseLong(uid)).commit();
					}
					
					if(!TextUtils.isEmpty(gdid)) {
						pref.edit().putString("key.gwid", gdid).commit();
					}
					
					break;
				case VERSION_1_9:
					
					String aidv2 = queryValueByKey(db, "_temp", "key.aid");
					if(!TextUtils.isEmpty(aidv2))
						pref.edit().putString("key.aid", aidv2).commit();
					
					// For version 2 the ids come from shared preferences, not the database, and
					// gx_gdid is inserted empty.
					String appIdOld = pref.getString("key.appid", "");
					String gdidOld = pref.getString("key.gdid", "");
					
					long uidOld = pref.getLong("key.uid", 0);
					
					// uid moves from key.uid to key.uid.new, defaulting to 0, and gdid is also
					// copied to key.gwid.
					pref.edit().putLong("key.uid.new", uidOld).putString("key.gwid", gdidOld).commit();
					db.execSQL("insert into sinapush_preference(gdid,gx_gdid,appid) values(?,'',?);", new Object[] { gdidOld, appIdOld });
					
					break;
				case VERSION_DEFAULT:
				default:
					db.execSQL("insert into sinapush_preference(gdid,gx_gdid,appid) values('','','');");
					break;
				}
				
				// 清空之前的数据db
				sql = "DROP TABLE IF EXISTS _temp";
				db.execSQL(sql);

				db.setTransactionSuccessful();	// set success state
				
			} catch (SQLException e) {
				LogUtil.logError("DB.onUpdate " + e.getMessage());
			} catch (Exception e) {
				LogUtil.logError(e.getMessage());
			} finally {
				db.endTransaction();
				LogUtil.logDebug("DB update finish!");
			}
		}
	}

	/**
	 * Returns the value column of the first row whose key column equals key, and "" when no row
	 * matches or any error occurs. With a row (key.gdid, abc) in _temp, key.gdid yields abc.
	 */
	private static String queryValueByKey(SQLiteDatabase db, String tableName, String key) {

		String result = "";

		Cursor cursor = null;
		try {
			
			String selection = "key=?";
			String[] selectionArgs = {key};
			cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
			if (cursor.getCount() == 0) {
				return result;
			} else if (cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndex("value"));
			} else {
				result = "";
			}
		} catch (Exception e) {
			LogUtil.logError("getValueByKey: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		LogUtil.logVerbose("SinaPushDB->getValueByKey:[" + key + ", " + result + "]");

		return result;
	}
}
