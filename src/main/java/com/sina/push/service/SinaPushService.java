/*
 * Runs the push client as an Android service. onCreate marks push enabled in preferences,
 * registers two broadcast receivers and builds the alarm manager, the receive and send handlers
 * and the channel manager, which the getters expose to helpers. onStart turns each start intent
 * into a Command and either passes it to the channel manager or queues it as an outgoing message.
 * handlePushMsg queues each new incoming push, handleWesyncPacket rebroadcasts sync data, and
 * onDestroy undoes onCreate and marks push disabled.
 */
package com.sina.push.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.sina.push.channel.ChannelManager;
import com.sina.push.message.BusinessMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.Command;
import com.sina.push.model.WesyncData;
import com.sina.push.net.http.NetworkState;
import com.sina.push.packetprocess.PushPacketProcessManager;
import com.sina.push.packetprocess.ShowDialogBroadcastReceiver;
import com.sina.push.parser.PushDataParser;
import com.sina.push.receiver.LangChangeReceiver;
import com.sina.push.response.PushDataPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.service.message.BusinessServiceMsg;
import com.sina.push.service.message.PushDataServiceMsg;
import com.sina.push.service.message.UploadServiceMsg;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;

import java.util.Random;

public class SinaPushService extends Service {
	private Context context;

	/** 保持用户设置的配置信息 */
	private PreferenceUtil preferenceUtil = null;

	/** Push消息接收处理器 */
	private MessageReceiveHandler receiveHandler = null;
	/** Push消息发送处理器 */
	private MessageSendHandler sendHandler = null;

	/** Channel 管理 */
	private ChannelManager channelManager = null;

	private BroadcastReceiver langChangeReceiver;
	private BroadcastReceiver showDialogReceiver;

	private PushLogMgr logMgr;

	public final PushAlarmManager getAlarmManager() {
		return alarmManager;
	}

	PushAlarmManager alarmManager;

	public final ChannelManager getChannelManager() {
		return channelManager;
	}

	public final PushPacketProcessManager getPacketProcessManager() {
		return packetProcessManager;
	}

	private PushPacketProcessManager packetProcessManager;

	public final PreferenceUtil getPreferenceUtil() {
		return preferenceUtil;
	}

	public final PushLogMgr getLogMgr() {
		return logMgr;
	}

	/**
	 * Set only by stopDelayed and never cleared here; code can check isStopRequested during the
	 * one-second gap before stopSelf runs.
	 */
	private boolean stopRequested = false;

	public final boolean isStopRequested() {
		return stopRequested;
	}

	/**
	 * Raises the stop flag at once but defers stopSelf and the alarm teardown by 1000 ms on the
	 * service's handler. Alarm errors are logged and swallowed inside the posted runnable.
	 */
	public final void stopDelayed() {
		stopRequested = true;
		LogUtil.logInfo("SinaPushService::delay 1S,  stopSelf()");
		handler.postDelayed(new Runnable() {
			public void run() {
				SinaPushService.this.stopSelf();
				try {
					if (alarmManager != null) {
						alarmManager.unregisterReceiver();
						alarmManager.cancelAllAlarms();
					}
				} catch (Exception e) {
					LogUtil.logErrorWithThrowable("SinaPushService PushAlarmManager error",e);
					e.printStackTrace();
				}
			}
		}, 1000);
	}

	/**
	 * Parses the packet, then drops it if the receive handler has already seen its message id.
	 * Otherwise it wraps the parsed data and its app id in a PushDataServiceMsg and queues it. Any
	 * parse or queue failure is printed and swallowed, so it never reaches the caller.
	 */
	public final void handlePushMsg(PushMsgPacket packet) {
		LogUtil.logInfo("---RECV A　PUSH　MSG---");
		try {
			// Parsing runs before the duplicate check, so a repeated id is still parsed.
			PushDataPacket pushDataPacket = PushDataParser.parseDataPacket(
					packet.getMsgId(), packet.getMsgData());
			String msgid = packet.getMsgId();
			if (receiveHandler.isDuplicate(msgid)) {
				LogUtil.logInfo("Message [id=" + msgid + "] exists, No need to insert!");
			} else {
				PushDataServiceMsg pushDataServiceMsg = new PushDataServiceMsg();
				pushDataServiceMsg
						.setAppId(String.valueOf(pushDataPacket.getAppId()));
				pushDataServiceMsg.setPushDataPacket(pushDataPacket);
				LogUtil.logVerbose("--SinaPushService-insertMessage---");
				try {
					if (receiveHandler != null) {
						if (pushDataServiceMsg != null) {
							receiveHandler.insertMessage(pushDataServiceMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Wraps the raw downlink payload in WesyncData and broadcasts it with action code 10005. The
	 * action string ends in the app id from preferences, so only receivers registered for that id
	 * get it. Nothing is queued or stored.
	 */
	public final void handleWesyncPacket(WesyncMsgPacket packet) {
		LogUtil.logDebug("PUSH SERVICE---RECV A WESYNC PACKET---");
		WesyncData d = new WesyncData();
		d.setPayload(packet.getDownData());
		Intent intent = new Intent();
		intent.putExtra("action", 10005);

		intent.putExtra("KEY_MSG_WESYNC_DATA", d);
		intent.setAction("com.sina.push.msg.broadcast" + "." + preferenceUtil.getUid());
		sendBroadcast(intent);
		LogUtil.logDebug("Wesync packet: data=" + d.getPayload() + ", logid=" + packet.getLogId());
	}

	/**
	 * Returning null means clients cannot bind; the service is driven through start intents
	 * instead.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Built during field initialisation, so it posts to the looper of the thread that constructs
	 * the service; stopDelayed uses it.
	 */
	private Handler handler = new Handler();


	@Override
	public void onCreate() {
		context = getApplicationContext();
		preferenceUtil = PreferenceUtil.getInstance(context);
		logMgr = PushLogMgr.getInstance(context);
		LogUtil.setTag("1004");
		LogUtil.logInfo("SinaPushService.onCreate: [push="+preferenceUtil.isPushServiceEnabled()+",gdid="+preferenceUtil.getCachedId()+",appid="+preferenceUtil.getUid()+",aid="+preferenceUtil.getAid()+",uid="+preferenceUtil.getUidLong()+"]");
		logMgr.logMessage(String.valueOf(12),
				"SinaPushService.onCreate",
				String.valueOf(preferenceUtil.getUid()),
				String.valueOf(preferenceUtil.isPushServiceEnabled()),
				preferenceUtil.getAid());
		LogUtil.logInfo("初始化SinaPushService....");
		// Marks the service as running before any component starts; onDestroy writes false and 0
		// back.
		preferenceUtil.setPushServiceEnabled(true);
		preferenceUtil.setCanPush(1);
		packetProcessManager = new PushPacketProcessManager(this);

		// 注册语言更改 的广播
		langChangeReceiver = new LangChangeReceiver();
		registerReceiver(langChangeReceiver, new IntentFilter(
				Intent.ACTION_CONFIGURATION_CHANGED));

		// 注册收到显示dialog时，关闭本地dialog的广播
		showDialogReceiver = new ShowDialogBroadcastReceiver();
		registerReceiver(showDialogReceiver, new IntentFilter(
				"com.sina.showdialog.action." + preferenceUtil.getUid()));

		// 拉起自身代码
		alarmManager = new PushAlarmManager(SinaPushService.this);

		receiveHandler = new MessageReceiveHandler(this);
		receiveHandler.startDispatch();

		sendHandler = new MessageSendHandler(this);
		sendHandler.startDispatch();

		NetworkState.init(getApplicationContext());

		channelManager = new ChannelManager(this);

		startForeground(0, new Notification());
	}

	@Override
	public void onDestroy() {
		LogUtil.logInfo("onDestroy! appid=" + preferenceUtil.getUid());
		logMgr.logMessage(String.valueOf(13), preferenceUtil.getUid());

		if (langChangeReceiver != null) {
			unregisterReceiver(langChangeReceiver);
		}
		if (showDialogReceiver != null) {
			unregisterReceiver(showDialogReceiver);
		}
		try {
			// 注销定时拉起代码
			if (alarmManager != null) {
				alarmManager.unregisterReceiver();
				alarmManager.cancelAllAlarms();
			}
		} catch (Exception e) {
			LogUtil.logErrorWithThrowable("SinaPushService PushAlarmManager error",e);
			e.printStackTrace();
		}

		// Command 501 goes to the channel manager for shutdown. The field is then nulled, so any
		// later onStart call skips dispatching.
		if (channelManager != null) {
			Command shutdownCmd = new Command();
			shutdownCmd.setCmdCode(501);
			channelManager.dispatchCommand(shutdownCmd);
			channelManager = null;
		}

		if (receiveHandler != null) {
			receiveHandler.stopAndSave();
		}
		if (sendHandler != null) {
			sendHandler.stopDispatch();
		}
		// Cleared last, after every component has been stopped, mirroring onCreate.
		preferenceUtil.setPushServiceEnabled(false);
		preferenceUtil.setCanPush(0);
		super.onDestroy();
	}

	/**
	 * 根据命令类型，分发到通道管理或放入发送队列
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		// Each start intent is decoded into a Command. Codes 608 and 613 are queued on the send
		// handler as service messages, and every other code goes to the channel manager.
		Command command = new Command(intent);
		LogUtil.logInfo("SinaPushService onStart: "+ command.toString()+",time:"+System.currentTimeMillis());
		logMgr.logMessage("SinaPushService onStart: " + command.toString());
		if (command.getCmdCode() != 608 && command.getCmdCode() != 613) { // 对于上行同步请求来说，请求不会封装到SocketPackage里，不需要经过命令管理器
			if (channelManager != null) {
				channelManager.dispatchCommand(command);
			}
		} else {
			// Only app id "1004" with code 608 becomes an UploadServiceMsg. Code 613 for any app,
			// or 608 for any other app id, becomes a BusinessServiceMsg. Both carry the command's
			// byte array and the preference app id.
			if(!"1004".equals(preferenceUtil.getUid()) || command.getCmdCode() != 608){
				byte[] data = command.getByteArray();
				BusinessMessage businessMessage = new BusinessMessage(data);

				BusinessServiceMsg businessServiceMsg = new BusinessServiceMsg();
				businessServiceMsg.setAppId(preferenceUtil.getUid());
				businessServiceMsg.setBusinessMessage(businessMessage);
				if (sendHandler != null) {
					sendHandler.insertMessage(businessServiceMsg);
				}
				
			}else {
				byte[] data = command.getByteArray();
				// The id is "mpc", then the current time in whole seconds, then a random number
				// from 1000000 to 9999998 that always has seven digits. For example, 1234567890
				// seconds and nextInt returning 42 give "mpc12345678901000042".
				UploadMessage uploadMessage = new UploadMessage(
						data,
						"mpc"
								+ (int) (System.currentTimeMillis() / 1000)
								+ (new Random()
										.nextInt(8999999) + 1000000)); // 此处模拟产生一个rmsgId

				UploadServiceMsg uploadServiceMsg = new UploadServiceMsg();
				uploadServiceMsg.setAppId(preferenceUtil.getUid());
				uploadServiceMsg.setUploadMessage(uploadMessage);
				if (sendHandler != null) {
					sendHandler.insertMessage(uploadServiceMsg);
				}
			}
		} // 放到队列里
		super.onStart(intent, startId);
	}
}
