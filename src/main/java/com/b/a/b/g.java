package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader's configuration, built by h and handed to f_2.
 */
public final class g
{
	final ImageLoaderConfiguration configuration;

	g(ImageLoaderConfiguration configuration)
	{
		this.configuration = configuration;
	}
}
