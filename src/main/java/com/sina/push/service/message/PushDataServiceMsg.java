/*
 * Service message of type 1002 holding one parsed PushDataPacket; the push service creates one for
 * each non-duplicate incoming push and queues it for receiving.
 */
package com.sina.push.service.message;

import com.sina.push.response.PushDataPacket;

/**
 * 码流中的数据包形式的推送信息 pushDataPacket
 *
 */
public class PushDataServiceMsg extends ServiceMsg {
	public final PushDataPacket getPushDataPacket() {
		return this.pushDataPacket;
	}

	public final void setPushDataPacket(PushDataPacket pushDataPacket) {
		this.pushDataPacket = pushDataPacket;
	}

	public PushDataServiceMsg() {
		setMsgType(1002);
	}

	private PushDataPacket pushDataPacket;
}
