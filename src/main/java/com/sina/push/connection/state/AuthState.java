/*
 * Performs a one-shot authentication exchange and returns its outcome. It opens a SocketManager
 * with an empty host and port 0, sends an AuthMessage built from stored preferences, and parses
 * the reply as an AuthPacket. That packet goes to the task's handleAuthPacket, whose result
 * becomes the return value. A parse, I/O or push failure switches the task back to its connection
 * state and returns 48.
 */
package com.sina.push.connection.state;

import com.sina.push.connection.SocketPushTask;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.AuthMessage;
import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;
import com.sina.push.parser.BinMessageParser;
import com.sina.push.response.AuthPacket;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import java.io.IOException;

@Deprecated
public class AuthState implements IPushState {

	private SocketPushTask pushTask;
	private PreferenceUtil prefs;

	public AuthState(SocketPushTask task) {
		pushTask = task;
		prefs = SocketPushTask.getPreferenceUtil();
	}

	@Override
	public final int execute() {
		SocketManager socket = null;
		LogUtil.logInfo("PushTask.AuthState");
		try {
			// sendMessage both writes the request and returns the reply, so this single call
			// completes the whole exchange.
			socket = new SocketManager("", 0,
					pushTask.getPushService(),
					SocketPushTask.isProxyEnabled());

			AuthMessage authMessage = new AuthMessage(
					prefs.getAid(),
					prefs.getCachedId(),
					prefs.getClientUa(), "",
					Integer.parseInt(prefs.getChannelId()),
					"", 1, 0);

			BinMessage msg = socket.sendMessage(authMessage.toBinMessage());
			LogUtil.logDebug("socket->send: " + authMessage);

			socket.close();
			AuthPacket p = (AuthPacket) BinMessageParser
					.parsePacket(msg);
			LogUtil.logDebug("socket->recv: " + p);

			return pushTask.handleAuthPacket(p);
		} catch (PushParseException e) {
			LogUtil.logError("AuthState: msg purse Error");
			pushTask.getLogMgr()
					.logMessage(
							String.valueOf(14),
							AuthState.class.getName(),
							"request", e.getMessage());
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			return 48;
		} catch (IOException e) {
			pushTask.getLogMgr().logException(e,
					"AuthState");
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			return 48;
		} catch (PushException e) {
			LogUtil.logError("PushException" + e.getMessage());
			pushTask.setCurrentState(pushTask
					.getConnectionState());
			return 48;
		} finally {
			// The finally block closes the socket on every exit, including failures thrown before
			// the explicit close was reached.
			if (socket != null) {
				socket.close();
			}

		}

	}

}
