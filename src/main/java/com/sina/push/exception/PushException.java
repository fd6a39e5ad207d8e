/*
 * Base checked exception for this package; the API and parse exceptions extend it, so callers can
 * catch all of them at once.
 */
package com.sina.push.exception;

public class PushException extends Exception
{

	public PushException()
	{
		super();
	}

	public PushException(String s)
	{
		super(s);
	}

}
