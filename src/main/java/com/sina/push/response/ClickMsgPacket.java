package com.sina.push.response;

/**
 * @describe 点击统计状态返回报文
 */

public class ClickMsgPacket extends Packet {

	/**
	 * result:点击统计状态
	 * msgID:消息ID
	 */
	private int result;
	private String msgId;


	/**
	 * @return result
	 */
	public final int getResult() {
		return result;
	}


	/**
	 * @param result 要设置的 result
	 */
	public final void setResult(int result) {
		this.result = result;
	}


	/**
	 * @param msgId 要设置的 msgId
	 */
	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}


	/**
	 * @return msgId
	 */
	public final String getMsgId() {
		return msgId;
	}


	/**
	 * Example output for result 0 and msgId "abc": "ClickMsgPacket = result:0 msgID:abc". A null
	 * msgId prints as "null".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ClickMsgPacket").append(" = ");
		sb.append("result:").append(result);
		sb.append(" msgID:").append(msgId);
		return sb.toString();
	}


}
