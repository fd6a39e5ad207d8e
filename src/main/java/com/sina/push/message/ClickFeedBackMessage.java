/*
 * Reports a message id, aid and integer time as command 22 on the major stream; getMsgId gives
 * callers the id back.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class ClickFeedBackMessage {
	/*
	 * ClickFeedBackMessage 消息点击上报
	 */

	private String msgId;
	private String aid;
	private int time;
	public ClickFeedBackMessage(String msgId, String aid,int time) {
		this.msgId = msgId;
		this.aid = aid;
		this.time = time;
	}
	
	public final BinMessage toBinMessage(){
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 22,
				(byte) SocketManager.SERIAL_NO++);
		// Both strings come first, then time in four bytes, so any int time fits without loss.
		builder.writeString(msgId).writeString(aid).writeInt(time, 4);
		return builder.build();
	}

	public final String getMsgId() {
		return msgId;
	}

	@Override
	public String toString() {
		return "ClickFeedBackMessage [msgid=" + msgId + ", aid=" + aid + ",time="+ time + "]";
	}

}
