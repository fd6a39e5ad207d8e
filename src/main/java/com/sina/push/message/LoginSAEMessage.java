/*
 * Login request made of gdid, a two-byte appId, aid and a one-byte master flag, sent as command 14
 * on stream 3. The fields are protected so the subclass can reuse them and extend the payload.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class LoginSAEMessage {

	protected int appId; // APPID
	protected int master; // 0 非主设备 1 主设备 install first

	protected String gdid; // 生成的设备ID
	protected String aid; // 服务器生成的ID

	public LoginSAEMessage(String gdid, int appId, String aid,
			int master) {
		this.aid = aid;
		this.gdid = gdid;
		this.appId = appId;
		this.master = master;
	}

	/**
	 * Not final, so LoginNonSAEMessage can override it. Each call uses up one serial number.
	 */
	public BinMessage toBinMessage() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) 3,(byte) 14,
				(byte) SocketManager.SERIAL_NO++);
		builder.writeString(gdid).writeInt(appId, 2).writeString(aid).writeInt(master, 1);
		return builder.build();
	}

	@Override
	public String toString() {
		return "LoginMessage [gdid=" + gdid + ", " + "appid=" + appId + ", "
				+ "aid=" + aid + ", " + "master=" + master + "]";
	}
}
