/*
 * Stand-in for the Weibo service behind the Weibo SDK (com.sina.weibo.sdk, which no registry
 * serves): the sign-in server and the few open-API paths the app calls, in this process.
 * The signed-in user is named by system properties: weibo.uid (digits), weibo.name and
 * weibo.avatar (the avatar's URL). It issues tokens and codes for that user, checks them on each
 * request, forgets revoked tokens, and records each status upload (text and picture) so that a
 * test can read it back.
 */
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WeiboService {
	/** Lifetime of an issued token, in seconds (30 days). */
	static final long EXPIRES_IN = 30L * 24 * 3600;

	private static final Set<String> codes = new HashSet<String>();
	private static final Set<String> revoked = new HashSet<String>();
	private static final List<Status> statuses = new ArrayList<Status>();
	private static int serial;

	/** One status upload as the service received it. */
	public static final class Status {
		public final String uid;
		public final String text;
		public final Bitmap picture;

		Status(String uid, String text, Bitmap picture) {
			this.uid = uid;
			this.text = text;
			this.picture = picture;
		}
	}

	private WeiboService() {
	}

	public static String uid() {
		return System.getProperty("weibo.uid", "1000000001");
	}

	public static String name() {
		return System.getProperty("weibo.name", "sae-tester");
	}

	public static String avatar() {
		return System.getProperty("weibo.avatar",
				"http://avatar.weibo.example/avatar/" + uid() + ".png");
	}

	/** The statuses uploaded so far, oldest first. */
	public static synchronized List<Status> statuses() {
		return Collections.unmodifiableList(new ArrayList<Status>(statuses));
	}

	/**
	 * The user agrees to the app's request: answers what the redirect would carry, an
	 * authorisation code (code true) or a token (access_token, expires_in, uid).
	 */
	public static synchronized Bundle authorize(String appKey, boolean code) {
		Bundle values = new Bundle();
		if (appKey == null || appKey.length() == 0) {
			values.putString("error", "invalid_client");
			return values;
		}
		if (code) {
			String issued = Long.toHexString(System.nanoTime()) + (++serial);
			codes.add(issued);
			values.putString("code", issued);
		} else {
			values.putString("access_token", newToken());
			values.putString("expires_in", String.valueOf(EXPIRES_IN));
			values.putString("uid", uid());
		}
		return values;
	}

	private static String newToken() {
		return "2.00" + uid() + "." + Long.toHexString(System.nanoTime()) + (++serial);
	}

	private static boolean valid(String token) {
		return token != null && token.startsWith("2.00" + uid() + ".") && !revoked.contains(token);
	}

	/** Answers one request the way the Weibo server does, or throws its error. */
	static synchronized String request(String url, WeiboParameters params, String method) {
		String path = url.replaceFirst("^[a-z]+://[^/]+", "").replaceFirst("\\?.*$", "");
		String token = params.getString("access_token");
		try {
			if (path.equals("/oauth2/access_token")) {
				if (!"POST".equals(method) || !"authorization_code".equals(params.getString("grant_type"))
						|| params.getString("client_id") == null
						|| !codes.remove(params.getString("code"))) {
					throw error(path, 21325, "invalid_grant");
				}
				return new JSONObject().put("access_token", newToken())
						.put("expires_in", EXPIRES_IN).put("remind_in", String.valueOf(EXPIRES_IN))
						.put("uid", uid()).toString();
			}
			if (path.equals("/2/users/show.json")) {
				if (!valid(token)) {
					throw error(path, 21332, "invalid_access_token");
				}
				if (!uid().equals(params.getString("uid"))) {
					throw error(path, 20003, "User does not exists!");
				}
				return user().toString();
			}
			if (path.equals("/oauth2/revokeoauth2")) {
				if (!valid(token)) {
					throw error(path, 21332, "invalid_access_token");
				}
				revoked.add(token);
				return new JSONObject().put("result", true).toString();
			}
			if (path.equals("/2/statuses/upload.json")) {
				String text = params.getString("status");
				Object picture = params.get("pic");
				if (!valid(token)) {
					throw error(path, 21332, "invalid_access_token");
				}
				if (text == null || text.length() == 0 || !(picture instanceof Bitmap)) {
					throw error(path, 10016, "miss required parameter (status, pic)");
				}
				statuses.add(new Status(uid(), text, (Bitmap) picture));
				return new JSONObject().put("id", statuses.size()).put("text", text)
						.put("user", user()).toString();
			}
			throw error(path, 10014, "Request api not found!");
		} catch (JSONException e) {
			throw new WeiboException(e.toString(), e);
		}
	}

	private static JSONObject user() throws JSONException {
		return new JSONObject().put("id", Long.parseLong(uid())).put("idstr", uid())
				.put("screen_name", name()).put("name", name())
				.put("profile_image_url", avatar()).put("avatar_hd", avatar());
	}

	private static WeiboException error(String path, int code, String text) throws JSONException {
		return new WeiboException(new JSONObject().put("error", text).put("error_code", code)
				.put("request", path).toString());
	}
}
