package com.b.a.b.e;

/**
 * A view that shows an image, seen through its width and height.
 */
public interface a
{
	int a();

	int b();
}
