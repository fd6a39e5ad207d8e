/*
 * Builds the command-16 heartbeat from aid and a two-byte appId. It can also measure the encoded
 * size without moving the shared serial counter forward.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class HeartBeatMessage {
	private String aid;
	private int appId;
	
	public HeartBeatMessage(String aid, int appId) {
		this.aid = aid;
		this.appId = appId;
	}
	
	public final BinMessage toBinMessage(){
		// Moves SERIAL_NO forward, unlike getEncodedLength.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 16, (byte) SocketManager.SERIAL_NO++);
		builder.writeString(aid).writeInt(appId,2);
		
		return builder.build();
		
	}
	
	// builds the message without consuming a serial number, only to measure it
	public final int getEncodedLength() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 16,
				(byte) SocketManager.SERIAL_NO);
		builder.writeString(aid).writeInt(appId,2);
		// This writes the same fields as toBinMessage, so the length equals that of a heartbeat
		// actually built next.
		return builder.build().getLength();
	}

	@Override
	public String toString() {
		// Shows the counter's current value, which the next built message will take as its serial
		// number.
		return "HeartBeatMessage [aid=" + aid + ", appid=" + appId + ",serialNO =  "+SocketManager.SERIAL_NO +"]";
	}
}
