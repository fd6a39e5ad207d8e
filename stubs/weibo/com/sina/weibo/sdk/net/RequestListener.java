/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Receives the answer of a request that AsyncWeiboRunner ran, on the main thread.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	/** The answer's body (JSON text). */
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
