/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the
 * app calls. Runs a request on its own thread against the Weibo service stand-in (WeiboService)
 * and hands the answer to the listener on the main thread.
 */
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

	public AsyncWeiboRunner() {
	}

	/** Sends the request (url, parameters, "GET" or "POST"); the listener gets the answer. */
	public static void requestAsync(final String url, final WeiboParameters params, final String method,
			final RequestListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = WeiboService.request(url, params, method);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onComplete(response);
							}
						}
					});
				} catch (final WeiboException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onWeiboException(e);
							}
						}
					});
				}
			}
		}, "AsyncWeiboRunner").start();
	}
}
