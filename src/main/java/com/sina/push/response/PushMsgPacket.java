package com.sina.push.response;

/**
 * @describe 推送消息数据报文
 */

public class PushMsgPacket extends Packet {

	/**
	 * 消息参数
	 * feedBack:反馈包处理标志
	 * msgID:消息ID
	 */
	private int feedBack;
	private String msgId;
	private String msgData;

	/**
	 * 获取反馈包处理标志
	 *
	 * @return feedBack
	 */
	public final int getFeedBack() {
		return feedBack;
	}

	/**
	 * 设置反馈包处理标志
	 *
	 * @param feedBack 要设置的feedBack
	 */
	public final void setFeedBack(int feedBack) {
		this.feedBack = feedBack;
	}

	/**
	 * 设置消息ID
	 *
	 * @param msgId 要设置的msgId
	 */
	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * 获取消息ID
	 *
	 * @return msgId
	 */
	public final String getMsgId() {
		return msgId;
	}

	/**
	 * 设置消息数据
	 *
	 * @param msgData 要设置的msgData
	 */
	public final void setMsgData(String msgData) {
		this.msgData = msgData;
	}

	/**
	 * 获取消息数据
	 *
	 * @return msgData
	 */
	public final String getMsgData() {
		return msgData;
	}

	/**
	 * Example output for feedBack 1, msgId "m1" and msgData "x": "PushMsgPacket = feedBack:1
	 * msgID:m1 msgData:x".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PushMsgPacket").append(" = ");
		sb.append("feedBack:").append(feedBack);
		sb.append(" msgID:").append(msgId);
		sb.append(" msgData:").append(msgData);
		return sb.toString();
	}


}
