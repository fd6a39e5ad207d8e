/*
 * Takes the HTTP result for the bean page of FragmentDataAnalyse and works on that fragment's
 * fields directly. It parses first, then stores the raw body, then redraws and stops the bean
 * spinner, in that order. If any step throws, the bean pie and line charts are emptied and redrawn
 * blank.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;

/**
 * Handles the bean statistics response. It parses the body, caches it under BEAN_CACHE_KEY plus
 * the range label and redraws the bean charts.
 */
final class AnalyseBeanResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Owning fragment, set once in the constructor; the handler reads and drives its bean charts,
	 * spinner and range label.
	 */
	private FragmentDataAnalyse analyseFragment;

	AnalyseBeanResponseHandler(FragmentDataAnalyse analyse) {
		super();
		this.analyseFragment = analyse;
	}

	@Override
	public void onFinish() {
		DebugLog.error("FragmentDataAnalyse", "onFinish - bean");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset.
		String responseStr = new String(responseBody);
		
		DebugLog.error("FragmentDataAnalyse", "onSuccess - bean - " + responseStr);
		
		try {
			// Parsing comes before saving, so a body that parseBeanResponse rejects is never
			// cached for BeanPageRefreshListener to replay offline.
			this.analyseFragment.parseBeanResponse(responseStr);
			
			// The key uses the label text when the response arrives, not when the request was
			// sent.
			AccountPrefs.save(this.analyseFragment.getActivity(), AccountPrefs.BEAN_CACHE_KEY + this.analyseFragment.dateRangeText.getText().toString(), responseStr);
			
			this.analyseFragment.updateBeanChart();
			this.analyseFragment.beanRefresh.setRefreshing(false);
		} catch (Exception e) {
			DebugLog.error("FragmentDataAnalyse", "pagerview01" + e.toString());
			// A cleared pie reports isEmpty(), so AnalysePageChangeListener fetches again the next
			// time the bean page is selected.
			this.analyseFragment.beanPie.clear();
			this.analyseFragment.beanPie.invalidate();
			this.analyseFragment.beanLine.clear();
			this.analyseFragment.beanLine.invalidate();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
