/*
 * Sends the protocol version as command 0 on stream 0, apart from the major stream the other
 * messages use. The version is a four-byte int that starts at 0.
 */
package com.sina.push.message;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

public class VersionMessage
{
    private int protocolVersion = 0;

	public final BinMessage toBinMessage()
	{
			// Even this message uses up one serial number from the shared counter.
			BinMessage.Builder builder = new BinMessage.Builder((byte) 0,
					(byte) 0, (byte) SocketManager.SERIAL_NO++);
			builder.writeInt(protocolVersion, 4);
			return builder.build();
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder("VersionMessage [");
		builder.append("protocolversion=").append(protocolVersion).append("]");
		return builder.toString();
	}  
}
