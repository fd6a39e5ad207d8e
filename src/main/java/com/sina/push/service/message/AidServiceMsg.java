/*
 * Service message marked with type code 1005 on construction.
 */
package com.sina.push.service.message;

/**
 * AID PUSH消息
 * 
 */
public class AidServiceMsg extends ServiceMsg {
	public AidServiceMsg(String aid) {
		setMsgType(1005);
	}
}
