package com.b.a.c;

import java.util.Comparator;

/**
 * Builds a name from the hash code of the given string.
 */
public class d implements com.b.a.a.a.b.a
{
	public static Comparator a() {
		return new e();
	}

	/**
	 * Equal keys give equal names, but different keys can share a hash.
	 */
	@Override
	public String a(String key)
	{
		return String.valueOf(key.hashCode());
	}
}
