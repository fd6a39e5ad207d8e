/*
 * Service message of type 1006 carrying one BusinessMessage; the push service builds it for
 * upstream commands and queues it on the send handler.
 */
package com.sina.push.service.message;

import com.sina.push.message.BusinessMessage;

/**
 * 
 * Push server的上行消息内容等
 * 
 */
public class BusinessServiceMsg extends ServiceMsg {
	public final BusinessMessage getBusinessMessage() {
		return this.businessMessage;
	}

	public final void setBusinessMessage(BusinessMessage businessMessage) {
		this.businessMessage = businessMessage;
	}

	public BusinessServiceMsg() {
		setMsgType(1006);
	}

	private BusinessMessage businessMessage;
}
