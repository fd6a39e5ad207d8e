package com.sina.push.net.socket;

import android.text.TextUtils;

import com.sina.push.exception.PushException;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * One TCP connection to the push dispatcher or gateway, carrying BinMessage frames. With the
 * proxy flag the connection goes through the device's proxy as SOCKS.
 */
public class SocketManager {

	/** Stream id of the data frames; login frames use stream 3 and the version frame 0. */
	public static final int MAJOR_STREAM_ID = 1;

	/** Serial number of the next frame; each message takes one and the byte cast wraps it. */
	public static int SERIAL_NO = 0;

	private static final int CONNECT_TIMEOUT = 20000;

	private Socket socket;
	private DataInputStream in;
	private OutputStream out;
	private volatile boolean closed = false;

	public SocketManager(String host, int port, SinaPushService service, boolean proxy)
			throws IOException, PushException {
		if (TextUtils.isEmpty(host) || port <= 0) {
			throw new PushException("no host to connect: " + host + ":" + port);
		}
		if (proxy) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int proxyPort = android.net.Proxy.getDefaultPort();
			if (TextUtils.isEmpty(proxyHost) || proxyPort <= 0) {
				throw new PushException("socket proxy wanted but none is set");
			}
			socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort)));
		} else {
			socket = new Socket();
		}
		LogUtil.logInfo("SocketManager connect " + host + ":" + port + (proxy ? " by proxy" : ""));
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			socket.setKeepAlive(true);
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = socket.getOutputStream();
		} catch (IOException e) {
			close();
			throw e;
		}
	}

	/** Writes one frame and waits for the frame that answers it. */
	public final BinMessage sendMessage(BinMessage message) throws IOException {
		writeMessage(message);
		return readMessage();
	}

	/**
	 * Blocks for the next frame. Fails with IOException once close() has run, also from another
	 * thread.
	 */
	public final BinMessage readMessage() throws IOException {
		if (closed) {
			throw new IOException("socket closed");
		}
		return BinMessage.read(in);
	}

	public final void writeMessage(BinMessage message) throws IOException {
		if (closed) {
			throw new IOException("socket closed");
		}
		synchronized (this) {
			out.write(message.toBytes());
			out.flush();
		}
	}

	public final void send(BinMessage message) throws IOException {
		writeMessage(message);
	}

	/** Safe to call more than once and from any thread. */
	public final void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			LogUtil.logError("SocketManager close: " + e.getMessage());
		}
	}
}
