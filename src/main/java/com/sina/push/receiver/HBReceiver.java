/*
 * Handles the heartbeat broadcast by reading an integer status extra and, for each of three known
 * values, showing a short toast and logging the same message prefixed with the current time.
 */
package com.sina.push.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.push.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @describe 发送心跳包广播接收器
 */
public class HBReceiver extends BroadcastReceiver {
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onReceive(Context context, Intent intent) {
		if ("com.sina.push.hb".equals(intent.getAction())) {
			// A missing extra also yields -1, so an intent with no status is reported as a failed
			// heartbeat.
			int result = intent.getIntExtra("sussess", -1);
			// Values other than -1, 0 and -2 match no branch and produce neither a toast nor a log
			// line.
			if (result == -1) {
				Toast.makeText(context, "心跳包发送失败", Toast.LENGTH_SHORT)
						.show();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
				LogUtil.logInfo(sdf.format(new Date()) + "心跳包发送失败");
			} else if (result == 0) {
				Toast.makeText(context, "心跳包发送成功", Toast.LENGTH_SHORT)
						.show();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
				LogUtil.logInfo(sdf.format(new Date()) + "心跳包发送成功");
			} else if (result == -2) {
				Toast.makeText(context, "网络状态处于断开状态，建立socket失败", Toast.LENGTH_SHORT)
						.show();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
				LogUtil.logInfo(sdf.format(new Date())
						+ "网络状态处于断开状态，建立socket失败");
			}

		}
	}
}
