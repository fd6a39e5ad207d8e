/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters, or null when hashing fails.
 */
package com.sina.push.utils;

import java.security.MessageDigest;

public class MD5 {
    /** 
    * 用于获取一个String的md5值
    */
    public static String md5Hex (String str) {
        final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                        '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // Uses the platform default charset; a null str throws inside the try and yields
                // null.
                md.update(str.getBytes());
                byte[] bytes = md.digest();
                int j = bytes.length;
                char[] chars = new char[j * 2];
                int k = 0;
                for (int i = 0; i < bytes.length; i++) {
                        byte b = bytes[i];
                        // The byte is sign-extended to int, so the mask keeps only the high
                        // nibble: byte 0xAB (-85) gives "a" here and "b" below.
                        chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                        chars[k++] = HEX_DIGITS[b & 0xf];
                }
                return new String(chars);
        } catch (Exception e) {
                return null;
        }
     }
}
