/*
 * Base for messages routed through the push service. Each subclass sets its numeric type in its
 * constructor, and every instance carries the owning app id.
 */
package com.sina.push.service.message;

import android.os.Bundle;

/**
 * 推送服务中的消息,把command相关的别的消息再封装一次。
 *
 * 这里封装的消息要经过服务来进行转发。
 * 
 * 
 */

public abstract class ServiceMsg {
	/** 消息的类型 **/
	private int msgType;
	/**
	 * Each instance gets its own fresh Bundle, which GdidServiceMsg.toBundle fills.
	 */
	protected Bundle bundle = new Bundle();

	public final void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public final int getMsgType() {
		return this.msgType;
	}



	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final String getAppId() {
		return this.appId;
	}

	/** 消息所属的应用程序 **/
	private String appId;
}
