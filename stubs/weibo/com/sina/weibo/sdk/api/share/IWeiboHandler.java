/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. What receives the Weibo client's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
