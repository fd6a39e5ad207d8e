/*
 * Turns client calls into command intents for the push service, whose action name is built from
 * the service key. initChannel must run first: it stores the key and the channel type that sendCmd
 * and refreshSocket depend on, and it sends command 500 with all of its parameters. Each command
 * is delivered by starting the service with an explicit intent, so the service receives it through
 * its start path.
 */
package com.sina.push;

import android.content.Context;
import android.content.Intent;

import com.sina.push.concurrent.PushThreadPool;
import com.sina.push.datacenter.Configuration;
import com.sina.push.net.socket.WesyncSocketManager;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.SinaPushUtil;

/**
 * 对外提供接口
 * 
 * 
 */
public class PushManager implements IPushMethod {

    /**
     * One shared instance: getInstance keeps the Context from its first call and ignores the
     * argument on later calls.
     */
    private static PushManager instance = null;

    /**
     * Stays -1 until initChannel maps params[1] through Configuration.channelFlag; refreshSocket
     * sends its command only when this is 0.
     */
    private int channelType = -1;

    private Context context;

    /**
     * Set at the start of initChannel, even when the parameter count is then rejected.
     */
    private static boolean initialized = false;

    private String serviceKey;

    private WesyncSocketManager socketManager = null;

    private PushManager(Context context) {
        this.context = context;
    }

    public synchronized static PushManager getInstance(Context context) {

        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;

    }

    /**
     * 向推送服务发送指令
     */
    private void sendCmd(Context context, int channelType, int cmdCode, String... params) {

        LogUtil.logInfo("sendCmd--->[channel=" + channelType + ",cmdcode="
                + cmdCode + ",params=" + SinaPushUtil.arrayToString(params)
                + "]");

        String action = "sina.push.action.service." + serviceKey;

        Intent intent = new Intent(action);

        intent.putExtra("key.command.channel", channelType);
        intent.putExtra("key.command", cmdCode);

        // A single parameter goes under "key.command.param" as a String, while two or more go
        // under "key.command.params" as an array. With no parameters, as from refreshSocket,
        // neither extra is added.
        if (params != null && params.length > 0) {
            if (params.length == 1) {
                intent.putExtra("key.command.param", params[0]);
            } else {
                intent.putExtra("key.command.params", params);
            }
        }

        context.startService(SinaPushUtil.getExplicitIntent(context, intent));

    }

    /**
     * 客户端主动刷新已经连接到服务器的socket
     */
    public final void refreshSocket() {

        LogUtil.logInfo("refresh Socket Connection");

        if (channelType == 0 && initialized) {// 目前只支持MPS通道刷新
            sendCmd(context, 0, 602);
        } else {
            LogUtil.logWarning("Don't support this function");
        }
    }

    /**
     * 初始化参数
     * 
     * @param params 初始化参数，长度为4或6
     */
    public final void initChannel(String... params) {

        initialized = true;

        // Only 4 or 6 parameters are accepted: params[0] names the target service action and
        // params[1] picks the channel type. The whole array is forwarded, so it always lands in
        // the array extra.
        if (params != null && (params.length == 4 || params.length == 6)) {

            serviceKey = params[0];

            channelType = Configuration.channelFlag(params[1]);

            if (initialized) {
                sendCmd(context, channelType, 500, params);
            }
        }
    }

    public final void connectSocket() {

        // connect runs on a pool thread rather than the caller's thread, and only when a socket
        // manager is present.
        PushThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (socketManager != null) {
                    socketManager.connect();
                }
            }
        });
    }
}
