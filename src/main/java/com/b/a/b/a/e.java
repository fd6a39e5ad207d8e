package com.b.a.b.a;

/**
 * How a decoded image is scaled; the library's ImageScaleType of the same name.
 */
public enum e
{
	EXACTLY
}
