/*
 * Shows a toast when a connectivity broadcast reports that the network is lost, and offers
 * isNetworkConnected as a static check for other callers.
 */
package com.cyrino.saemobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.util.ToastUtils;

/*
 * 监听系统网络查看是否连接的广播
 */
public class JudgeNetIsConnectedReceiver extends BroadcastReceiver {

    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectionManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        // With no active network the result is false; otherwise it is the active network's
        // connected state.
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false, so only an explicit no-connectivity broadcast can lead
        // to a toast.
        boolean noConnectivity =
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        if (noConnectivity) {
            // Checking the active network again avoids a toast when another network is already up.
            if (!JudgeNetIsConnectedReceiver.isNetworkConnected(context)) {
                String msg = "无法连接服务器， 请检查您的网络";
                ToastUtils.showToast(context, msg);
            }
        }
    }
}
