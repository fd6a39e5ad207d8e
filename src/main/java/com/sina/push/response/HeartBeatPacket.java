/*
 * Packet carrying one integer, the heartbeat response time, with a getter, a setter and a toString
 * that prints it.
 */
package com.sina.push.response;

/**
 * @describe 心跳报文
 */

public class HeartBeatPacket extends Packet {

	/**
	 * heartBeatTime:心跳响应时间
	 */
	private int heartBeatTime;


	/**
	 * 获取心跳响应时间
	 *
	 * @return heartBeatTime
	 */
	public final int getHeartBeatTime() {
		return heartBeatTime;
	}


	/**
	 * 设置心跳响应时间。
	 *
	 * @param heartBeatTime 要设置的心跳响应时间。
	 */
	public final void setHeartBeatTime(int heartBeatTime) {
		this.heartBeatTime = heartBeatTime;
	}


	/**
	 * A heartBeatTime of 180 prints as HeartBeatPacket [heartBeatTime=180].
	 */
	public String toString() {
		return "HeartBeatPacket [heartBeatTime=" + heartBeatTime + "]";
	}


}
