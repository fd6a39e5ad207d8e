package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Width and height of an image.
 */
public class f extends ImageSize
{
	public f(int width, int height)
	{
		super(width, height);
	}

	public int a()
	{
		return getWidth();
	}

	public int b()
	{
		return getHeight();
	}
}
