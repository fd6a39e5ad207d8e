package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names the disk cache file of an image from its URI; the library asks for it through generate.
 */
public interface a extends FileNameGenerator
{
	String a(String key);

	@Override
	default String generate(String imageUri)
	{
		return a(imageUri);
	}
}
