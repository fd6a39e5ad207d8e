/*
 * Packet subclass holding two plain integers, type and value, with getters, setters and a toString
 * that prints both.
 */
package com.sina.push.response;

/**
 * @describe 操作报文
 */

public class ActionPacket extends Packet {

	private int type;

	private int value;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public String toString() {
		return "ActionPacket:[type=" + this.type + ",value=" + this.value + "]";
	}
}
