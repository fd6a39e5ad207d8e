package com.sina.push.datacenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.push.utils.LogUtil;

public class ProviderUtil {

	private ContentResolver resolver;
	
	public ProviderUtil(Context context) {
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * get value by given URI from provider
	 * @param uri	Uri
	 * @return the value, or an empty string if none was found
	 */
	public final String getProviderValue(Uri uri) {
		
		// Stays empty when the resolver returns no cursor or no row, or when the query throws.
		String result = "";
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, null, null, null);
			if(cursor != null)
				if (cursor.moveToNext()) {
					result = cursor.getString(0);
				} 
		} catch (Exception e) {
			LogUtil.logError("getProviderValue: " + uri + ", excep:" + e.getMessage());
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		LogUtil.logVerbose("getProviderValue:[" + uri + "," + result + "]");
		return result;
	}
	
	/**
	 * set value to provider by given uri and path
	 * @param uri	Uri
	 * @param v		value
	 */
	public final void setProviderValue(Uri uri, String v) {
		
		LogUtil.logVerbose("setProviderValue:[" + uri + "," + v + "]");
		
		// Null or empty values are ignored, so this cannot clear a stored value.
		if(!TextUtils.isEmpty(v) && uri != null) {
			try {
				// For the path "/push/gdid", split gives ["", "push", "gdid"], so index 2 is the
				// last segment. That segment names the column PushProvider looks for.
				String[] lastPath = uri.getPath().split("/");
				String path = lastPath[2];
				
				ContentValues cv = new ContentValues();
				cv.put(path, v);
				resolver.update(uri, cv, null, null);
			} catch (Exception e) {
				LogUtil.logError("setProviderValue: " + uri + ", excep:" + e.getMessage());
			}
		}
	}
		
}
