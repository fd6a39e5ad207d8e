/*
 * Packet with three integers from a server disconnect notice: closeWait, reconnectWait and reason.
 * Each has a getter and setter, and toString prints them in that order as a bracketed,
 * semicolon-separated list.
 */
package com.sina.push.response;

/**
 *
 * @describe 服务器通知客户端准备关闭连接
 */

public class DisconnectPacket extends Packet {

	private int closeWait;

	private int reconnectWait;

	private int reason;

	public final int getReason() {
		return reason;
	}

	public final void setReason(int reason) {
		this.reason = reason;
	}

	public final int getCloseWait() {
		return closeWait;
	}

	public final void setCloseWait(int closeWait) {
		this.closeWait = closeWait;
	}

	public final int getReconnectWait() {
		return reconnectWait;
	}

	public final void setReconnectWait(int reconnectWait) {
		this.reconnectWait = reconnectWait;
	}

	public String toString() {

		StringBuilder sb = new StringBuilder();
		// For closeWait 5, reconnectWait 30 and reason 1, this builds [closeWait:5;
		// reconnectWait:30; reason:1].
		sb.append("[").append("closeWait:").append(this.closeWait)
				.append("; reconnectWait:").append(this.reconnectWait).append("; reason:")
				.append(this.reason).append("]");

		return sb.toString();
	}
}
