/*
 * Sends a message id and aid, both as strings, as command 18 on the major stream.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class PushFeedBackMessage {
	/*
	 * PushFeedBackMessage 消息上报
	 */

	private String msgId;
	private String aid;

	public PushFeedBackMessage(String msgId, String aid) {
		this.msgId = msgId;
		this.aid = aid;
	}
	
	public final BinMessage toBinMessage(){
		// Uses up one serial number from the shared counter per call.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 18,
				(byte) SocketManager.SERIAL_NO++);
		builder.writeString(msgId).writeString(aid);
		return builder.build();
	}

	@Override
	public String toString() {
		return "PushFeedBackMessage [msgid=" + msgId + ", aid=" + aid + "]";
	}

}
