/*
 * Completes a logout once onComplete fires. It posts a device-removal request with the stored
 * device token and certid. Without waiting for the reply, it cancels toasts, removes four cached
 * preference keys, starts ActivityLaunch and finishes the host activity.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.activities.ActivityLaunch;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class LogoutRequestListener implements RequestListener {

	private FragmentMorePage page;

	LogoutRequestListener(FragmentMorePage page) {
		this.page = page;
	}

	@Override
	public final void onComplete(String response) {
		String deviceToken = AccountPrefs.get(this.page.context,
				AccountPrefs.KEY_DEVICE_TOKEN);

		AsyncHttpClient client = HttpBasic
				.getClient();
		RequestParams params = new RequestParams();

		params.put("type", "Android");
		params.put("device_token", deviceToken);
		String certID = this.page.getString(R.string.certid);
		params.put("certid", certID);
		String url = "https://api.sinaapp.com/sae/removeDevice.json?client_id="
				+ ApiCredentials.apiKey
				+ "&access_token=" + HttpBasic.accessToken;

		// The request is asynchronous, so the local cleanup below runs whatever its reply.
		client.post(url,
				params, new BooleanResponseHandler(this.page));

		ToastUtils.cancelAll(this.page.context);

		Intent intent = new Intent();
		intent.setClass(this.page.context, ActivityLaunch.class);

		// NOTIFY_CACHE, APP_CACHE, KEY_USER_INFO and USER_CACHE are removed before ActivityLaunch
		// starts, so it finds none of them cached.
		AccountPrefs.remove(this.page.getActivity(),
				AccountPrefs.NOTIFY_CACHE);
		AccountPrefs
				.remove(this.page.getActivity(), AccountPrefs.APP_CACHE);

		AccountPrefs.remove(this.page.getActivity(),
				AccountPrefs.KEY_USER_INFO);
		AccountPrefs
				.remove(this.page.getActivity(), AccountPrefs.USER_CACHE);

		page.startActivity(intent);
		page.getActivity().finish();
	}

	/**
	 * Nothing runs here, so the logout steps happen only through onComplete.
	 */
	@Override
	public final void onWeiboException(WeiboException e) {

	}
}
