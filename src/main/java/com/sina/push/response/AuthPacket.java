/*
 * Packet holding the fields of an authentication reply: an integer result, an aid string, a close
 * flag, and a gateway IP and port. Only close has no getter, so its value is seen only through
 * toString.
 */
package com.sina.push.response;

/**
 * @describe 用户认证类
 */

public class AuthPacket extends Packet {


	private int result;

	private String aid;

	private int close;

	private String gatewayIp;

	private int gatewayPort;


	public final String getAid() {
		return aid;
	}

	public final void setClose(int close) {
		this.close = close;
	}

	public final void setAid(String aid) {
		this.aid = aid;
	}

	public final String getGatewayIp() {
		return gatewayIp;
	}

	public final void setGatewayPort(int gatewayPort) {
		this.gatewayPort = gatewayPort;
	}

	public final void setGatewayIp(String gatewayIp) {
		this.gatewayIp = gatewayIp;
	}

	public final int getGatewayPort() {
		return gatewayPort;
	}

	/**
	 * The parameter is named stateCode, but it is stored into result, which getResult returns.
	 */
	public final void setResult(int stateCode) {
		this.result = stateCode;
	}

	public final int getResult() {
		return result;
	}

	public String toString() {
		return "AuthPacket [result=" + result + ", aid=" + aid + ", close="
				+ close + ", gatewayIp=" + gatewayIp + ", gatewayPort="
				+ gatewayPort + ", gatewayAddr=" + (String) null + "]";
	}

}
