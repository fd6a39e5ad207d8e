/*
 * Reads an app's fields from JSON in a fixed order. The first missing key prints its exception and
 * leaves that field and every later one null, so a missing "role" leaves url and appId unset. Two
 * instances are equal when their appIds match, including when both are null.
 */
package com.cyrino.saemobile.model;

import org.json.JSONObject;

public final class AppInfo {

	public String name;
	public String cnName;
	public String defaultVersion;
	public String lang;
	public String url;
	public String appId;

	public AppInfo(int appCount, JSONObject app) {
		
		try {
			name = app.getString("name");
			cnName = app.getString("cn_name");
			defaultVersion = app.getString("default_version");
			lang = app.getString("lang");
			app.getString("role"); // not used
			url = app.getString("url");
			appId = app.getString("appid");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final boolean equals(Object o) {
		return o != null && o instanceof AppInfo
		    && java.util.Objects.equals(((AppInfo)o).appId, this.appId);
	}
}
