package com.b.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/**
 * Compares memory cache keys by their image URI alone, so keys of one image in different sizes
 * are equal.
 */
public class e implements Comparator<String>
{
	private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

	@Override
	public int compare(String key1, String key2)
	{
		return comparator.compare(key1, key2);
	}
}
