/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. The users open API: one user's profile (users/show).
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class UsersAPI {
	private final Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** users/show for the user with this id; the answer holds name and avatar_hd. */
	public void show(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("uid", String.valueOf(uid));
		params.put("access_token", accessToken == null ? null : accessToken.getToken());
		AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET", listener);
	}
}
