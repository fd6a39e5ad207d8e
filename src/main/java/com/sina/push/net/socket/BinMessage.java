package com.sina.push.net.socket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * One frame of the push socket protocol. A frame is a 7-byte header, then the body:
 * stream id (1 byte), message type (1 byte), serial number (1 byte), body length (4 bytes,
 * big-endian). Body fields are written by BinMessage.Builder and read by BinMessageParser.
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

	/**
	 * Writes the body of a BinMessage field by field. Integers are big-endian. Strings and byte
	 * blocks carry a length prefix: the top two bits of its first byte give the number of length bytes
	 * less one, the length being that byte's low six bits followed by the other length bytes.
	 */
	public static class Builder {

		private byte streamId;
		private byte messageId;
		private byte serialNo;
		private ByteArrayOutputStream body = new ByteArrayOutputStream();

		public Builder(byte streamId, byte messageId, byte serialNo) {
			this.streamId = streamId;
			this.messageId = messageId;
			this.serialNo = serialNo;
		}

		/** A null string is written as an empty one. */
		public final Builder writeString(String value) {
			byte[] bytes;
			try {
				bytes = value != null ? value.getBytes("UTF-8") : new byte[0];
			} catch (UnsupportedEncodingException e) {
				bytes = value.getBytes();
			}
			return writeBytes(bytes);
		}

		/** The low nBytes bytes of value, most significant first. */
		public final Builder writeInt(int value, int nBytes) {
			for (int i = nBytes - 1; i >= 0; i--) {
				body.write((value >>> (i * 8)) & 0xFF);
			}
			return this;
		}

		public final Builder writeLong(long value) {
			for (int i = 7; i >= 0; i--) {
				body.write((int) (value >>> (i * 8)) & 0xFF);
			}
			return this;
		}

		/** A length-prefixed block; null is written as an empty block. */
		public final Builder writeBytes(byte[] value) {
			if (value == null) {
				value = new byte[0];
			}
			int length = value.length;
			int extra;
			if (length < (1 << 6)) {
				extra = 0;
			} else if (length < (1 << 14)) {
				extra = 1;
			} else if (length < (1 << 22)) {
				extra = 2;
			} else {
				extra = 3;
			}
			body.write((extra << 6) | ((length >>> (extra * 8)) & 0x3F));
			for (int i = extra - 1; i >= 0; i--) {
				body.write((length >>> (i * 8)) & 0xFF);
			}
			body.write(value, 0, value.length);
			return this;
		}

		public final BinMessage build() {
			return new BinMessage(streamId, messageId, serialNo, body.toByteArray());
		}
	}
}
