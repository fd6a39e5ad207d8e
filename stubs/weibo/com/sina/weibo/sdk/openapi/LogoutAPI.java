/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Signs out: revokes the token (oauth2/revokeoauth2); the answer is {"result":true}.
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class LogoutAPI {
	private final Oauth2AccessToken accessToken;

	public LogoutAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Revokes the token; the listener gets the answer. */
	public void logout(RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("access_token", accessToken == null ? null : accessToken.getToken());
		AsyncWeiboRunner.requestAsync("https://api.weibo.com/oauth2/revokeoauth2", params, "POST", listener);
	}
}
