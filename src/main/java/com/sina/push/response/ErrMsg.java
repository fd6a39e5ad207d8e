/*
 * Plain holder for an error code and message, both kept as strings, with no validation and no link
 * to the Packet classes.
 */
package com.sina.push.response;

/**
 * @describe 错误信息实体类
 */

public class ErrMsg {

	private String errorCode;

	private String errorMessage;


	public final String getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
