/*
 * Starts the push service when run. It reads the configured service action and, if that is
 * non-null and non-empty, starts an explicit intent carrying the command under key.command. Any
 * exception, including a failed start, is printed and swallowed, so the Handler that posted it is
 * unaffected.
 */
package com.sina.push.connection;

import android.content.Context;
import android.content.Intent;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.SinaPushUtil;

class ServiceCheckRunnable implements Runnable {
	ServiceCheckRunnable(Context context, int command) {
		this.context = context;
		this.command = command;
	}

	public void run() {
		try {
			String checkServiceAction = PreferenceUtil.getInstance(context).getServiceAction();
			   LogUtil.logDebug("startServiceDelayed" + checkServiceAction);
			if (checkServiceAction != null && !checkServiceAction.equals("")) {
				Intent intent = new Intent(checkServiceAction);
				intent.putExtra("key.command", this.command);
				Intent newIntent = SinaPushUtil.getExplicitIntent(context, intent);
				context.startService(newIntent);
				LogUtil.logInfo("ServiceUtil启动service");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final Context context;
	private final int command;
}
