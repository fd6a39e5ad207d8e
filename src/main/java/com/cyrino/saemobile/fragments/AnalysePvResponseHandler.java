/*
 * Handles the pv statistics response for FragmentDataAnalyse. It parses the body, caches it for
 * offline use, redraws the pv charts and stops the pv spinner. If any of those steps throws, the
 * pv charts are cleared. On an HTTP failure a network-error toast is shown.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;

import org.apache.http.Header;

final class AnalysePvResponseHandler extends AsyncHttpResponseHandler{
	private FragmentDataAnalyse analyseFragment;
	
	AnalysePvResponseHandler(FragmentDataAnalyse analyse) {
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
			// Parsing comes before saving, so a body that parsePvResponse rejects is never cached.
			this.analyseFragment.parsePvResponse(responseStr);
			
			// The key is PV_CACHE_KEY plus the range label, which is the same key
			// PvPageRefreshListener loads when offline.
			AccountPrefs.save(this.analyseFragment.getActivity(), AccountPrefs.PV_CACHE_KEY + this.analyseFragment.dateRangeText.getText().toString(), responseStr);
			
			this.analyseFragment.updatePvChart();
			this.analyseFragment.pvRefresh.setRefreshing(false);
		} catch (Exception e) {
			// A cleared pie reports isEmpty(), so selecting page 0 again triggers a new request.
			this.analyseFragment.pvPie.clear();
			this.analyseFragment.pvPie.invalidate();
			this.analyseFragment.pvLine.clear();
			this.analyseFragment.pvLine.invalidate();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Only a toast is shown, asking the user to check the network; the pv charts are not
		// touched.
		ToastUtils.show(this.analyseFragment.getActivity(), "数据加载错误，请检查网络");
	}
}
