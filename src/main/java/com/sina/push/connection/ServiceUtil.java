/*
 * Schedules delayed push-service starts through a ServiceCheckRunnable posted on a static Handler.
 * startServiceIfEnabled schedules command 605 only when the stored enable flag is set.
 */
package com.sina.push.connection;

import android.content.Context;
import android.os.Handler;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

public class ServiceUtil {
	/**
	 * 开启service
	 */
	public static void startServiceIfEnabled(Context context) {
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(context);
		if (preferenceUtil.isPushServiceEnabled()) {
			scheduleServiceCheck(context, 605, 1);
		}
	}

	/**
	 * Created during class initialization, so it binds to the looper of the thread that first
	 * loads ServiceUtil; that thread must have a looper.
	 */
	private static final Handler handler = new Handler();

	public static void scheduleServiceCheck(Context context, int command,
			int type) {
		ServiceCheckRunnable task = new ServiceCheckRunnable(context, command);
		// The delay is uniform in [1000, 3000) ms; for example, Math.random() of 0.5 gives 1000 +
		// 1000 = 2000 ms.
		long delayTime = (long) (1000 + Math.random() * 2000);
		// type only picks the log text: 0 is network, 1 is screen, and anything else is boot.
		if (type == 0) {
			LogUtil.logInfo("Network changed, start service and ckeck socket after: " + delayTime +"ms,current time" + System.currentTimeMillis());
		} else if (type == 1) {
			LogUtil.logInfo("Screen changed, start service and ckeck socket after: " + delayTime +"ms,current time" + System.currentTimeMillis());
		} else {
			LogUtil.logInfo("boot complete, start service and ckeck socket after: " + delayTime +"ms,current time" + System.currentTimeMillis());
		}
		handler.postDelayed(task, delayTime);
	}
}
