/*
 * Posts a password-grant token request from the UI thread, using the auth activity's safeEmail as
 * username and the string this runnable was constructed with as password, and routes the reply to
 * LoginResponseHandler.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.utils.http.HttpClientProvider;

final class LoginRequestRunnable implements Runnable {
	final DecryptRunnable decryptTask;
	private final String password;

	LoginRequestRunnable(DecryptRunnable decryptTask, String password) {
		this.decryptTask = decryptTask;
		this.password = password;
	}

	@Override
	public final void run() {
		RequestParams parameters = new RequestParams();
		parameters.put("grant_type", "password");
		parameters.put("username", decryptTask.task.auth.safeEmail);
		parameters.put("password", password);
		HttpClientProvider.getClient(true).post("https://api.sinaapp.com/oauth2/access_token", parameters,
				new LoginResponseHandler(this));
	}
}
