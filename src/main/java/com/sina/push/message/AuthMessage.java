/*
 * Carries login credentials and serializes them as command 12 on the major stream. The constructor
 * keeps six of its arguments. toBinMessage writes the strings and a two-byte appId in a fixed
 * order, then uid in four bytes and master in one byte.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class AuthMessage {

	private String aid; // 服务器生成的ID

	private String gdid; // 生成的设备ID

	private String clientUa;

	private String tokenId;

	private int appId;

	private String gsid;

	private int uid;

	/*
	 * 用于标识是否作为一个主设备登录，多设备登录时，是否对同一App 的其它登录连接断开0=不中断1=
	 * 其它连接断开（Android此版本固定为0）
	 */
	private int master;

	/**
	 * The appVersion argument is not stored.
	 */
	public AuthMessage(String aid, String gdid, String clientUa,
			String tokenId, int appId, String gsid, int appVersion, int master) {
		this.aid = aid;
		this.gdid = gdid;
		this.clientUa = clientUa;
		this.tokenId = tokenId;
		this.appId = appId;
		this.gsid = gsid;
		// uid and master are fixed, the last two arguments are ignored
		this.uid = 1;
		this.master = 0;
	}

	/**
	 * The field order here is the wire layout. Moving a write or changing a width (appId 2, uid 4,
	 * master 1) changes what the other side parses.
	 */
	public final BinMessage toBinMessage() {
			// Uses up one value of the shared serial counter per call, the same as every other
			// message builder.
			BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
					(byte) 12, (byte) SocketManager.SERIAL_NO++);
			builder.writeString(aid).writeString(gdid).writeString(clientUa).writeString(tokenId).writeInt(appId, 2).writeString(gsid)
					.writeInt(uid, 4).writeInt(master, 1);
		return builder.build();
	}

	@Override
	public String toString() {
			return "AuthMessage [gdid=" + gdid + ", " + "aid=" + aid + ", "
					+ "client_ua=" + clientUa + ", " + "tokenid=" + tokenId
					+ ", " + "appid=" + appId + ", " + "gsid=" + gsid + ", "
					+ "uid=" + uid + ", " + "master=" + master + "]";
	}
}
