/*
 * Extends the login message by adding an appVersion string after the inherited fields. It is still
 * command 14 on stream 3.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class LoginNonSAEMessage extends LoginSAEMessage{

	private String appVersion;
	
	public LoginNonSAEMessage(String gdid, int appId, String aid, int master,String appVersion) {
		// The master argument is not passed on; the superclass always receives 0 here.
		super(gdid, appId, aid,0);
		this.appVersion = appVersion;
	}


	@Override
	public final BinMessage toBinMessage(){
		// Uses the literal stream 3 like the parent, not MAJOR_STREAM_ID. The fields before
		// appVersion keep the parent's order and widths.
		BinMessage.Builder builder = new BinMessage.Builder((byte) 3,(byte) 14,
				(byte) SocketManager.SERIAL_NO++);
		builder.writeString(gdid).writeInt(appId, 2).writeString(aid).writeInt(master,1).writeString(appVersion);
		return builder.build();
	}
	
	
	@Override
	public String toString() {
		return "LoginMessage [gdid=" + gdid + ", " + "appid=" + appId
				+ ", " + "aid=" + aid + ", " + "master=" + master + ", "+ "appVersion = "+appVersion+"]";
	}
}
