/*
 * Decrypts Base64 text with DES, using the bytes of the constructor's string as the key.
 */
package com.sina.push.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {

	/**
	 * Encoded with the platform default charset; DESKeySpec reads only the first eight bytes and
	 * throws InvalidKeyException if fewer are present.
	 */
	private byte[] keyBytes;

	public DES(String key) {
		keyBytes = key.getBytes();
	}

	/**
	 * Base64-decodes the input with the package's helper, builds a DES key from keyBytes and
	 * decrypts with the provider's default DES mode and padding. The plaintext bytes become a
	 * String in the platform default charset. A wrong key or corrupt input surfaces as one of the
	 * declared exceptions.
	 */
	public final String decrypt(String data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bt = null;
		if (data != null) {
			bt = Base64.decode(data);
		}

		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(keyBytes);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key, sr);

		byte[] decryptedData = cipher.doFinal(bt);
		return new String(decryptedData);

	}
}
