/*
 * Decodes binary push-protocol frames into typed packet objects, choosing the layout from the
 * frame's message id. Variable-length fields carry a length prefix. readLengthSize reads the top
 * two bits of the prefix's first byte to learn how many bytes the prefix spans. readLength then
 * assembles the value from those bytes, and readString or readIntField copies that many bytes out.
 * Each case adds up these prefix and field sizes itself to find the next field's offset, so
 * changing one field's width shifts every later offset in that case.
 */
package com.sina.push.parser;

import com.sina.push.exception.PushParseException;
import com.sina.push.net.socket.BinMessage;
import com.sina.push.response.ActionPacket;
import com.sina.push.response.AuthPacket;
import com.sina.push.response.ClickMsgPacket;
import com.sina.push.response.ConnectPacket;
import com.sina.push.response.DisconnectPacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.response.LoginPacket;
import com.sina.push.response.Packet;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.SinaPushUtil;

public class BinMessageParser {
    /**
     * Builds a packet from the frame's body according to its message id, filling only the fields
     * that id defines; malformed bodies surface as PushParseException from the read helpers or as
     * array index errors from direct byte access.
     */
    public static Packet parsePacket(BinMessage message) throws PushParseException{
        Packet packet  = null;
        int messageId = message.getMessageId();
        byte [] body = message.getBody();

        // Ids not listed here fall through with packet still null, and the caller receives null.
        switch(messageId){
        // Auth result
        case 13:
        {
            // Auth layout: result byte at 0, length-prefixed aid from offset 1, one close-flag
            // byte, length-prefixed gateway address, then a 2-byte port.
            packet = new AuthPacket();
            ((AuthPacket)packet).setExtra("AuthResult");
            // A Java byte is sign-extended when widened to int, so raw byte values above 127 come
            // out negative here and in the other single-byte reads.
            int rst = body[0];
            ((AuthPacket)packet).setResult(rst);
            int aidSize = readLengthSize(body, 1);
            int aidLen = readLength(body, 1, aidSize);
            String aid = readString(body, 1+aidSize, aidLen);
            ((AuthPacket)packet).setAid(aid);
            // The close flag sits right after the aid, at 1 plus the aid prefix size plus the aid
            // length; the gateway prefix starts one byte later.
            int toClose = body[1+aidSize+aidLen];
            ((AuthPacket)packet).setClose(toClose);
            int gatewaySize = readLengthSize(body, 2+aidSize+aidLen);
            int gatewayLen = readLength(body, 2+aidSize+aidLen, gatewaySize);
            String gatewayIp = readString(body, 2+aidSize+aidLen+gatewaySize, gatewayLen);
            ((AuthPacket)packet).setGatewayIp(gatewayIp);
            int gatewayPort = readIntField(body, 2+aidSize+aidLen+gatewaySize+gatewayLen, 2);
            ((AuthPacket)packet).setGatewayPort(gatewayPort);
        }
            break;

            // Login result
        case 15:
        {
            packet = new LoginPacket();
            ((LoginPacket)packet).setExtra("LoginResult");
            // Only the first body byte is read for a login result.
            int rst = body[0];
            ((LoginPacket)packet).setResult(rst);
        }
            break;

            // HeartBeat
        case 17:
        {
            packet = new HeartBeatPacket();
            packet.setPacketType(message.getPacketType());
            ((HeartBeatPacket)packet).setExtra("HeartBeat");
            // The body starts with a 2-byte heartbeat interval, converted by
            // SinaPushUtil.bytesToInt.
            int heartBeatTime = readIntField(body, 0, 2);
            ((HeartBeatPacket)packet).setHeartBeatTime(heartBeatTime);
        }
            break;

            // PushMsg
        case 19:
        {
            packet = new PushMsgPacket();
            packet.setPacketType(message.getPacketType());
            ((PushMsgPacket)packet).setExtra("PushMsg");
            // Push layout: length-prefixed message id from offset 0, then length-prefixed message
            // data directly after it.
            int msgIdSize = readLengthSize(body, 0);
            int msgIdLen =readLength(body, 0, msgIdSize);
            String msgId = readString(body, msgIdSize, msgIdLen);
            ((PushMsgPacket)packet).setMsgId(msgId);
            int msgDataSize = readLengthSize(body, msgIdSize + msgIdLen);
            int msgDataLen = readLength(body, msgIdSize+msgIdLen, msgDataSize);
            String msgData = readString(body, msgIdSize + msgIdLen+ msgDataSize, msgDataLen);
            ((PushMsgPacket)packet).setMsgData(msgData);
            // Feedback is taken from the last byte of the body, not from the offset after the
            // message data, so any bytes in between are skipped.
            int feedback = body[body.length - 1];
            ((PushMsgPacket)packet).setFeedBack(feedback);

        }
            break;

            // Disconnect
        case 20:
        {
            packet = new DisconnectPacket();
            ((DisconnectPacket)packet).setExtra("Disconnect");
            // Fixed layout of one reason byte, a 2-byte close wait at offset 1 and a 2-byte
            // reconnect wait at offset 3, so the body needs at least five bytes.
            int reason = readIntField(body, 0, 1);
            ((DisconnectPacket)packet).setReason(reason);
            int closeWait = readIntField(body, 1, 2);
            ((DisconnectPacket)packet).setCloseWait(closeWait);
            int reconnectWait = readIntField(body, 3, 2);
            ((DisconnectPacket)packet).setReconnectWait(reconnectWait);

        }
            break;

            // Click result
        case 23:
        {
            packet = new ClickMsgPacket();
            ((ClickMsgPacket)packet).setExtra("ClickResult");
            // Only the length-prefixed message id and the final body byte, which holds the result,
            // are read.
            int msgIdSize = readLengthSize(body, 0);
            int msgIdLen =readLength(body, 0, msgIdSize);
            String msgId = readString(body, msgIdSize, msgIdLen);
            ((ClickMsgPacket)packet).setMsgId(msgId);
            int result = body[body.length - 1];
            ((ClickMsgPacket)packet).setResult(result);
        }
            break;

            // Wesync down packet
        case 24:
            // This case has no braces, so its locals live in the whole switch scope; layout is a
            // length-prefixed binary blob followed by a length-prefixed log id.
            packet = new WesyncMsgPacket();
            ((WesyncMsgPacket)packet).setExtra("wesync downPacket");
            
            int dataLengthSize = readLengthSize(body, 0);
            int dataLength = readLength(body,0,dataLengthSize);
            byte[] downData;
            // A zero length leaves downData null instead of an empty array, and the log id prefix
            // then begins at offset dataLengthSize.
            if(dataLength > 0){
            	downData= new byte[dataLength];
            	LogUtil.logDebug("dealSyncMsgPacket:[body.length="+body.length+",datalength="+dataLength+"]");
                System.arraycopy(body, dataLengthSize, downData, 0, dataLength);
            }else{
            	downData = null;
            }
        	((WesyncMsgPacket)packet).setDownData(downData);

        	int logIdLengthSize = readLengthSize(body, dataLengthSize+dataLength);
        	int logIdLength = readLength(body, dataLengthSize+dataLength,logIdLengthSize);
        	String logId = null;
        	// Only readString's PushParseException is caught, leaving logId null; errors from the
        	// prefix reads above still propagate.
        	try {
        		logId = readString(body, dataLengthSize+dataLength+logIdLengthSize, logIdLength);
        	} catch (PushParseException e) {
        		e.printStackTrace();
        	}
        	((WesyncMsgPacket)packet).setLogId(logId);
    		break;
            // Action
        case 27:
        {
            packet = new ActionPacket();
            packet.setPacketType(message.getPacketType());
            ((ActionPacket)packet).setExtra("ActionPacket");
            // Two 2-byte fields: type at offset 0, value at offset 2.
            int type = readIntField(body, 0, 2);
            ((ActionPacket)packet).setType(type);
            int value = readIntField(body, 2, 2);
            ((ActionPacket)packet).setValue(value);

        }
            break;

            // Connect result
        case 11:
        {
            packet = new ConnectPacket();
            ((ConnectPacket)packet).setExtra("ConnectResult");
            // Connect layout: result, needAuth and close flags in bytes 0 to 2, a length-prefixed
            // server address from offset 3, then a 2-byte port.
            int result = body[0];
            ((ConnectPacket)packet).setResult(result);
            int needAuth = body[1];
            ((ConnectPacket)packet).setNeedAuth(needAuth);
            int toClose = body[2];
            ((ConnectPacket)packet).setClose(toClose);
            int serverSize = readLengthSize(body, 3);
            int serverLen = readLength(body, 3, serverSize);
            String serverIp = readString(body, 3+serverSize, serverLen);
            ((ConnectPacket)packet).setServerIp(serverIp);
            int port = readIntField(body, 3+serverSize+serverLen, 2);
            ((ConnectPacket)packet).setServerPort(port);
        }
            break;
        }
        // The raw frame length is recorded only for recognised ids.
        if (packet != null) {
            packet.setRawLength(message.getLength());
        }
        return(packet);
    }

    private static String readString(byte[] source, int offset, int size) throws PushParseException{
        // Rejects reads longer than 102400 bytes, then lengths that exceed the bytes remaining
        // after offset.
        if (size > 102400) {
            throw new PushParseException("BinMessageParser.getStringData:read length overflow");
        }
        if (size > source.length - offset + 1) {
            throw new PushParseException("BinMessageParser.getStringData: server data error");
        }
        byte[] stringBytes = new byte[size];
        System.arraycopy(source, offset, stringBytes, 0, stringBytes.length);
        // The bytes are decoded with the platform default charset.
        return new String(stringBytes);
    }

    /**
     * Applies the same size checks as readString and leaves the numeric conversion of the copied
     * bytes to SinaPushUtil.bytesToInt.
     */
    private static int readIntField(byte[] source, int offset, int size) throws PushParseException{
        if (size > 102400) {
            throw new PushParseException("BinMessageParser.getStringData:read length overflow");
        }
        if (size > source.length - offset + 1) {
            throw new PushParseException("BinMessageParser.getStringData: server data error");
        }
        byte[] stringBytes = new byte[size];
        System.arraycopy(source, offset, stringBytes, 0, stringBytes.length);
        return SinaPushUtil.bytesToInt(stringBytes);
    }

    // The top two bits of the first byte give the number of length bytes minus one
    private static int readLengthSize(byte[] source, int offset){
        int length;
        // Example: first byte 0x41 gives (0x41 & 0xC0) >> 6 = 1, so the prefix spans 2 bytes;
        // values 0 to 3 map to 1 to 4 bytes.
        int size = (source[offset]&0xC0)>>6;
        size &= 3;
        length = 1 + size;
        return length;
    }

    // The first byte contributes its low six bits, following bytes are appended big-endian
    private static int readLength(byte[] source, int offset, int size){
        int length = 0;
        // Example with size 2 and bytes 0x41 0x2C: the first byte yields 0x01, then shifting left
        // 8 and OR-ing 0x2C gives 0x12C = 300.
        for(int i = 0; i<size;i++){
            if(i == 0){
                length = (source[offset]&0x3F);
            }
            else{
                length = length << 8;
                length |= (source[i + offset]&0xFF);
            }
        }
        return length;
    }
}
