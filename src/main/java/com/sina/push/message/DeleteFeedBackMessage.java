/*
 * Same payload layout as the click report (msgId, aid, four-byte time), but sent as command 29 on
 * the major stream.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class DeleteFeedBackMessage {
	/*
	 * DeleteFeedBackMessage 消息删除上报
	 */

	private String msgId;
	private String aid;
	private int time;
	public DeleteFeedBackMessage(String msgId, String aid,int time) {
		this.msgId = msgId;
		this.aid = aid;
		this.time = time;
	}
	
	public final BinMessage toBinMessage(){
		// Uses up one serial number from the shared counter per call.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 29,
				(byte) SocketManager.SERIAL_NO++);
		builder.writeString(msgId).writeString(aid).writeInt(time, 4);
		return builder.build();
	}

	@Override
	public String toString() {
		return "DeleteFeedBackMessage [msgid=" + msgId + ", aid=" + aid + ",time="+ time + "]";
	}

}
