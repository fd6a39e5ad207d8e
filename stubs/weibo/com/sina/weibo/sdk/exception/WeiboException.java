/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. The error a Weibo request or authorisation ends with.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(String message, Throwable cause) {
		super(message, cause);
	}
}
