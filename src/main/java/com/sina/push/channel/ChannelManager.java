/*
 * Runs inside the push service and routes each command to a single channel instance. Command 500
 * stores the client's identity parameters in preferences. It then either builds a new channel or,
 * when a live channel already serves the same type, tells that channel it is connected and
 * rebroadcasts the cached id to the app. Command 501 stops the channel and schedules the service
 * to stop. Other commands go to the current channel, which is first rebuilt for a fixed set of
 * codes when none is running.
 */
package com.sina.push.channel;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import com.sina.push.model.Command;
import com.sina.push.service.SinaPushService;
import com.sina.push.service.message.GdidServiceMsg;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.SinaPushUtil;

public class ChannelManager {

	private SinaPushService service;
	// 默认通道
	private int channelType = 0;

	private Channel channel;

	private PreferenceUtil preferences;

	public ChannelManager(SinaPushService service) {

		this.service = service;

		this.preferences = PreferenceUtil.getInstance(service);

	}

	/** 根据保存的类型通道类型 初始化通道 */
	private void initChannel() {
		// Reads the type that dispatchCommand saved for command 500 just before. Here it is only
		// logged, since ChannelFactory builds an MPS channel whatever the value.
		channelType = this.preferences.getConfigType();
		LogUtil.logInfo("ChannelManager.initChannel=" + channelType);

		LogUtil.logInfo("initChannel channel previous:" + channel);
		LogUtil.logInfo("initChannel mService:" + service);
		if (service != null) {
			// The old channel is stopped before it is replaced, so its receivers and alarms are
			// released before the new channel registers its own.
			if (channel != null) {
				channel.stop();
			}
			channel = ChannelFactory.create(service);
		}
		LogUtil.logInfo("initChannel channel post:" + channel);
		if (channel != null) {
			
			channel.start();
			
		}
	}

	/**
	 * Returns 0 only when this process is the package's ":remote" process and alarm 5 or alarm 2
	 * is still registered; otherwise it returns -1. A remote process without either alarm counts
	 * as not running. At most 1000 running services are examined.
	 */
	private int findRunningRemote() {

		int currentChannelType = -1;

		ActivityManager am = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningServiceInfo> serviceInfos = am.getRunningServices(1000);

		boolean found = false;

		for (RunningServiceInfo serviceInfo : serviceInfos) {

			if (serviceInfo.pid == android.os.Process.myPid()) {

				if ((service.getPackageName() + ":" + "remote")
						.equals(serviceInfo.process)) { // remote进程名以包名为前缀

					// 验证通道的有效性
					if (service.getAlarmManager().containsAlarm(5)
							|| service.getAlarmManager().containsAlarm(2)) {
						found = true;

						currentChannelType = 0;
						break;
					}
				}
			}
		}

		if (found) {
			return currentChannelType;
		} else {
			return -1;
		}
	}

	/** 调度命令 */
	public final synchronized void dispatchCommand(Command command) {

		if (command != null) {

			LogUtil.setTag(this.preferences.getUid());

			switch (command.getCmdCode()) {
			case 500: {

				int cmdChannelCode = command.getChannelCode();
				int currentChannelType = findRunningRemote();

				LogUtil.logInfo("current running Channel="
						+ currentChannelType);

				// save channel type
				this.preferences.setConfigType(cmdChannelCode);

				String[] cmdParams = command.getParams();

				LogUtil.logDebug("ChannelManager.onChannelOperation:[cmdCode="
						+ command.getCmdCode() + ",params="
						+ SinaPushUtil.arrayToString(cmdParams) + "]");

				if (cmdParams != null && (cmdParams.length == 4 || cmdParams.length == 6)) {

					LogUtil.setTag(cmdParams[0]);
					this.preferences.setUid(cmdParams[0]);

					String serviceAction = "sina.push.action.service." + cmdParams[0];
					this.preferences.setServiceAction(serviceAction);
					
					// For "1004" the parameters are channel id, wm, from and app version.
					// Otherwise params[1] is not stored, and wm and from come from positions 2 and
					// 3. With six parameters, both layouts also store the new uid and the gsid
					// from positions 4 and 5.
					if ("1004".equals(cmdParams[0])) {
						
						this.preferences.setChannelId(cmdParams[0]);
						this.preferences.setWm(cmdParams[1]);
						this.preferences.setFrom(cmdParams[2]);
						this.preferences.setAppVersion(cmdParams[3]);
						
					} else {
						
						this.preferences.setChannelId(cmdParams[0]);
						this.preferences.setWm(cmdParams[2]);
						this.preferences.setFrom(cmdParams[3]);
						
					}
					
					if (cmdParams.length == 6) {
						this.preferences.setUidNew(cmdParams[4]);
						this.preferences.setGsid(cmdParams[5]);
					}

				}

				// A new channel is built when no remote is detected, no channel exists, or the
				// requested type differs from the running type 0. Example: a request with code 0,
				// alarm 5 registered and a channel present takes the else branch.
				if (currentChannelType == -1 || channel == null
						|| cmdChannelCode != currentChannelType) {

					initChannel();
					
					LogUtil.logInfo("init Channel successed!"
							+ SinaPushUtil.arrayToString(cmdParams));
					
				} else {

					LogUtil.logInfo("Channel[type=" + cmdChannelCode
							+ "] already exists!");
					
					LogUtil.logInfo("Channel[type=" + cmdChannelCode
							+ "] already exists! currentChannel:" + channel);
					
					if (this.channel != null) {

						// The synthetic command 610 makes the existing channel update its socket
						// state instead of being rebuilt.
						Command connectedCommand = new Command();
						connectedCommand.setChannelCode(cmdChannelCode);
						connectedCommand
								.setCmdCode(610);
						LogUtil.logInfo("trigger CMD_CHANNEL_CONNECTED!");
						this.channel.handleCommand(connectedCommand);
					}

					GdidServiceMsg msg = new GdidServiceMsg();
					msg.setAppId(preferences.getUid());
					msg.setGdid(preferences.getCachedId());

					// The action ends with the uid. Action 10003 carries the cached gdid as a
					// bundle.
					Intent intent = new Intent("com.sina.push.msg.broadcast."
							+ preferences.getUid());

					intent.putExtra("action", 10003);
					intent.putExtra("KEY_MSG_GDID", msg.toBundle());

					if (this.service != null) {
						this.service.sendBroadcast(intent);
						LogUtil.logDebug("gdid has not changed in channel already exists!"
											+ preferences.getCachedId());
					}

					LogUtil.logWarning("Channel[type=" + cmdChannelCode
							+ "] already exists!");

				}

			}
				break;
			case 501: {
				LogUtil.logInfo("ChannelManager.closeChannel=" + channelType);

				// The stopped instance stays in the field. It is replaced only when a later
				// command 500 takes the rebuild path.
				if (channel != null) {
					channel.stop();
				}

				// 停止服务
				this.service.stopDelayed();
			}
				break;
			default: {

				LogUtil.logInfo("defaultAction command:" + command.getCmdCode());

				int cmdCode = command.getCmdCode();

				switch (cmdCode) {
				case 602:
				case 600:
				case 605:
				case 504:
				case 505:
				case 0:
				case 506: {

					// Rebuilds only when there is neither a detected remote nor a channel. The
					// command is then handed to the new channel below.
					if (findRunningRemote() == -1 && channel == null) {// 没有任何通道，需要重新初始化通道

						LogUtil.logInfo("没有任何通道，需要重新初始化");
						initChannel();

					} else {
						LogUtil.logInfo("通道存在，不需要重新初始化");
					}

				}
					break;
				}

				// Every code other than 500 and 501 reaches the channel, including codes not
				// listed in the inner switch.
				if (this.channel != null) {
					this.channel.handleCommand(command);
				}
			}
			}

		}

	}
}
