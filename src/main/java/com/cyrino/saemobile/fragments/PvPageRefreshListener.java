/*
 * Pull-to-refresh handler for the pv page. Offline, it replays the cached pv response for the
 * current range label. Online, it asks FragmentDataAnalyse for fresh statistics of startDate and
 * endDate. Both branches, including the JSON and date parse failures, stop the pv spinner.
 */
package com.cyrino.saemobile.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;

import java.text.ParseException;

import org.json.JSONException;

/**
 * 刷新页面数据
 *
 */
final class PvPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Owning fragment, set once in the constructor.
	 */
	private FragmentDataAnalyse analyseFragment;
	
	PvPageRefreshListener(FragmentDataAnalyse analyse) {
		super();
		this.analyseFragment = analyse;
	}
	
	@Override
	public void onRefresh() {
		// Decides between cache and network on each pull.
		if (!JudgeNetIsConnectedReceiver.isNetworkConnected(this.analyseFragment.getActivity())) {
			String cacheContent;
			try {
				// The key must match the one AnalysePvResponseHandler saves: PV_CACHE_KEY plus
				// the range label. Nothing stored reads as "null", which the parse refuses.
				cacheContent = AccountPrefs.getString(this.analyseFragment.getActivity(), AccountPrefs.PV_CACHE_KEY + this.analyseFragment.dateRangeText.getText().toString());
				// Parse comes before updatePvChart, so a bad cache entry skips the redraw and the
				// animation.
				this.analyseFragment.parsePvResponse(cacheContent);
				this.analyseFragment.updatePvChart();
				this.analyseFragment.pvPie.animateXY(1500, 1500);
				this.analyseFragment.pvLine.animateX(1500);
				this.analyseFragment.pvRefresh.setRefreshing(false);
			} catch (JSONException e) {
				e.printStackTrace();
				// The spinner must be stopped on failure too, or it keeps turning.
				this.analyseFragment.pvRefresh.setRefreshing(false);
			} catch (ParseException e) {
			e.printStackTrace();
				this.analyseFragment.pvRefresh.setRefreshing(false);
			}
		} else {
			// The spinner is stopped at once; AnalysePvResponseHandler redraws later when the body
			// parses.
			this.analyseFragment.requestStatistics(this.analyseFragment.startDate, this.analyseFragment.endDate);
			this.analyseFragment.pvPie.animateXY(1500, 1500);
			this.analyseFragment.pvLine.animateX(1500);
			this.analyseFragment.pvRefresh.setRefreshing(false);
		}
			
	}
}
