package com.b.a.b.f;

/**
 * Told how many bytes of an image have been loaded so far, out of how many.
 */
public interface b
{
	void a(int current, int total);
}
