/*
 * Listens for connectivity and boot broadcasts. A connectivity change always refreshes the cached
 * network state. Then, only if push service is enabled in preferences, it schedules a service
 * check: code 505 with argument 0 for connectivity, or 504 with argument 2 for boot.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sina.push.connection.ServiceUtil;
import com.sina.push.net.http.NetworkState;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

/**
 * @describe 广播接收类,对网络变化、开机广播进行监听。
 */
public class PushSDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        //设置日志tag。
        LogUtil.setTag(PreferenceUtil.getInstance(context).getUid());
        LogUtil.logDebug("PushSDKReceiver:" + action);

        // The log tag and debug line run before this check, so they also run for an intent with no
        // action.
        if (action == null) {
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtil.logInfo("CONNECTIVITY_ACTION" +
                    NetworkState.getState(context));
            // The update happens before the enabled check, so the network state stays current even
            // while push is disabled.
            NetworkState.update(context);
        }
        //判断是否是准入状态。
        boolean isBootable = PreferenceUtil.getInstance(context).isPushServiceEnabled();
        LogUtil.logDebug("isBootable:" + isBootable);
        if (!isBootable) {
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtil.logInfo("NetWork Changed.");
            LogUtil.logDebug("debug NetWork Changed");
            ServiceUtil.scheduleServiceCheck(context, 505, 0);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            LogUtil.logDebug("Boot Completed.");
            ServiceUtil.scheduleServiceCheck(context, 504, 2);
        }

    }

}
