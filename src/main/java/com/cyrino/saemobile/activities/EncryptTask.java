/*
 * Starts the login chain: doInBackground encrypts the first string passed to execute with
 * AES256JNCryptor under the stored password and Base64-encodes it, and onPostExecute, back on the
 * UI thread, hands a non-null result to DecryptRunnable on a new thread.
 */
package com.cyrino.saemobile.activities;

import android.os.AsyncTask;

import com.cyrino.saemobile.utils.Base64Util;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.JNCryptor;

final class EncryptTask extends AsyncTask {
	ActivityLaunchSAEAuth auth;
	String password = null;

	public EncryptTask(ActivityLaunchSAEAuth auth, String password) {
		this.auth = auth;
		this.password = password;
	}

	private String encrypt(String... strings) {
		// Returns null when the password or the argument array is null, or when encryption throws;
		// a null result stops the chain in onPostExecute.
		if (password != null && strings != null) {
			JNCryptor cryptor = new AES256JNCryptor();
			try {
				String cipherText = new String(Base64Util.encode(cryptor
						.encryptData(strings[0].getBytes(),
								password.toCharArray())));
				return cipherText;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String cipher = encrypt((String[]) params);
		return cipher;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String cipher = (String) result;
		if (cipher != null) {
			Thread loginRequestThread = new Thread(new DecryptRunnable(this,
					cipher));
			loginRequestThread.start();
		}
	}

}
