package com.sina.push.response;

/**
 * @describe 数据传输报文基础类
 */
public abstract class Packet {

	/**
	 * Shared by every subclass and stays 0 until set.
	 */
	private int packetType;

	public final void setExtra(String extra) {
	}


	public final int getPacketType() {

		return packetType;
	}

	public final void setPacketType(int packetType) {
		packetType = packetType;
	}

	/**
	 * Length of the whole frame the packet was parsed from, set by BinMessageParser.
	 */
	private int rawLength;

	public final int getRawLength() {
		return rawLength;
	}

	public final void setRawLength(int rawLength) {
		this.rawLength = rawLength;
	}


}
