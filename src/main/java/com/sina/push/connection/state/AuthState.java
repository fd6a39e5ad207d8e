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
import com.sina.push.utils.PushLogMgr;

import java.io.IOException;

/**
 * Deprecated state. Each of the three caught failures hands the task back to its connection state
 * and returns 48.
 */
@Deprecated
public class AuthState implements IPushState {

	// no task, preferences or log manager are bound to this state, so the
	// calls below go through null receivers
	@Override
	public final int execute() {
		SocketManager socket = null;
		LogUtil.logInfo("PushTask.AuthState");
		try {
			socket = new SocketManager("", 0,
					((SocketPushTask) null).getPushService(),
					SocketPushTask.isProxyEnabled());

			AuthMessage authMessage = new AuthMessage(
					((PreferenceUtil) null).getAid(),
					((PreferenceUtil) null).getCachedId(),
					((PreferenceUtil) null).getCarrier(), "",
					Integer.parseInt(((PreferenceUtil) null).getChannelId()),
					"", 1, 0);

			BinMessage msg = socket.sendMessage(authMessage.toBinMessage());
			LogUtil.logDebug("socket->send: " + authMessage);

			socket.close();
			AuthPacket p = (AuthPacket) BinMessageParser
					.parsePacket(msg);
			LogUtil.logDebug("socket->recv: " + p);

			return ((SocketPushTask) null).handleAuthPacket(p);
		} catch (PushParseException e) {
			LogUtil.logError("AuthState: msg purse Error");
			((PushLogMgr) null)
					.logMessage(
							String.valueOf(14),
							AuthState.class.getName(),
							"request", e.getMessage());
			((SocketPushTask) null).setCurrentState(((SocketPushTask) null)
					.getConnectionState());
			return 48;
		} catch (IOException e) {
			((PushLogMgr) null).logException(e,
					"AuthState");
			((SocketPushTask) null).setCurrentState(((SocketPushTask) null)
					.getConnectionState());
			return 48;
		} catch (PushException e) {
			LogUtil.logError("PushException" + e.getMessage());
			((SocketPushTask) null).setCurrentState(((SocketPushTask) null)
					.getConnectionState());
			return 48;
		} finally {
			// Runs on every exit, including the returns in the catch blocks. socket is still null
			// if the SocketManager constructor threw.
			if (socket != null) {
				socket.close();
			}

		}

	}

}
