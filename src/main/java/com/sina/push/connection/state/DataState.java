/*
 * Runs the long-lived read loop on the socket the task holds. On channel 1004 it first broadcasts
 * an ActionResult. It then sends a heartbeat and arms alarm 2 with the task's heartbeat interval.
 * After that it reads and parses packets one at a time until a disconnect packet or an exception
 * ends the loop. Heartbeat, push, click-feedback result and action packets, plus sync packets on
 * channel 1004, each get their own handling; acknowledgments are written back on the same socket.
 * Every exit runs the finally block, which cancels the heartbeat alarm and timer, closes the
 * socket, arms alarm 5 to repeat every 600000 ms, and may log the offline duration.
 */
package com.sina.push.connection.state;

import android.content.Intent;
import android.os.SystemClock;

import com.sina.push.connection.PushTaskManager;
import com.sina.push.connection.SocketPushTask;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ActionFeedbackMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.PushFeedBackMessage;
import com.sina.push.model.ActionResult;
import com.sina.push.model.ControlInfo;
import com.sina.push.net.socket.BinMessage;
import com.sina.push.parser.BinMessageParser;
import com.sina.push.response.ActionPacket;
import com.sina.push.response.ClickMsgPacket;
import com.sina.push.response.DisconnectPacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.response.Packet;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;

import java.io.IOException;

public class DataState implements IPushState {

	private SocketPushTask pushTask;
	private PushAlarmManager alarmMgr;
	private PushTaskManager taskManager;
	private PreferenceUtil prefs;
	private PushLogMgr logMgr;

	public DataState(SocketPushTask task) {
		pushTask = task;
		taskManager = task.getTaskManager();
		prefs = SocketPushTask.getPreferenceUtil();
		logMgr = task.getLogMgr();
		alarmMgr = task.getPushService().getAlarmManager();
	}

	/**
	 * Sleeps closeWait seconds, closes the socket, then returns 64 if reconnectWait is -1. Otherwise
	 * it sleeps reconnectWait more seconds and returns 0. Both paths switch to the connection state;
	 * wait 5 and retry 30 block for about 35 seconds. Interrupts propagate to execute.
	 */
	private int handleDisconnect(Packet p) throws InterruptedException {
		DisconnectPacket dcp = ((DisconnectPacket) p);
		int state = 0;
		int closeWait = dcp.getCloseWait();
		int reconnectWait = dcp.getReconnectWait();
		try {
			// Both waits are given in seconds and multiplied by 1000 for Thread.sleep, so a
			// closeWait of 3 sleeps 3000 ms.
			Thread.sleep(closeWait * 1000);
			pushTask.getSocketManager().close();
			// Alarm 2 is the one execute registers with the heartbeat interval; cancelling it here
			// keeps it from firing while the socket is closed.
			alarmMgr.cancelAlarm(2);
			logMgr.logMessage(
					String.valueOf(18),
					String.valueOf(dcp.getReason()),
					String.valueOf(dcp.getCloseWait()),
					String.valueOf(dcp.getReconnectWait()));
			if (-1 == reconnectWait) {
				pushTask
						.setCurrentState(pushTask.getConnectionState());
				state = 64;
			} else {
				Thread.sleep(reconnectWait * 1000);
				pushTask
						.setCurrentState(pushTask.getConnectionState());
			}
		} catch (InterruptedException e) {
			throw e;
		}
		return state;

	}

	/**
	 * Called from several catch paths and from finally, so it guards against a task that holds no
	 * socket.
	 */
	private void disconnectSocket() {
		if (pushTask.getSocketManager() != null) {
			pushTask.getSocketManager().close();
		}
	}

	@Override
	public final int execute() {

		LogUtil.logInfo("PushTask.DataState");

		int state = 1;

		// Each entry into this state on channel 1004 broadcasts to that channel. The
		// switching-user flag is cleared here, so only the first entry after a user switch reports
		// SwitchUser; later entries report openChannel.
		if ("1004".equals(prefs
				.getChannelId())) {
			ActionResult result = new ActionResult();
			if (pushTask.isSwitchingUser()) {
				result.setAction("SwitchUser");
				pushTask.setSwitchingUser(false);
			} else {
				result.setAction("openChannel");
			}
			result.setResultCode(1);
			Intent intent = new Intent();
			intent.putExtra("action",
					10008);
			intent.putExtra("KEY_MSG_ACTION_SWITCH_CHANNEL", result);
			intent.setAction("com.sina.push.msg.broadcast."
					+ prefs.getChannelId());
			pushTask.getPushService().sendBroadcast(intent);
		}

		logMgr.logMessage(String.valueOf(6),
				PreferenceUtil.getInstance(pushTask.getPushService())
						.getNetStatus().toString());

		try {

			// The heartbeat is sent before the alarm is armed, and the alarm first fires one
			// interval after the current elapsedRealtime. Alarm 5 is cancelled while this state
			// runs, and the finally block arms it again on exit.
			pushTask.sendHeartBeat();
			long now = SystemClock.elapsedRealtime();
			long interval = pushTask.getHeartBeatInterval();
			pushTask.updateHeartBeatAlarm(now);
			alarmMgr.registerAlarm(2,
					interval, now + interval);
			alarmMgr.cancelAlarm(5);

			// The finally block subtracts this nanoTime value from the exit time to get the
			// offline duration.
			pushTask.setLastDataTime(System.nanoTime());

			//ACK for the push msg,which already receive by client
			BinMessage ack = null;

			// The loop has no normal exit: it ends only by returning after a disconnect packet or
			// through one of the catch blocks below.
			while (true) {
				LogUtil.logInfo("循环读取长连接数据并进行解析");

				BinMessage msg = pushTask.getSocketManager()
						.readMessage();

				Packet p = BinMessageParser.parsePacket(msg);
				LogUtil.logInfo("接收到數據包::" + p);
				String nlog = "push://" + pushTask.getGatewayHost()
						+ "/" + msg.getLength();
				LogUtil.logInfo("记录push数据-->" + nlog);
				logMgr.logUrl(nlog);

				if (p instanceof HeartBeatPacket) {
					LogUtil.logVerbose("PushTask.DataState.receiveHeartBeat");
					pushTask.updateHeartBeatAlarm(SystemClock
							.elapsedRealtime());
					if (null != pushTask) {
						pushTask.handleHeartBeatPacket(((HeartBeatPacket) p));
					}
				} else if (p instanceof PushMsgPacket) {
					PushMsgPacket pmp = (PushMsgPacket) p;
					pushTask.getPushService().handlePushMsg(pmp);
					// A feedback value of 1 requests an acknowledgment carrying the message id and
					// aid. An IOException while writing it leaves the loop through the outer
					// IOException handler.
					if (1 == pmp.getFeedBack()) {
						PushFeedBackMessage pfm = new PushFeedBackMessage(
								String.valueOf(pmp.getMsgId()),
								prefs.getAid());
						try {
							ack = pfm.toBinMessage();
							pushTask.getSocketManager()
									.writeMessage(ack);
							LogUtil.logDebug("socket->send: " + pfm);

							if (p != null) {
								logMgr.logMessage(
										String.valueOf(7),
										pmp.getMsgId(),
										prefs.getAid(),
										String.valueOf(ack.getLength()),
										String.valueOf(p.getRawLength()));

							}
						} catch (IOException e) {
							throw e;
						}
					}
					// A push packet refreshes the heartbeat alarm time just as a heartbeat packet
					// does.
					pushTask.updateHeartBeatAlarm(SystemClock
							.elapsedRealtime());
				} else if (p instanceof DisconnectPacket) {
					LogUtil.logInfo("接收离线包！");
					// The value from handleDisconnect is what execute returns, but the finally
					// block still runs and arms alarm 5 before the return completes.
					return handleDisconnect(p);
				} else if (p instanceof ClickMsgPacket) {
					ClickMsgPacket cmp = (ClickMsgPacket) p;
					LogUtil.logDebug("ClickFeedBack received result : "
							+ cmp.getResult());
					// Result 0 drops the stored feedback for that message id. Result 1 removes it
					// and resends it through sendClickFeedBack. Unknown ids and any other result
					// values are ignored.
					if (cmp.getResult() == 0) {
						if (pushTask.getFeedBackMessages().containsKey(
								cmp.getMsgId())) {
							pushTask.getFeedBackMessages().remove(
									cmp.getMsgId());// 发送成功，移除msgid
							LogUtil.logDebug("ClickFeedBack received result = 0 and remove msgid from hashMap. ");
						}
					} else if (cmp.getResult() == 1) {
						// 重发点击反馈
						if (pushTask.getFeedBackMessages().containsKey(
								cmp.getMsgId())) {// check
							// msgid
							// 是否存在
							ClickFeedBackMessage cfm = (ClickFeedBackMessage) pushTask.getFeedBackMessages().get(
									cmp.getMsgId());
							pushTask
									.getFeedBackMessages()
									.remove(
											cmp.getMsgId());// 移除msgid

							pushTask
									.sendClickFeedBack(cfm);
						}
					}
				} else if (p instanceof ActionPacket) {
					ActionPacket ap = (ActionPacket) p;
					// Types up to 100 are handled locally, and only type 1, which sets the
					// command-loggable flag, triggers an action. Types above 100 are broadcast to
					// the channel with action 10004 and a ControlInfo.
					if (ap.getType() <= 100) {
						if (ap.getType() == 1) {
							int newLoggableFlag = ap.getValue();
							// update loggable flag
							prefs.setCommandLoggable(newLoggableFlag);
							// after update : check the new flag
							int realLoggableFlag = prefs
									.getCommandLoggable();

							LogUtil.logVerbose("setCommandLoggableFlag Result = "
									+ realLoggableFlag);

							// The flag is read back after writing: result is 0 when the read-back
							// value matches, 1 otherwise. For example, requesting 2 and reading 2
							// acknowledges with 0.
							int result = 1;
							if (newLoggableFlag == realLoggableFlag) {
								result = 0;
							} // else : update failed;

							ActionFeedbackMessage afm = new ActionFeedbackMessage(
									ap.getType(), newLoggableFlag, result);

							try {
								ack = afm.toBinMessage();
								pushTask.getSocketManager()
										.writeMessage(ack);
								LogUtil.logDebug("socket->send: " + afm);

								logMgr.logMessage(
										String.valueOf(16),
										"ActionMessage",
										String.valueOf(ack),
										String.valueOf(ap
												.getRawLength()));
							} catch (IOException e) {
								throw e;
							}
						}

					} else {
						LogUtil.logDebug("控制指令大于100，透传给客户端处理");
						ControlInfo controlInfo = new ControlInfo();
						controlInfo.setType(ap.getType());
						controlInfo.setValue(ap.getValue());
						Intent intent = new Intent();
						intent.putExtra("action",
								10004);
						intent.putExtra("KEY_MSG_COMMAND_INFO",
								controlInfo);
						intent.setAction("com.sina.push.msg.broadcast."
								+ prefs.getChannelId());
						pushTask.getPushService()
								.sendBroadcast(intent);
					}
				} else if ((p instanceof WesyncMsgPacket)
						&& "1004".equals(prefs
								.getChannelId())) {
					WesyncMsgPacket wp = (WesyncMsgPacket) p;
					taskManager
							.getService().handleWesyncPacket(
									wp);
				}

			}
		} catch (InterruptedException e) {
			disconnectSocket();
			logMgr.logMessage(
					String.valueOf(14),
					DataState.class.getName(), "request", e.getMessage());
			pushTask.setCurrentState(pushTask.getConnectionState());

		} catch (PushParseException e) {
			LogUtil.logErrorWithThrowable("DataState: msg purse Error", e);
			logMgr.logMessage(
					String.valueOf(14),
					DataState.class.getName(), "request", e.getMessage());
			state = 80;

		} catch (IOException e) {
			disconnectSocket();
			LogUtil.logErrorWithThrowable("DataState IOExcption : ", e);
			logMgr.logException(e, "DataState");
			pushTask.setCurrentState(pushTask.getConnectionState());
			state = 48;

		} catch (PushException e) {
			disconnectSocket();
			LogUtil.logErrorWithThrowable("DataState PushExcption : ", e);
			pushTask.setCurrentState(pushTask.getConnectionState());
			state = 48;

		} finally {
			// Runs on every exit from execute, including the return after a disconnect packet.
			alarmMgr.cancelAlarm(2);
			pushTask.cancelHeartBeatTimer();
			disconnectSocket();
			long firstTrigger = SystemClock.elapsedRealtime()
					+ 600000L;
			alarmMgr.registerAlarm(5, 600000L, firstTrigger);

			// The offline time in milliseconds is logged only when strictly between 1000 and
			// 3600000. For example, a lastDataTime 5,000,000,000 ns before now gives 5000 and is
			// logged.
			long offlineTime = (System.nanoTime() - pushTask.getLastDataTime()) / 1000000L;
			if (offlineTime > 1000L && offlineTime < 3600000L) {
				LogUtil.logInfo("socket offline, duration= " + offlineTime + "ms");
				logMgr.logMessage(String.valueOf(15),
					PreferenceUtil.getInstance(pushTask.getPushService())
						.getNetStatus().toString(),
					String.valueOf(offlineTime));
			}
		}
		return state;

	}

}
