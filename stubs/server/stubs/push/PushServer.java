package stubs.push;

import com.sina.push.net.socket.BinMessage;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the push server that com.sina.push connects to: the dispatcher
 * (gateway.push.example:4828 and the fixed 203.0.113.10:4828) and the gateway it hands out. Both
 * listen on 127.0.0.1 free ports and speak the BinMessage frames of com.sina.push.net.socket. Point
 * the client at it with the system property stub.push = address().
 *
 * Dispatcher: a connect frame (21) gets an auth reply (13) carrying the client's aid (a new one if
 * it has none) and this gateway's host and port. Gateway: a login (14) with an aid handed out here
 * gets result 0 (15), else 1; heartbeats (16) get the interval (17); click feedback (22) gets its
 * result (23). push() sends a message (19) to the logged-in clients. Every frame a client sends is
 * recorded with its decoded fields.
 */
public class PushServer implements Closeable {

	/** A frame received from a client, with its body fields decoded in wire order. */
	public static class Frame {
		public final int type;
		public final int stream;
		public final List<Object> fields;

		Frame(int type, int stream, List<Object> fields) {
			this.type = type;
			this.stream = stream;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return "Frame[type=" + type + ", stream=" + stream + ", fields=" + fields + "]";
		}
	}

	private final ServerSocket dispatcher;
	private final ServerSocket gateway;
	private final List<Frame> received = new ArrayList<Frame>();
	private final List<Client> loggedIn = new CopyOnWriteArrayList<Client>();
	private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();
	private final Set<String> aids = new HashSet<String>();
	private int nextAid = 1;
	private int serial = 0;
	private volatile int heartBeatSeconds = 270;
	private volatile boolean closed = false;
	private volatile boolean available = true;
	private int hungUp = 0;

	public PushServer() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		dispatcher = new ServerSocket(0, 50, loopback);
		gateway = new ServerSocket(0, 50, loopback);
		accept(dispatcher, false);
		accept(gateway, true);
	}

	/** "127.0.0.1:PORT" of the dispatcher, the value for the stub.push property. */
	public String address() {
		return "127.0.0.1:" + dispatcher.getLocalPort();
	}

	public int gatewayPort() {
		return gateway.getLocalPort();
	}

	/** Heartbeat interval, in seconds, that the next heartbeat replies carry. */
	public void setHeartBeatSeconds(int seconds) {
		heartBeatSeconds = seconds;
	}

	/** Sends a push message to every logged-in client; returns how many got it. */
	public int push(String msgId, String json, boolean feedback) throws IOException {
		BinMessage msg = new BinMessage.Builder((byte) 1, (byte) 19, nextSerial())
				.writeString(msgId).writeString(json).writeInt(feedback ? 1 : 0, 1).build();
		return sendToAll(msg);
	}

	/** Sends a server action (27) to every logged-in client. */
	public int action(int type, int value) throws IOException {
		return sendToAll(new BinMessage.Builder((byte) 1, (byte) 27, nextSerial())
				.writeInt(type, 2).writeInt(value, 2).build());
	}

	/** Tells every logged-in client to disconnect (20), reconnecting after retrySeconds (-1: never). */
	public int disconnect(int reason, int waitSeconds, int retrySeconds) throws IOException {
		return sendToAll(new BinMessage.Builder((byte) 1, (byte) 20, nextSerial())
				.writeInt(reason, 1).writeInt(waitSeconds, 2).writeInt(retrySeconds, 2).build());
	}

	/**
	 * An unavailable server drops its connections and hangs up each new one at once, as a server
	 * out of reach would fail its clients.
	 */
	public void setAvailable(boolean available) {
		this.available = available;
		if (!available) {
			for (Socket s : sockets) {
				closeQuietly(s);
			}
		}
	}

	/** Connections hung up while the server was unavailable. */
	public synchronized int hungUpCount() {
		return hungUp;
	}

	/** Number of clients logged in on the gateway now. */
	public int loggedInCount() {
		return loggedIn.size();
	}

	/** All frames received so far. */
	public synchronized List<Frame> received() {
		return new ArrayList<Frame>(received);
	}

	/** Waits for the count-th frame of the type; null if it does not come in time. */
	public synchronized Frame await(int type, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			int seen = 0;
			for (Frame f : received) {
				if (f.type == type && ++seen == count) {
					return f;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	public Frame await(int type, long timeoutMillis) throws InterruptedException {
		return await(type, 1, timeoutMillis);
	}

	@Override
	public void close() {
		closed = true;
		closeQuietly(dispatcher);
		closeQuietly(gateway);
		for (Socket s : sockets) {
			closeQuietly(s);
		}
	}

	private int sendToAll(BinMessage msg) throws IOException {
		int n = 0;
		for (Client c : loggedIn) {
			c.send(msg);
			n++;
		}
		return n;
	}

	private synchronized byte nextSerial() {
		return (byte) serial++;
	}

	private synchronized void record(Frame frame) {
		received.add(frame);
		notifyAll();
	}

	private synchronized void countHangUp() {
		hungUp++;
	}

	private synchronized String aidFor(String aid) {
		if (aid == null || aid.isEmpty() || !aids.contains(aid)) {
			aid = "stub-aid-" + nextAid++;
			aids.add(aid);
		}
		return aid;
	}

	private synchronized boolean knownAid(String aid) {
		return aids.contains(aid);
	}

	private void accept(final ServerSocket server, final boolean isGateway) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!closed) {
					try {
						Socket s = server.accept();
						if (!available) {
							closeQuietly(s);
							countHangUp();
							continue;
						}
						sockets.add(s);
						new Client(s, isGateway).start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, isGateway ? "stub-push-gateway" : "stub-push-dispatcher");
		t.setDaemon(true);
		t.start();
	}

	private class Client extends Thread {
		private final Socket socket;
		private final boolean isGateway;
		private final OutputStream out;

		Client(Socket socket, boolean isGateway) throws IOException {
			super("stub-push-client");
			setDaemon(true);
			this.socket = socket;
			this.isGateway = isGateway;
			this.out = socket.getOutputStream();
		}

		synchronized void send(BinMessage msg) throws IOException {
			out.write(msg.toBytes());
			out.flush();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				while (!closed) {
					BinMessage msg = BinMessage.read(in);
					Frame frame = decode(msg);
					record(frame);
					answer(frame);
				}
			} catch (IOException e) {
				// the client closed the connection
			} finally {
				loggedIn.remove(this);
				closeQuietly(socket);
			}
		}

		private void answer(Frame f) throws IOException {
			switch (f.type) {
			case 21:
				if (!isGateway) {
					String aid = aidFor((String) f.fields.get(0));
					send(new BinMessage.Builder((byte) 1, (byte) 13, nextSerial())
							.writeInt(0, 1).writeString(aid).writeInt(1, 1)
							.writeString("127.0.0.1").writeInt(gatewayPort(), 2).build());
				}
				break;
			case 14:
				if (isGateway) {
					boolean ok = knownAid((String) f.fields.get(2));
					send(new BinMessage.Builder((byte) 3, (byte) 15, nextSerial())
							.writeInt(ok ? 0 : 1, 1).build());
					if (ok) {
						loggedIn.add(this);
					}
				}
				break;
			case 16:
				send(new BinMessage.Builder((byte) 1, (byte) 17, nextSerial())
						.writeInt(heartBeatSeconds, 2).build());
				break;
			case 22:
				send(new BinMessage.Builder((byte) 1, (byte) 23, nextSerial())
						.writeString((String) f.fields.get(0)).writeInt(0, 1).build());
				break;
			default:
				break;
			}
		}
	}

	/** Decodes a client frame's body by its type, in the order the client writes it. */
	private static Frame decode(BinMessage msg) {
		Body b = new Body(msg.getBody());
		List<Object> fields = new ArrayList<Object>();
		switch (msg.getMessageId()) {
		case 21: // aid, gdid, user agent, appId, gsid, uid, token, master
			fields.add(b.string());
			fields.add(b.string());
			fields.add(b.string());
			fields.add(b.integer(2));
			fields.add(b.string());
			fields.add(b.longValue());
			fields.add(b.string());
			fields.add(b.integer(1));
			break;
		case 14: // gdid, appId, aid, master, app version (outside SAE)
			fields.add(b.string());
			fields.add(b.integer(2));
			fields.add(b.string());
			fields.add(b.integer(1));
			if (b.remaining() > 0) {
				fields.add(b.string());
			}
			break;
		case 16: // aid, appId
			fields.add(b.string());
			fields.add(b.integer(2));
			break;
		case 18: // msgId, aid
			fields.add(b.string());
			fields.add(b.string());
			break;
		case 22: // click: msgId, aid, time
		case 29: // delete: msgId, aid, time
			fields.add(b.string());
			fields.add(b.string());
			fields.add(b.integer(4));
			break;
		case 28: // action type, value, result
			fields.add(b.integer(2));
			fields.add(b.integer(2));
			fields.add(b.integer(2));
			break;
		case 25: // block, logId
			fields.add(b.bytes());
			fields.add(b.string());
			break;
		case 31: // business data
			fields.add(b.bytes());
			break;
		default:
			fields.add(msg.getBody());
			break;
		}
		return new Frame(msg.getMessageId(), msg.getPacketType(), fields);
	}

	/** Reads body fields as BinMessage.Builder writes them. */
	private static class Body {
		private final byte[] data;
		private int pos = 0;

		Body(byte[] data) {
			this.data = data;
		}

		int remaining() {
			return data.length - pos;
		}

		int integer(int n) {
			int v = 0;
			for (int i = 0; i < n; i++) {
				v = (v << 8) | (data[pos++] & 0xFF);
			}
			return v;
		}

		long longValue() {
			long v = 0;
			for (int i = 0; i < 8; i++) {
				v = (v << 8) | (data[pos++] & 0xFF);
			}
			return v;
		}

		byte[] bytes() {
			int extra = (data[pos] & 0xC0) >> 6;
			int length = data[pos++] & 0x3F;
			for (int i = 0; i < extra; i++) {
				length = (length << 8) | (data[pos++] & 0xFF);
			}
			byte[] v = new byte[length];
			System.arraycopy(data, pos, v, 0, length);
			pos += length;
			return v;
		}

		String string() {
			return new String(bytes(), StandardCharsets.UTF_8);
		}
	}

	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
