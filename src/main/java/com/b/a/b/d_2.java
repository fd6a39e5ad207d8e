package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How an image is displayed: placeholders, caching, scaling. Built by e_2.
 */
public final class d_2
{
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options)
	{
		this.options = options;
	}
}
