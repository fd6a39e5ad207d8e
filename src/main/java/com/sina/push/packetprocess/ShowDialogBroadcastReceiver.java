/*
 * Closes whatever the push service's packet manager last showed when this receiver gets a
 * broadcast; the intent's action is only logged and never checked.
 */
package com.sina.push.packetprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;

/**
 * 收到显示dialog的广播时，关闭本地的dialog。
 */
public class ShowDialogBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logInfo("ShowDialogBroadcastReceiver: " + (intent != null ? intent.getAction() : null));
		// Registered by SinaPushService, so the context is that service.
		if (context instanceof SinaPushService) {
			PushPacketProcessManager manager = ((SinaPushService) context).getPacketProcessManager();
			// Any other context falls through the check above, and a null manager is skipped here,
			// so in either case the broadcast has no effect.
			if (manager != null) {
				manager.dismiss();
			}
		}
	}
}
