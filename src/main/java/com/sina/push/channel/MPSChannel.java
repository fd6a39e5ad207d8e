/*
 * Implements the MPS push channel on top of PushTaskManager, which owns the socket. start
 * registers a delete-notification receiver, two alarm actions, a repeating alarm 5 and a screen-on
 * receiver, then creates the task manager and opens the socket. stop reverses these steps and
 * drops the task manager. handleCommand accepts only channel code 0 and maps each command code to
 * a socket action, a heartbeat alarm update, a preference change or a message send. Running time
 * is measured from start and logged as event 19 when it lies between 1 s and 1 h.
 */
package com.sina.push.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.sina.push.connection.PushTaskManager;
import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.Command;
import com.sina.push.net.http.NetworkState;
import com.sina.push.receiver.ScreenMonitorReceiver;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;
import com.sina.push.utils.SinaPushUtil;

/**
 * 
 * 基于MPS协议实现的通道
 * 
 */
public class MPSChannel implements Channel {

	/**
	 * The paired flag makes unregistering happen at most once per registration, because Android
	 * throws when asked to unregister a receiver that is not registered.
	 */
	private MPSChannel.NotifyDeleteReceiver deleteReceiver;

	private boolean deleteReceiverRegistered = false;

	private BroadcastReceiver screenReceiver;

	private boolean screenReceiverRegistered = false;

	private SinaPushService service;

	/**
	 * Used by the inner receiver as well: the uid is the suffix of both the delete action and the
	 * extra key.
	 */
	PreferenceUtil preferences;

	private PushLogMgr logManager;

	private PushAlarmManager alarmManager;

	/**
	 * Created in start and set back to null in stop.
	 */
	PushTaskManager taskManager = null;

	/** 线程标志，为true时调试线程退出 */
	volatile boolean stopped = false;

	/**
	 * Set in start from System.nanoTime. stopTask and stop subtract it from the current time, so
	 * every report covers the whole span since start.
	 */
	private long startTimeNanos;

	MPSChannel(Context service) {

		this.service = (SinaPushService) service;

		this.preferences = this.service.getPreferenceUtil();

		this.logManager = this.service.getLogMgr();

		this.alarmManager = this.service.getAlarmManager();

	}

	/**
	 * 更新socket状态，并上报通道运行时长
	 */
	private void stopTask(boolean withRestart, boolean checkingConnection) {
		// The flags are passed through unchanged: 610 passes (true, true), while 602 and 605 pass
		// (false, false).
		if (taskManager != null) {
			taskManager.setSocketState(withRestart, checkingConnection);
		}
		long endTs = System.nanoTime();
		// Example: 5e9 ns elapsed gives 5000 ms, which lies inside (1000, 3600000) and is logged
		// as event 19. Spans of 0.5 s or of two hours are dropped.
		long duration = (endTs - this.startTimeNanos) / 1000000L;

		if (duration > 1000 && duration < 3600000L) {
			LogUtil.logInfo("MPS running, duration= " + duration + "ms");
			logManager.logMessage(String.valueOf(19),
					String.valueOf(duration));
		}
	}

	private class NotifyDeleteReceiver extends BroadcastReceiver {

		/**
		 * 通知被删除时上报删除反馈
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception is printed and swallowed, so onReceive always returns normally.
			try {

				LogUtil.logInfo("NotifyDeleteReceiver onReceive , action: "
						+ intent.getAction());

				String action = intent.getAction();

				// Matches the action registered in start; the message id extra uses the same uid
				// suffix.
				String deleteAction = "com.sina.notification.delete.action."
						+ preferences.getUid();

				if (deleteAction.equals(action)) {
					String msgID;
					LogUtil.logDebug("onReceive deleteAction:" + deleteAction);

					msgID = intent
							.getStringExtra("key.notification.data.from.sina.mps."
									+ preferences.getUid());

					LogUtil.logInfo("NotifyDeleteReceiver onReceive ,msgID: "
							+ msgID);
					// 不用gsid，用AID
					int reportFlag = (int) (System.currentTimeMillis() / 1000);

					// The report flag is the current time in whole seconds cast to int. For
					// example, 1234567 ms gives 1234.
					DeleteFeedBackMessage deleteMsg = new DeleteFeedBackMessage(
							msgID, preferences.getAid(), reportFlag);
					taskManager.sendDeleteFeedBack(deleteMsg);

					// 同步刷新计时器
					taskManager.getSocketPushTask().updateHeartBeatAlarm(SystemClock.elapsedRealtime());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Dumps the task status every 5 s until channel.stopped becomes true. Because the stop check
	 * follows the dump, one last dump runs after the stop. An interruption only skips that one
	 * sleep.
	 */
	private static class DebugThread extends Thread {

		private MPSChannel channel;

		@Override
		public void run() {
			while (true) {
				try {
					if (channel.taskManager != null) {
						channel.taskManager.dumpStatus();
					}
					if (channel.stopped) {
						break;
					}
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/** 初始化MPS 通道 */
	@Override
	public final void start() {

		LogUtil.logInfo("初始化MPS通道...");

		// Set before any setup step, so the reported durations include the setup itself.
		this.startTimeNanos = System.nanoTime();

		// 注册通知删除反馈接受广播
		this.deleteReceiver = new NotifyDeleteReceiver();
		IntentFilter deleteFilter = new IntentFilter();
		deleteFilter.addAction("com.sina.notification.delete.action."
				+ preferences.getUid());
		this.service.registerReceiver(deleteReceiver, deleteFilter);
		deleteReceiverRegistered = true;


		// 注册alarm广播
		this.alarmManager
				.registerReceiver("com.sina.heartbeat.action."
						+ preferences.getUid());
				
		this.alarmManager
				.registerReceiver("com.sina.pushtask.isruning.action."
						+ preferences.getUid());

		// 推送任务定时
		long firstTrigger = SystemClock.elapsedRealtime()
				+ 600000L;

		// Alarm 5 repeats every 600000 ms, which is 10 minutes, and first fires 10 minutes after
		// now on the elapsed-realtime clock. ChannelManager.findRunningRemote treats its presence
		// as a sign of a live channel.
		this.alarmManager
				.registerAlarm(5,
						600000L,
						firstTrigger);

		// 创建推送任务对象
		taskManager = new PushTaskManager(this.service);

		// 日志信息
		logManager.logMessage(String.valueOf(4),
				preferences.getUid(), preferences.getChannelId());

		LogUtil.logInfo("MPS通道缓存Gdid值:" + preferences.getCachedId());

		// 注册屏幕打开广播
		this.screenReceiver = new ScreenMonitorReceiver();
		IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		this.service.registerReceiver(screenReceiver, screenIntentFilter);
		this.screenReceiverRegistered = true;

		// The socket is started last, once the receivers, alarms and task manager are all in
		// place.
		taskManager.startSocket();
	}
	
	@Override
	public final void stop() {

		// 销毁线程推送任务
		if (taskManager != null) {
			// taskManager becomes null here, so commands handled after stop() find no task.
			taskManager.pauseSocket();
			taskManager = null;
		}

		if (this.deleteReceiver != null && deleteReceiverRegistered) {
			deleteReceiverRegistered = false;
			this.service.unregisterReceiver(this.deleteReceiver);
		}
		// 取消已注册的AlARM
		if (this.alarmManager != null) {
			this.alarmManager.cancelAllAlarms();
		}

		// 移除屏幕打开监听
		if (this.screenReceiver != null && screenReceiverRegistered) {
			screenReceiverRegistered = false;
			this.service.unregisterReceiver(this.screenReceiver);
		}

		// 统计时间
		long endTs = System.nanoTime();
		// Uses the same 1 s to 1 h window as stopTask. For example, a stop two hours after start
		// reports nothing.
		long duration = (endTs - this.startTimeNanos) / 1000000; // convert from
																	// nano to
																	// milli
		if (duration > 1000 && duration < 3600000L) { // > 1s && < 1hour
			LogUtil.logInfo("MPS quit, duration= " + duration + "ms");
			logManager.logMessage(String.valueOf(19),
					String.valueOf(duration));
		}

	}

	@Override
	public final void handleCommand(Command command) {
		if (command != null) {
			int cmdChannelCode = command.getChannelCode();

			LogUtil.logDebug("mpschannel.operate:cmdChannelCode="
					+ cmdChannelCode);

			boolean validChannel = true;

			// Only channel code 0 is served. Any other code, such as 1, is logged and the command
			// is ignored.
			int currentChannelType = 0;
			if (cmdChannelCode != currentChannelType) {
				validChannel = false;
				LogUtil.logError("cmdChannelCode invalid, current channel= "
						+ currentChannelType);
			}

			if (validChannel) {

				int cmdCode = command.getCmdCode();

				LogUtil.logDebug("mpschannel.operate:cmdCode=" + cmdCode);

				switch (cmdCode) {
				case 602:
					stopTask(false, false);
					break;
				// 智能心跳定时上报
				case 600: {

					// If a full interval has passed since the last heartbeat, the socket is
					// refreshed now and alarm 2 is re-armed. Otherwise alarm 2 is rescheduled for
					// lastActiveTs plus the interval.
					long heartBeatActiveInteval = taskManager.getSocketPushTask()
							.getHeartBeatInterval();

					LogUtil.logInfo("Alarm HB: interval "
							+ heartBeatActiveInteval);

					long lastActiveTs = taskManager.getSocketPushTask().getLastHeartBeatTime();
					LogUtil.logInfo("Alarm HB: lastActive " + lastActiveTs);

					long elapsedNow = SystemClock.elapsedRealtime();
					long wallClockNow = System.currentTimeMillis();
					LogUtil.logInfo("Alarm HB: current1 " + elapsedNow);
					LogUtil.logInfo("Alarm HB: current2 " + wallClockNow);

					long curElapsedRealTime = SystemClock.elapsedRealtime();
					LogUtil.logInfo("Alarm HB: curElapsedRealTime "
							+ curElapsedRealTime);

					LogUtil.logInfo("current-lastActive= "
							+ (curElapsedRealTime - lastActiveTs) + "ms");

					// Example: lastActiveTs 100000, interval 270000 and now 400000 give 370000 <=
					// 400000, so a heartbeat is sent. With now at 300000 the alarm is instead
					// delayed by 70000 ms.
					if ((lastActiveTs + heartBeatActiveInteval <= curElapsedRealTime)) {
						// 距上次活跃已超过心跳间隔
						if (taskManager != null) {//当前有push任务在运行

							LogUtil.logInfo("Alarm HB: sent!");

							taskManager.refreshSocket();

							logManager.logEvent("Alarm HB: sent!");

							// 再设置定时
							this.alarmManager
									.cancelAlarm(2);

							// 若无HEARTBEAT定时，则加入
							if (!this.alarmManager
									.containsAlarm(2)) {

								// Alarm 2 was cancelled just above, so when the cancel removed it,
								// it is re-armed here with its first trigger one full interval
								// after now.
								long heartBeatFirstTrigger = SystemClock
										.elapsedRealtime()
										+ heartBeatActiveInteval;

								this.alarmManager.registerAlarm(
										2,
										heartBeatActiveInteval,
										heartBeatFirstTrigger);

								LogUtil.logInfo("no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:"
										+ heartBeatActiveInteval);

							} 
							
						}
					} else {// 设置一个delayed定时
						this.alarmManager
								.cancelAlarm(2);
						// The trigger is on the elapsed-realtime clock, the same clock
						// lastActiveTs is compared against above.
						long heartBeatNextTrigger = lastActiveTs
								+ heartBeatActiveInteval;
						this.alarmManager
								.registerAlarm(
										2,
										heartBeatActiveInteval,
										heartBeatNextTrigger);

						logManager
								.logEvent("Alarm HB: delayed "
										+ (heartBeatNextTrigger - curElapsedRealTime)
										+ "ms");

						LogUtil.logInfo("Alarm HB: delayed "
								+ (heartBeatNextTrigger - curElapsedRealTime)
								+ "ms");
					}

					// socket 保持在线的时长上报
					long lastDataTime = taskManager.getSocketPushTask()
							.getLastDataTime();
					long currentOnTime = System.nanoTime();
					// lastDataTime must be a System.nanoTime() value. Only spans between 269 s
					// and 1 hour are reported, as event 15 with the network status, and only then
					// does counting restart. Shorter spans keep accumulating.
					long currentStayOnlineTime = (currentOnTime - lastDataTime) / 1000000L;

					// Example: 300 s since lastDataTime gives 300000 ms, which is reported and
					// resets the base. 200 s gives 200000 ms and leaves the base unchanged.
					if (currentStayOnlineTime > 269000L
                            && currentStayOnlineTime < 3600000L
							) {

						LogUtil.logDebug("socket keep online, duration= "
								+ currentStayOnlineTime + "ms");

						logManager.logMessage(String
								.valueOf(15),
								PreferenceUtil.getInstance(this.service)
										.getNetStatus().toString(), String
										.valueOf(currentStayOnlineTime));

						// 计数起始点重置
						taskManager.getSocketPushTask()
								.setLastDataTime(currentOnTime);
					}

				}
					break;
				case 601:
					LogUtil.logInfo("短连接暂不支持");
					break;
				case 604: {
					try {
						String params = command.getParam();
						// parseBoolean returns true only for "true" in any letter case. Null or
						// any other text gives false.
						boolean loggable = Boolean.parseBoolean(params);
						preferences.setNormalLoggable(loggable);
					} catch (Exception e) {

					}

				}
					break;
				case 605: {

					stopTask(false, false);

				}
					break;
				case 603: {

					String[] gsidParams = command.getParams();
					LogUtil.logDebug("mpschannel.operate:cmdParams="
							+ SinaPushUtil.arrayToString(gsidParams));
					// The order here is gsid first, then the new uid, which is the reverse of
					// positions 4 and 5 in the six-parameter init. The socket is reconnected even
					// when the parameter count is rejected.
					if (gsidParams != null && gsidParams.length == 2) {
						preferences.setGsid(gsidParams[0]);
						preferences.setUidNew(gsidParams[1]);
					}

					if (taskManager != null) {
						taskManager.reconnectSocket();
					}

				}
					break;
				case 607:

					LogUtil.logInfo("MPSChannel CMD_CHANGE_PROXY_ACTION");

					String proxyParam = command.getParam();
					boolean useProxy = false;
					// Only "1" turns the socket proxy on. Null or any other value turns it off.
					if ("1".equals(proxyParam)) {
						useProxy = true;
					}
					taskManager.setSocketProxy(useProxy);

					break;
				case 608: {
					// The extra must be an UploadMessage. Any other type throws ClassCastException
					// out of handleCommand.
					UploadMessage uploadMessage = (UploadMessage) command
							.getExtra();
					taskManager.sendUpload(uploadMessage);

					LogUtil.logInfo("Wesync上传数据:" + uploadMessage);
				}

					break;
				case 610:
					LogUtil.logInfo("MPSChannel CMD_CHANNEL_CONNECTED!");
					stopTask(true, true);

					break;
				case 611:
					LogUtil.logInfo("MPSChannel CMD_CHANNEL_STATE!");
					if (taskManager != null) {

						// The answer is written back into the command itself: "1" when the state
						// is 1, otherwise "0". The caller reads the param after handleCommand
						// returns. With no task manager the param is left as it was.
						int stateFlag = taskManager.getConnectionState();

						if (stateFlag == 1) {
							command.setParam("1");
						} else {
							command.setParam("0");
						}

					}
					break;
				case 612:
					LogUtil.logInfo("MPSChannel CMD_CHANNEL_HB");
					try {
						String params = command.getParam();
						// Same parsing rule as 604: only "true", ignoring case, enables the
						// heartbeat.
						boolean heartbeatEnabled = Boolean.parseBoolean(params);
						if (taskManager != null) {
							taskManager.setHeartBeatEnabled(heartbeatEnabled);
						}
					} catch (Exception e) {

					}

					break;
				case 613:

					LogUtil.logInfo("MPSChannel CMD_SEND_BUSINESS_DATA");

					// As with 608, the extra must be of the cast type.
					BusinessMessage message = (BusinessMessage) command
							.getExtra();

					taskManager.sendBusinessMessage(message);

					break;
				case 606:

					String clickId = command.getParam();

					// Same seconds-since-epoch flag as the delete feedback.
					int reportFlag = (int) (System.currentTimeMillis() / 1000);

					ClickFeedBackMessage clickFeedBackMessage = new ClickFeedBackMessage(
							clickId, preferences.getAid(), reportFlag);

					this.taskManager.sendClickFeedBack(clickFeedBackMessage);
					LogUtil.logInfo("已经发送点击反馈");

					break;
				default:

					// Any other code restarts the socket through stopTask(true, false), but only
					// when the network status is known. With UNKNOW nothing happens.
					if (PreferenceUtil.getInstance(this.service).getNetStatus() != NetworkState.NetStatus.UNKNOW) {
						stopTask(true, false);
					}

					break;
				}
			}

		}

	}

}
