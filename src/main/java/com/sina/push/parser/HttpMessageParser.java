/*
 * Parses an HTTP push reply in JSON form into an HttpPushMsgPacket. The readable "response" object
 * supplies status fields. The "data" string is DES-decrypted into a second JSON object holding
 * connection settings and, when MessageCount is positive, a "Msg" array. Each entry of that array
 * is an XML document handed to parseXmlMessage, and the resulting PushMsgPackets are appended to
 * the outer packet.
 */
package com.sina.push.parser;

import android.text.TextUtils;
import android.util.Xml;

import com.sina.push.exception.PushParseException;
import com.sina.push.response.HttpPushMsgPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.utils.DES;
import com.sina.push.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public class HttpMessageParser {
	/** 解析Json格式消息
	 * @param msg 待解析消息
	 * @return
	 * @throws IOException
	 */
	public static HttpPushMsgPacket parseJsonMessage(String msg) throws IOException, PushParseException{
		LogUtil.logVerbose("HttpMessageParser -> parser :"+msg);
		// Fields are copied only when present and non-null, so absent keys keep the packet's
		// defaults.
		HttpPushMsgPacket packet = new HttpPushMsgPacket();
		try {
			JSONObject jsonObj = new JSONObject(msg);
			DES des = new DES("DES_KEY_PLACEHOLDER");
			JSONObject responseObj = jsonObj.getJSONObject("response");
			if(responseObj != null){
				if(!responseObj.isNull("code")){
					packet.setCode(responseObj.getInt("code"));
				}
				
				if(!responseObj.isNull("msg")){
					packet.setMsg(responseObj.getString("msg"));
				}
				if(!responseObj.isNull("dext")){
					packet.setDext(responseObj.getString("dext"));
				}
			}
			// getString throws when "data" is absent, and that is rethrown below as
			// PushParseException; an empty string returns just the response fields.
			String encodeData = jsonObj.getString("data");
			if (TextUtils.isEmpty(encodeData) || encodeData.length() <= 0) {
				return packet;
			}
			
			LogUtil.logVerbose("HttpMessageParser -> parser -> data :"+encodeData);
			String data = null;
			try {
				 // A decryption failure is only printed, leaving data null so the packet returns
				 // without the decrypted fields.
				 data = des.decrypt(encodeData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.logVerbose("HttpMessageParser -> parser : des decode data :"+data);
			if(data != null){
				JSONObject dataObj = new JSONObject(data);
				if(!dataObj.isNull("Result")){
					packet.setResult(dataObj.getInt("Result"));
				}
				if(!dataObj.isNull("ConnectType")){
					packet.setConnectType(dataObj.getInt("ConnectType"));
				}
				
				if(!dataObj.isNull("ReconnectWait")){
					packet.setReconnectWait(dataObj.getInt("ReconnectWait"));
				}
				
				if(!dataObj.isNull("MessageCount")){
					packet.setMessageCount(dataObj.getInt("MessageCount"));
				}
				
				if(!dataObj.isNull("Aid")){
					packet.setAid(dataObj.getString("Aid"));
				}
				// The Msg array is read only when MessageCount is positive, so a count of 0
				// ignores any messages that are sent.
				if(packet.getMessageCount() > 0){

					JSONArray msgArray = dataObj.getJSONArray("Msg");
					int msgLength = msgArray.length();
					if(msgArray == null || msgLength<=0){
						return packet;
					}

					for (int i = 0; i < msgLength; i++) {
						String temp = msgArray.getString(i);
						// Entries whose XML yields no packet are skipped rather than added.
						PushMsgPacket msgPacket = parseXmlMessage(temp);
						if(msgPacket != null){
							packet.getPushMsgs().add(msgPacket);
						}

					}// for
				}// if
			}//if data != null
		}catch (IOException e) {
			throw e;

		} catch (JSONException e) {
			// JSON errors are converted to PushParseException, while IOException passes through
			// unchanged.
			throw new PushParseException(e.toString());
		}
		return packet;
	}// end parser

	/** 解析PushMsg Xml格式消息
	 * @param xmlMsg Xml格式消息
	 * @return
	 * @throws IOException
	 */
	private static PushMsgPacket parseXmlMessage(String xmlMsg) throws IOException, PushParseException{
		PushMsgPacket packet = null;
		// Walks the pull-parser events once; the packet is created at START_DOCUMENT, so the tag
		// handlers below always have an object to fill.
		XmlPullParser xpp = Xml.newPullParser();
		try {
			xpp.setInput(new StringReader(xmlMsg));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					packet = new PushMsgPacket();
					break;
				case XmlPullParser.START_TAG:
					if("connid".equals(xpp.getName())){
						// the connection id is not used

					} else if("Msgid".equals(xpp.getName())){
						// Tag names are matched case-sensitively, and nextText consumes the
						// element's text up to its end tag.
						String msgId = xpp.nextText();
						packet.setMsgId(msgId);
					} else if("FeedBack".equals(xpp.getName())){
						// A non-numeric FeedBack value raises NumberFormatException, which is
						// neither caught nor wrapped here.
						int feedBack = Integer.parseInt(xpp.nextText());
						packet.setFeedBack(feedBack);
					} else if("MsgData".equals(xpp.getName())){
						String msgData = xpp.nextText();
						packet.setMsgData(msgData);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}// switch
				eventType = xpp.next();
			} //while
		} catch (XmlPullParserException e) {
			// Malformed XML becomes PushParseException.
			throw new PushParseException(e.toString());
		} catch (IOException e) {
			throw e;
		}
		return packet;
	}
}
