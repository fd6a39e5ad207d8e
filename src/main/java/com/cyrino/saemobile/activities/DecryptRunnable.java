/*
 * Runs on a worker thread started by EncryptTask: it Base64-decodes the string it was given,
 * decrypts it with AES256JNCryptor under the task's password, then posts a LoginRequestRunnable
 * onto the UI thread of the task's activity.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.Base64Util;
import com.cyrino.saemobile.utils.DebugLog;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.InvalidHMACException;
import org.cryptonode.jncryptor.JNCryptor;

final class DecryptRunnable implements Runnable {
	final EncryptTask task;
	private final String ciphertext;

	DecryptRunnable(EncryptTask task, String ciphertext) {
		this.task = task;
		this.ciphertext = ciphertext;
	}

	@Override
	public final void run() {
		DebugLog.error("EncryptTask", "end ecrypt");

		byte[] cipherBytes = Base64Util.decode(ciphertext);
		String plaintext = null;
		JNCryptor cryptor = new AES256JNCryptor();
		// A failed HMAC check or any other CryptorException only prints a stack trace; the
		// UI-thread post below still happens either way.
		try {
			byte[] decrypted = cryptor.decryptData(cipherBytes,
					task.password.toCharArray());
			plaintext = new String(decrypted);
		} catch (InvalidHMACException e) {
			e.printStackTrace();
		} catch (CryptorException e) {
			e.printStackTrace();
		}
		task.auth.runOnUiThread(new LoginRequestRunnable(this, ciphertext));
	}
}
