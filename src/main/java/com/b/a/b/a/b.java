package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Why an image failed to load.
 */
public class b extends FailReason
{
	public b(FailReason reason)
	{
		super(reason.getType(), reason.getCause());
	}

	public FailType a()
	{
		return getType();
	}
}
