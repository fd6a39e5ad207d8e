/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. The Weibo client's answer to a share: errCode is the code (0 done, 1 cancelled,
 * 2 failed), errMsg the error text.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
