/*
 * Handles the uip statistics response for FragmentDataAnalyse. A body that parses is cached for
 * offline use under the current range label, and the uip charts are redrawn. An exception is
 * logged and the uip pie and line charts are cleared. An HTTP failure shows a network-error toast.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;

final class AnalyseUipResponseHandler extends AsyncHttpResponseHandler {
	private FragmentDataAnalyse analyseFragment;

	AnalyseUipResponseHandler(FragmentDataAnalyse analyse) {
		super();
		this.analyseFragment = analyse;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset.
		String responseStr = new String(responseBody);
		try {
			// Parsing comes before saving, so a body that parseUipResponse rejects never reaches
			// the cache.
			this.analyseFragment.parseUipResponse(responseStr);
			
			// The key is UIP_CACHE_KEY plus the range label, the same key
			// UipPageRefreshListener reads offline.
			AccountPrefs.save(this.analyseFragment.getActivity(), AccountPrefs.UIP_CACHE_KEY + this.analyseFragment.dateRangeText.getText().toString(), responseStr);
			
			this.analyseFragment.updateUipChart();
		} catch (Exception e) {
			// The message is logged and the charts are cleared below, so the page shows blank
			// charts rather than the previous data.
			DebugLog.error("FragmentDataAnalyse", e.toString());
			// A cleared pie reports isEmpty(), so selecting page 1 again triggers a new request.
			this.analyseFragment.uipPie.clear();
			this.analyseFragment.uipPie.invalidate();
			this.analyseFragment.uipLine.clear();
			this.analyseFragment.uipLine.invalidate();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The charts keep whatever they showed before the failed request.
		ToastUtils.show(this.analyseFragment.getActivity(), "数据加载错误，请检查网络");
	}
}
