/*
 * PushException subtype that adds no state, so callers can catch it apart from other push errors.
 */
package com.sina.push.exception;

public class PushParseException extends PushException
{
	public PushParseException()
	{
		super();
	}
	
	public PushParseException(String s)
	{
		super(s);
	}
}
