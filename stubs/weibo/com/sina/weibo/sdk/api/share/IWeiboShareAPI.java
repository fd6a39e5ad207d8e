/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Sharing through the Weibo client app.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	/** Whether the Weibo client app is installed. */
	boolean isWeiboAppInstalled();

	/** Registers who hears the end of the prompt to download the client. */
	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	/** Hands a client's answer carried by the intent to the handler; false when there is none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
