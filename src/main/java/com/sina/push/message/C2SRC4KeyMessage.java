/*
 * Sends a byte block supplied by the caller as command 4 on the major stream; the block is written
 * as given.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

import java.util.Arrays;

/**
 * 
 * 约定密玥 c < - > s ：发送 RC4密玥
 * */
public class C2SRC4KeyMessage {
	private byte[] block;

	public C2SRC4KeyMessage(byte[] block) {
		this.block = block;

	}

	public final BinMessage toBinMessage() {
		// Uses up one serial number from the shared counter per call.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 4, (byte) SocketManager.SERIAL_NO++);
		builder.writeBytes(block);
		return builder.build();
	}

	@Override
	public String toString() {
		return "C2SRC4KeyMessage [block=" + Arrays.toString(block) + "]";
	}

}
