package com.sina.push.net.socket;

import com.sina.push.utils.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connection for the wesync data channel.
 */
public class WesyncSocketManager {

	private String host;
	private int port;
	private Socket socket;

	public WesyncSocketManager(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Opens the connection unless one is already open; failures are logged. */
	public final synchronized void connect() {
		if (socket != null && socket.isConnected() && !socket.isClosed()) {
			return;
		}
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 20000);
			socket.setKeepAlive(true);
		} catch (IOException e) {
			LogUtil.logErrorWithThrowable("WesyncSocketManager connect " + host + ":" + port, e);
		}
	}
}
