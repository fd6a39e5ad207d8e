/*
 * Packet holding a raw downstream byte array and a log id string, both stored and returned by
 * reference with no copying.
 */
package com.sina.push.response;

 /**
  * @describe Wesync消息报文实体类
  */

public class WesyncMsgPacket extends Packet {


	private byte[] downData;

	private String logId;


	public final void setLogId(String logid) {
		this.logId = logid;
	}


	public final void setDownData(byte[] data) {
		this.downData = data;
	}


	public final byte[] getDownData() {
		return this.downData;
	}


	public final String getLogId() {
		return this.logId;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WesyncMsgPacket").append(":");
		// Appending a byte[] prints the array's identity string, not its contents.
		sb.append(" downData:").append(downData);
		sb.append(" logid:").append(logId);
		return sb.toString();
	}
}
