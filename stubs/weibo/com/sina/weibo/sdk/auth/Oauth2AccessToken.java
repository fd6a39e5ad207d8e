/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. An OAuth 2.0 access token: token text, user id, and the time it expires.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
	private String uid = "";
	private String token = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	/** Reads access_token, uid and expires_in (seconds from now) from the authorisation answer. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		if (values != null) {
			accessToken.setToken(values.getString("access_token"));
			accessToken.setUid(values.getString("uid"));
			accessToken.setExpiresIn(values.getString("expires_in"));
		}
		return accessToken;
	}

	/** Reads the JSON answer of oauth2/access_token; null when it is no token. */
	public static Oauth2AccessToken parseAccessToken(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Oauth2AccessToken accessToken = new Oauth2AccessToken();
			accessToken.setToken(object.optString("access_token"));
			accessToken.setUid(object.optString("uid"));
			accessToken.setExpiresIn(object.optString("expires_in"));
			return accessToken;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Whether the token is there and has not expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime != 0
				&& System.currentTimeMillis() < expiresTime;
	}

	/** The user id. */
	public String getUid() {
		return uid;
	}

	/** The token text. */
	public String getToken() {
		return token;
	}

	/** When the token expires, in milliseconds since the epoch. */
	public long getExpiresTime() {
		return expiresTime;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** Sets the expiry from a lifetime in seconds counted from now. */
	public void setExpiresIn(String expiresIn) {
		if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0")) {
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
		}
	}

	@Override
	public String toString() {
		return "uid: " + uid + ", access_token: " + token + ", expires_in: " + expiresTime;
	}
}
