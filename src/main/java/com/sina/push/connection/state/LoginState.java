/*
 * Opens the task's long-lived socket and logs in. The new SocketManager is stored on the task,
 * where the data state later reads from it. A login message is sent, and the result in the reply
 * decides the next state. Result 0 switches to the data state, returns 0, and logs the event's
 * duration and byte counts. Any other result closes the socket, returns 33 and goes back to the
 * connection state. Exceptions also close the socket and return to the connection state, with 49
 * for an unknown host and 48 otherwise.
 */
package com.sina.push.connection.state;

import com.sina.push.connection.SocketPushTask;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.LoginNonSAEMessage;
import com.sina.push.message.LoginSAEMessage;
import com.sina.push.model.EventRecord;
import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;
import com.sina.push.parser.BinMessageParser;
import com.sina.push.response.LoginPacket;
import com.sina.push.response.Packet;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.SinaPushUtil;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Builds the socket from getGatewayHost() and getPort() and sends a login message.
 */
public class LoginState implements IPushState {

	private EventRecord eventRecord;
	private PreferenceUtil prefs;

	private SocketPushTask pushTask;
	
	public LoginState(SocketPushTask task) {
		super();
		pushTask = task;
		prefs = SocketPushTask.getPreferenceUtil();
		eventRecord = new EventRecord();
	}

	private void closeSocket() {
		if (pushTask.getSocketManager() != null) {
			pushTask.getSocketManager().close();
		}
	}

	@Override
	public final int execute() {

		LogUtil.logInfo("PushTask.LoginState");

		int state;

		eventRecord.setName(String.valueOf(5));
		long startTimeNs = System.nanoTime();

		try {

			// Unlike the local socket in the connection state, this one is kept on the task and
			// stays open after a successful login.
			pushTask
					.setSocketManager(new SocketManager(pushTask.getGatewayHost(), pushTask.getPort(),
							pushTask.getPushService(), SocketPushTask.isProxyEnabled()));

			String gwid = prefs.getGwid();
			String version = prefs.getAppVersion();

			LoginSAEMessage identity;
			// A LoginNonSAEMessage is assigned to a LoginSAEMessage variable, so it must be a
			// subtype. Only the variant used when isSAE is false carries the app version.
			if (SinaPushUtil.isSAE(pushTask.getPushService())) {
				// The stored channel id must parse as a decimal integer in both branches.
				identity = new LoginSAEMessage(gwid, Integer.parseInt(prefs
						.getChannelId()), prefs.getAid(), 0);
			} else {
				identity = new LoginNonSAEMessage(gwid, Integer.parseInt(prefs
						.getChannelId()), prefs.getAid(), 0, version);
			}
			LogUtil.logInfo("發出登錄消息::" + identity);

			BinMessage idenMsg = identity.toBinMessage();
			eventRecord.setUp(idenMsg.getLength());

			// sendMessage returns the reply, and its length is recorded as the down size before
			// parsing.
			BinMessage msg = pushTask.getSocketManager().sendMessage(
					idenMsg);
			eventRecord.setDown(msg.getLength());
			Packet p = BinMessageParser.parsePacket(msg);

			LogUtil.logDebug("接收登錄消息::" + msg);

			LoginPacket loginPacket = (LoginPacket) p;
			// Only a result of exactly 0 counts as success; any other value, e.g. 1, takes the 33
			// branch.
			if (loginPacket.getResult() == 0) {
				state = 0;
				pushTask.setCurrentState(pushTask
						.getDataState());

				long delta = System.nanoTime() - startTimeNs;
				// The nanosecond difference becomes milliseconds, so 40,000,000 ns logs as 40.
				eventRecord.setDuration(delta / 1000000L);
				pushTask.getLogMgr().logMessage(
						eventRecord.getName(),
						prefs.getAid(),
						PreferenceUtil.getInstance(pushTask.getPushService())
								.getNetStatus().toString(),
						String.valueOf(eventRecord.getDuration()),
						String.valueOf(eventRecord.getUp()),
						String.valueOf(eventRecord.getDown()));

			} else {
				state = 33;
				closeSocket();
				pushTask.setCurrentState(pushTask
						.getConnectionState());
			}

		} catch (UnknownHostException e) {
			closeSocket();
			pushTask.getLogMgr().logException(e, "LoginState");
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			state = 49;

		} catch (PushParseException e) {
			closeSocket();
			LogUtil.logErrorWithThrowable("LoginState: msg purse Error", e);
			pushTask.getLogMgr().logMessage(
					String.valueOf(14),
					LoginState.class.getName(), "request", e.getMessage());
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			state = 48;

		} catch (IOException e) {
			// An IOException also covers a failure inside the SocketManager constructor. In that
			// case setSocketManager was never called, so closeSocket acts on whatever socket the
			// task already held.
			closeSocket();
			LogUtil.logErrorWithThrowable("LoginState: io Error", e);
			pushTask.getLogMgr().logException(e, "LoginState");
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			state = 48;

		} catch (PushException e) {
			closeSocket();
			LogUtil.logErrorWithThrowable("LoginState: Data Error", e);
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			state = 48;
		}

		return state;
	}

}
