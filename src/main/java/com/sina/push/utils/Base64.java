package com.sina.push.utils;

/**
 * Base64 decoding of the DES-encrypted text in server replies.
 */
public class Base64 {

	/** Decodes standard Base64; line breaks and other whitespace are skipped. */
	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
