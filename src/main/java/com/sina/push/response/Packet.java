package com.sina.push.response;

/**
 * @describe 数据传输报文基础类
 */
public abstract class Packet {

	/**
	 * Shared by every subclass and stays 0 until set.
	 */
	private int packetType;

	public final void setExtra(String paramString) {
	}


	public final int getPacketType() {

		return packetType;
	}

	public final void setPacketType(int paramInt) {
		packetType = paramInt;
	}


}
