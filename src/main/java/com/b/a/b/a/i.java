package com.b.a.b.a;

/**
 * How an image is fitted into its view when the sample size is worked out.
 */
public enum i
{
	FIT_INSIDE, CROP
}
