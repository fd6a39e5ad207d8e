/*
 * On a proxy-change broadcast, asks the push manager to reconnect its socket and then sends
 * command 607 on channel 0 to the push service, passing on the received key.command.param string
 * unchanged.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.PushManager;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.SinaPushUtil;

/**
 * @describe 代理变更广播接收器。
 * extra: String key.command.param
 *
 */
public class ProxyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            if ("com.sina.push.msg.proxychanged".equals(action)) {
                LogUtil.logInfo("ProxyReceiver proxyChange");
                PushManager pushManager = PushManager.getInstance(context);
                // connectSocket is called before the command intent is built, so the reconnect is
                // requested before the service sees the command.
                pushManager.connectSocket();
                Intent serviceIntent = new Intent(
                        "sina.push.action.service.1004");
                serviceIntent.putExtra("key.command", 607);
                serviceIntent.putExtra("key.command.channel", 0);
                serviceIntent.putExtra("key.command.param", intent.getStringExtra("key.command.param"));
                // The action-only intent goes through getExplicitIntent before startService,
                // because newer Android releases reject implicit intents for starting services.
                serviceIntent = SinaPushUtil
                        .getExplicitIntent(context, serviceIntent);
                context.startService(serviceIntent);
            }
        }
    }
}
