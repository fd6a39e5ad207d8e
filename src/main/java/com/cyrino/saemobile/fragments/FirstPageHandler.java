/*
 * Handles the reply for page 1 of the message timeline. On success it caches the raw body, appends
 * the parsed messages, installs a new adapter and stops the loading and refresh indicators. On
 * failure it shows a toast and stops the same indicators.
 */
package com.cyrino.saemobile.fragments;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;

final class FirstPageHandler extends AsyncHttpResponseHandler {
	
	private FragmentNotifyPage page;

	FirstPageHandler(FragmentNotifyPage page) {
		super();
		this.page = page;
	}
	
	@Override
	public final void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		
		String response = new String(responseBody);
		
		// The raw body is cached before parsing, so even a reply with a nonzero code is stored and
		// later shown by showCachedMessages when offline.
		AccountPrefs.save(page.getActivity(), AccountPrefs.NOTIFY_CACHE, response);
		page.parseMessageList(response);
		page.adapter = new NotifyAdapter(page, page.getActivity(), page.messages);
		page.listView.setAdapter(page.adapter);
		page.loadingDialog.hideDelayed();
		page.refreshLayout.setRefreshing(false);
		
	}


	@Override
	public final void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable throwable) {
		ToastUtils.show(page.getActivity(), "网络连接超时，请检查网络");
		page.loadingDialog.hideDelayed();
		page.refreshLayout.setRefreshing(false);

	}

}
