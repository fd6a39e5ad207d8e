/*
 * Opens a connection to one of several hosts and requests the gateway connection. Each entry of
 * hosts is tried in turn until a socket opens. A ConnectMessage built from stored preferences is
 * then sent, and the reply is expected to be an AuthPacket. That packet goes to the task's
 * handleAuthPacket, whose return value is the result, and the duration and up/down byte counts are
 * logged from an EventRecord. Any other packet returns 49, and parse, I/O or push failures return
 * 48. Both of those paths set the task back to its connection state.
 */
package com.sina.push.connection.state;

import com.sina.push.connection.SocketPushTask;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ConnectMessage;
import com.sina.push.model.EventRecord;
import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;
import com.sina.push.parser.BinMessageParser;
import com.sina.push.response.AuthPacket;
import com.sina.push.response.Packet;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;
import com.sina.push.utils.SinaPushUtil;

import java.io.IOException;
import java.util.Arrays;

public class ConnectionState implements IPushState {
	private int retryCount = 3;
	private String[] hosts = { "gateway.push.example",
			"gateway.push.example", "gateway.push.example" };
	private int port = 4828;

	private EventRecord eventRecord;
	private SocketPushTask pushTask;
	private PushLogMgr logMgr;
	private PreferenceUtil prefs;

	public ConnectionState(SocketPushTask task) {
		pushTask = task;
		prefs = SocketPushTask.getPreferenceUtil();
		logMgr = task.getLogMgr();
		// retryCount is tied to hosts.length, so the loop in execute makes exactly one attempt per
		// host; the replacement list set under isSAE also has three entries, so the count stays
		// valid.
		retryCount = hosts.length;
		eventRecord = new EventRecord();
	}

	private static void closeManager(SocketManager socket) {
		if (socket != null) {
			socket.close();
		}
	}

	@Override
	public final int execute() {
		SocketManager socket = null;
		LogUtil.logInfo("PushTask.ConnectionState");
		eventRecord.setName("3");
		int state;
		long startTimeNs = System.nanoTime();

		// hosts and port are fields, so once isSAE holds, the replacement list also applies to
		// every later call on this instance.
		if (SinaPushUtil.isSAE(pushTask.getPushService())) {
			hosts = new String[] { "203.0.113.10", "203.0.113.10",
					"203.0.113.10" };
			port = 4828;
		}

		LogUtil.logInfo("mConnDNS:" + Arrays.toString(hosts));
		LogUtil.logInfo("mConnPort:" + port);
		for (int i = 0; i < retryCount; i++) {
			try {
				// The system property stub.push ("127.0.0.1:PORT") sends every dispatcher host to
				// the push server stand-in.
				String stub = System.getProperty("stub.push");
				socket = new SocketManager(stub != null ? stub.substring(0, stub.lastIndexOf(':')) : hosts[i],
						stub != null ? Integer.parseInt(stub.substring(stub.lastIndexOf(':') + 1)) : port,
						pushTask.getPushService(),
						SocketPushTask.isProxyEnabled());
				// no exception means that socket has been created successfully
				break;
			} catch (IOException e) {
				LogUtil.logError("Conn IOException:" + e.getMessage());
				logMgr.logException(e, "ConnectionState");
				// Only a failure on the last host returns 48; earlier failures fall through to try
				// the next index.
				if (i >= retryCount - 1) {
					LogUtil.logErrorWithThrowable("ConnectionState: io Error",
							e);
					return 48;
				}
			} catch (PushException e) {
				LogUtil.logError("Conn IOException:" + e.getMessage());
				if (i >= retryCount - 1) {
					LogUtil.logErrorWithThrowable("ConnectionState: Data Error",
							e);
					return 48;
				}
			}
		}

		// Reached only after some attempt opened a socket, since a failure on the final attempt
		// returns from inside the loop.
		try {
			String gwid = prefs.getGwid();
			String channelId = prefs.getChannelId();
			ConnectMessage conn = new ConnectMessage(
					prefs.getAid(), gwid,
					prefs.getClientUa(),
					Integer.parseInt(channelId),
					prefs.getGsid(),
					prefs.getUidLong(), "", 0);

			BinMessage connMsg = conn.toBinMessage();
			// The request and reply lengths become the up and down sizes logged for this event.
			eventRecord.setUp(connMsg.getLength());
			LogUtil.logInfo("发送连接信息::" + conn);

			BinMessage msg = socket.sendMessage(connMsg);
			// The socket is local and closed straight after the reply, so this state leaves no
			// open connection for later states.
			socket.close();

			eventRecord.setDown(msg.getLength());
			Packet p = BinMessageParser.parsePacket(msg);
			LogUtil.logInfo("接收到连接信息::" + p);

			if (p instanceof AuthPacket) {
				state = pushTask.handleAuthPacket((AuthPacket) p);
				// The duration is converted from nanoseconds to milliseconds, e.g. 2,500,000,000
				// ns logs as 2500. It is only measured on the AuthPacket path.
				long delta = System.nanoTime() - startTimeNs;
				eventRecord.setDuration(delta / 1000000L);
				logMgr.logMessage(eventRecord.getName(), prefs.getAid(),
						PreferenceUtil.getInstance(pushTask.getPushService()).getNetStatus()
								.toString(),
						String.valueOf(eventRecord.getDuration()),
						String.valueOf(eventRecord.getUp()),
						String.valueOf(eventRecord.getDown()));
			} else {
				// A reply of any other packet type returns 49, which differs from the 48 used by
				// the exception paths.
				closeManager(socket);
				pushTask.setCurrentState(pushTask.getConnectionState());
				state = 49;
			}

		} catch (PushParseException e) {
			closeManager(socket);
			LogUtil.logErrorWithThrowable("CoonnetionState: msg purse Error", e);
			logMgr.logMessage(
					String.valueOf(14),
					ConnectionState.class.getName(), "request", e.getMessage());
			pushTask.setCurrentState(pushTask.getConnectionState());
			state = 48;
		} catch (IOException e) {
			closeManager(socket);
			LogUtil.logErrorWithThrowable("CoonnetionState: io Error:", e);
			logMgr.logException(e, "ConnectionState");
			pushTask.setCurrentState(pushTask.getConnectionState());
			state = 48;
		} catch (PushException e) {
			closeManager(socket);
			LogUtil.logErrorWithThrowable("ConnetionState: Data Error:", e);
			pushTask.setCurrentState(pushTask.getConnectionState());
			state = 48;
		}

		return state;

	}
}
