/*
 * Encrypts a value with the user's password in the background, then uses the result to request a
 * new access token. doInBackground encrypts params[0] with AES256JNCryptor keyed by password and
 * Base64-encodes it. onPostExecute, back on the UI thread, swaps the activity's progress dialog
 * and posts the cipher text with activity.safeEmail as a password grant. AccessTokenHandler
 * receives the reply and reads this task's activity field.
 */
package com.cyrino.saemobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.utils.Base64Util;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpClientProvider;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.InvalidHMACException;
import org.cryptonode.jncryptor.JNCryptor;

/**
 * 
 * 加密修改后的邮箱密码
 * 
 * 
 */
final class PasswordEncryptTask extends AsyncTask {
	/**
	 * Package access so AccessTokenHandler can reach the activity's dialog and context.
	 */
	ActivityAcountSetSafePW activity;

	private String password = null;

	public PasswordEncryptTask(ActivityAcountSetSafePW activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	private String encryptPassword(String... params) {
		String encryptPassword = null;
		// With a null password or null params no encryption runs and null is returned, so
		// onPostExecute sends nothing.
		if (password != null && params != null) {
			JNCryptor cryptor = new AES256JNCryptor();
			try {
				byte[] encryptPasswordData = cryptor.encryptData(
						params[0].getBytes(), password.toCharArray());
				encryptPasswordData = Base64Util.encode(encryptPasswordData);
				encryptPassword = new String(encryptPasswordData);
			} catch (Exception e) {
				// Any encryption error also yields null.
				e.printStackTrace();
			}
		}
		return encryptPassword;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Expects the arguments as String values; only the first is encrypted.
		return encryptPassword((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {

		// Null means encryption did not happen, and no request is made.
		if (result != null) {
			DebugLog.error("EncryptTask", "end ecrypt");
			String cipherText = (String) result;
			byte[] encrypted = Base64Util.decode(cipherText);
			JNCryptor cryptor = new AES256JNCryptor();
			try {
				byte[] origin = cryptor.decryptData(encrypted, password
						.toCharArray());
				String pw = new String(origin);
			} catch (InvalidHMACException e) {
				e.printStackTrace();
			} catch (CryptorException e) {
				e.printStackTrace();
			}
			// 拼凑请求参数
			RequestParams params = new RequestParams();
			params.put("grant_type", "password");
			params.put("username", activity.safeEmail);
			params.put("password", cipherText);
			// 请求更新access_token
			AsyncHttpClient client = HttpClientProvider.getClient(true);
			// Requires progressDialog to be set already, as SafePwCheckHandler does before calling
			// encryptSafePassword; the old dialog is closed before its reference is replaced.
			activity.progressDialog.dismiss();
			activity.progressDialog = ProgressDialog.show(activity, null,
					"正在发送请求", true, false);
			client.post(activity, "https://api.sinaapp.com/oauth2/access_token", params,
					new AccessTokenHandler(PasswordEncryptTask.this));
		}
	}
}
