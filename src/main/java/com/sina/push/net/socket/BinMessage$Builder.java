package com.sina.push.net.socket;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Writes the body of a BinMessage field by field. Integers are big-endian. Strings and byte
 * blocks carry a length prefix: the top two bits of its first byte give the number of length bytes
 * less one, the length being that byte's low six bits followed by the other length bytes.
 */
public class BinMessage$Builder {

	private byte streamId;
	private byte messageId;
	private byte serialNo;
	private ByteArrayOutputStream body = new ByteArrayOutputStream();

	public BinMessage$Builder(byte streamId, byte messageId, byte serialNo) {
		this.streamId = streamId;
		this.messageId = messageId;
		this.serialNo = serialNo;
	}

	/** A null string is written as an empty one. */
	public final BinMessage$Builder writeString(String value) {
		byte[] bytes;
		try {
			bytes = value != null ? value.getBytes("UTF-8") : new byte[0];
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		return writeBytes(bytes);
	}

	/** The low nBytes bytes of value, most significant first. */
	public final BinMessage$Builder writeInt(int value, int nBytes) {
		for (int i = nBytes - 1; i >= 0; i--) {
			body.write((value >>> (i * 8)) & 0xFF);
		}
		return this;
	}

	public final BinMessage$Builder writeLong(long value) {
		for (int i = 7; i >= 0; i--) {
			body.write((int) (value >>> (i * 8)) & 0xFF);
		}
		return this;
	}

	/** A length-prefixed block; null is written as an empty block. */
	public final BinMessage$Builder writeBytes(byte[] value) {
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
