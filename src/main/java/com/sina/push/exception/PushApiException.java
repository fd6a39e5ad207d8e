/*
 * Checked exception whose message joins an ErrMsg's error code and reason into one text.
 */
package com.sina.push.exception;

import com.sina.push.response.ErrMsg;

public class PushApiException extends PushException
{
	public PushApiException()
	{
		super();
	}
	
	public PushApiException(ErrMsg errMsg)
	{
		// The message reads "Error Code:<code>,Reason:<message>". A null errMsg throws
		// NullPointerException while this argument is built.
		super("Error Code:" + errMsg.getErrorCode() + ",Reason:" + errMsg.getErrorMessage());
	}
}
