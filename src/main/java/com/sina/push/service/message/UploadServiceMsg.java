/*
 * Service message of type 1003 holding one UploadMessage, queued by the push service for code 608
 * commands from app id 1004.
 */
package com.sina.push.service.message;

import com.sina.push.message.UploadMessage;

/**
 * 服务内部的上传消息。
 * 
 * 
 */
public class UploadServiceMsg extends ServiceMsg {
	public final UploadMessage getUploadMessage() {
		return this.uploadMessage;
	}

	public final void setUploadMessage(UploadMessage uploadMessage) {
		this.uploadMessage = uploadMessage;
	}

	public UploadServiceMsg() {
		setMsgType(1003);
	}

	private UploadMessage uploadMessage;
}
