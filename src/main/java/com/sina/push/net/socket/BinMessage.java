package com.sina.push.net.socket;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One frame of the push socket protocol. A frame is a 7-byte header, then the body:
 * stream id (1 byte), message type (1 byte), serial number (1 byte), body length (4 bytes,
 * big-endian). Body fields are written by BinMessage$Builder and read by BinMessageParser.
 */
public class BinMessage {

	public static final int HEADER_LENGTH = 7;

	private byte streamId;
	private byte messageId;
	private byte serialNo;
	private byte[] body;

	public BinMessage(byte streamId, byte messageId, byte serialNo, byte[] body) {
		this.streamId = streamId;
		this.messageId = messageId;
		this.serialNo = serialNo;
		this.body = body != null ? body : new byte[0];
	}

	/**
	 * Reads one whole frame; blocks until it has arrived. EOFException when the peer has closed.
	 */
	public static BinMessage read(DataInputStream in) throws IOException {
		byte[] header = new byte[HEADER_LENGTH];
		in.readFully(header);
		int length = ((header[3] & 0xFF) << 24) | ((header[4] & 0xFF) << 16)
				| ((header[5] & 0xFF) << 8) | (header[6] & 0xFF);
		if (length < 0) {
			throw new IOException("bad frame length: " + length);
		}
		byte[] body = new byte[length];
		in.readFully(body);
		return new BinMessage(header[0], header[1], header[2], body);
	}

	/** The frame as sent on the wire: header then body. */
	public final byte[] toBytes() {
		byte[] frame = new byte[HEADER_LENGTH + body.length];
		frame[0] = streamId;
		frame[1] = messageId;
		frame[2] = serialNo;
		frame[3] = (byte) (body.length >>> 24);
		frame[4] = (byte) (body.length >>> 16);
		frame[5] = (byte) (body.length >>> 8);
		frame[6] = (byte) body.length;
		System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
		return frame;
	}

	/** The message type, such as 13 for the auth result or 19 for a push message. */
	public final int getMessageId() {
		return messageId & 0xFF;
	}

	/** The stream id the frame was sent on. */
	public final int getPacketType() {
		return streamId & 0xFF;
	}

	public final int getSerialNo() {
		return serialNo & 0xFF;
	}

	public final byte[] getBody() {
		return body;
	}

	/** Length of the whole frame, header included. */
	public final int getLength() {
		return HEADER_LENGTH + body.length;
	}

	/** Length of the body alone. */
	public final int getSize() {
		return body.length;
	}

	@Override
	public String toString() {
		return "BinMessage [stream=" + getPacketType() + ", type=" + getMessageId() + ", serial="
				+ getSerialNo() + ", size=" + getSize() + "]";
	}
}
