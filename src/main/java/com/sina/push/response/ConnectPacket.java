/*
 * Packet recording a server connection reply: result, needAuth, close, serverIp and serverPort.
 * Every field is write-only, so the values leave the object only through toString.
 */
package com.sina.push.response;

/**
 * @describe 服务器连接状态报文
 */
public class ConnectPacket extends Packet {

	/**
	 * result:服务器连接状态
	 * needAuth:是否需要认证
	 * close:是否关闭服务
	 * serverIp:服务器ip
	 * serverPort:服务器端口
	 */

	private int result;

	private int needAuth;

	private int close;

	private String serverIp;

	private int serverPort;


	public final void setClose(int close) {
		this.close = close;
	}

	public final void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public final void setResult(int result) {
		this.result = result;
	}


	public final void setNeedAuth(int needAuth) {
		this.needAuth = needAuth;
	}


	public final void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	/**
	 * protocolVersion and serverAddr are printed from null literals, because no fields back them.
	 */
	public String toString() {
		return "ConnectPacket [result=" + this.result + ", protocolVersion="
				+ (String) null + ", needAuth=" + this.needAuth
				+ ", serverAddr=" + (String) null + ", close=" + this.close
				+ ", serverIp=" + this.serverIp + ", serverPort="
				+ this.serverPort + "]";
	}
}
