/*
 * Holds three integers and packs them into a command-28 BinMessage on the major stream, each as a
 * two-byte field.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class ActionFeedbackMessage {

	private int actionType; // 类型
	private int value;      // 内容
	private int actionResult; // 点击结果
	public ActionFeedbackMessage(int actionType, int value, int actionResult) {
		this.actionType = actionType;
		this.value = value;
		this.actionResult = actionResult;		
	}
	
	public final BinMessage toBinMessage(){
		// Each call takes the next value of the shared SocketManager.SERIAL_NO counter, so
		// building twice sends two different serial numbers. If the counter is above 127, the byte
		// cast wraps it; for example, 200 goes out as -56.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 28,
				(byte) SocketManager.SERIAL_NO++);
		// The write order (type, value, result) is the order the receiver reads, and it gives six
		// bytes of payload.
		builder.writeInt(actionType, 2).writeInt(value, 2).writeInt(actionResult, 2);
		return builder.build();
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("ActionFeedbackMessage:");
		builder.append("[type=").append(actionType).append(", ");
		builder.append("value=").append(value).append(", ");
		builder.append("actionResult=").append(actionResult).append("]");
		return builder.toString();
	}

}
