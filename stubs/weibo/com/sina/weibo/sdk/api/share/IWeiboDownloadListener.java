/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Hears the end of the prompt to download the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

	/** The prompt ended without a download. */
	void onCancel();
}
