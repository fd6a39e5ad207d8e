/*
 * Passes each screen-on broadcast to ServiceUtil.startServiceIfEnabled; any other action, and a
 * null intent, are ignored.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.connection.ServiceUtil;
import com.sina.push.utils.LogUtil;

/**
 * @describe 屏幕点亮广播接收器：推送开启时拉起服务并检查连接。
 */
public class ScreenMonitorReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			LogUtil.logInfo("ScreenMonitorReceiver screen on");
			ServiceUtil.startServiceIfEnabled(context);
		}
	}
}
