/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Receives the end of an authorisation, on the main thread.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** The redirect's values: access_token, expires_in and uid, or code. */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
