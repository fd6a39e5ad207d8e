package com.b.a.c;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.util.Comparator;

/**
 * Builds a name from the hash code of the given string.
 */
public class d implements FileNameGenerator
{
	public static Comparator fuzzyKeyComparator() {
		return new e();
	}

	/**
	 * Equal keys give equal names, but different keys can share a hash.
	 */
	@Override
	public String generate(String key)
	{
		return String.valueOf(key.hashCode());
	}
}
