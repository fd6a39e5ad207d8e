/*
 * Runs on the Looper of the thread that created it and passes each message's obj, unchanged, to
 * callback.
 */
package com.cyrino.saemobile.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息中携带的结果交给回调
 */
final class ResultHandler extends Handler {
	private final ResultCallback callback;

	ResultHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		callback.onResult(msg.obj);
	}
}
