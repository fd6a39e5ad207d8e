/*
 * Builds the command-21 connect request: strings, a two-byte appId, uid written as a long,
 * tokenId, and a one-byte master flag. Unlike AuthMessage, it takes uid from the caller as a long
 * and places tokenId after uid instead of among the leading strings.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class ConnectMessage {

	private String aid; // 服务器生成的ID
	private String gdid; // 生成的设备ID
	private String clientUa;
	private String tokenId;
	private int appId;
	private String gsid;
	private long uid; //UID
	
	/*
	 * 用于标识是否作为一个主设备登录，多设备登录时，是否对同一App 的其它登录连接断开0=不中断1=
	 * 其它连接断开（Android此版本固定为0）
	 */
	private int master;

	public ConnectMessage(String aid, String gdid, String clientUa,
			int appId, String gsid, long uid,String tokenId, int master) {
		this.aid = aid;
		this.gdid = gdid;
		this.clientUa = clientUa;
		this.appId = appId;
		this.gsid = gsid;
		this.uid = uid;
		this.tokenId = tokenId;
		// The master argument is not read; the field is 0 whatever the caller passes.
		this.master = 0;
	}

	public final BinMessage toBinMessage() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 21, (byte) SocketManager.SERIAL_NO++);
		// This order is the wire layout. uid goes through writeLong, so the full long value is
		// sent.
		builder.writeString(aid).writeString(gdid).writeString(clientUa).writeInt(appId, 2).writeString(gsid)
				.writeLong(uid).writeString(tokenId).writeInt(master, 1);

		return builder.build();
	}

	@Override
	public String toString() {
		return "ConnectMessage [aid=" + aid + ", gdid=" + gdid + ", "
				+ "client_ua=" + clientUa + ", " 
				+ "appid=" + appId + ", " + "gsid=" + gsid
				+ ", " + "uid=" + uid 
				+ ", " + "tokenid=" + tokenId + 
				", master="+master +"]";
	}
}
