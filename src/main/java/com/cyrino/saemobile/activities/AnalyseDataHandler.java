/*
 * Turns a traffic report reply into a one-line chart on ActivityAppDataAnalyse. It builds a run of
 * daily dates ending yesterday, 30 when activity.date matches R.string.thirty and 6 otherwise. It
 * reads the value for each date from data.app_rate[activity.appName].list and sets the result on
 * pvChart or uipChart, as chosen by isPv. Any error clears that chart instead, and onFinish then
 * animates it in every case.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.data.Entry;
import com.cyrino.saemobile.charting.data.LineData;
import com.cyrino.saemobile.charting.data.LineDataSet;
import com.cyrino.saemobile.charting.utils.Legend;
import com.cyrino.saemobile.charting.utils.LegendPosition;
import com.cyrino.saemobile.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class AnalyseDataHandler extends AsyncHttpResponseHandler {
	private ActivityAppDataAnalyse activity;
	/**
	 * Fixed per request: true targets pvChart, false uipChart.
	 */
	private final boolean isPv;

	AnalyseDataHandler(ActivityAppDataAnalyse activity, boolean isPv) {
		this.activity = activity;
		this.isPv = isPv;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		DebugLog.info(ActivityAppDataAnalyse.class.getSimpleName(),
				"onSuccess - arg2 - " + new String(responseBody));
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			int codeNum = jo.getInt("code");
			// A non-zero code is only logged; parsing goes on and falls into the catch if data is
			// absent.
			if (codeNum != 0) {
				DebugLog.error(ActivityAppDataAnalyse.class.getSimpleName(),
						"code != 0");
			}
			SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			if (activity.date.equals(activity.getString(R.string.thirty))) {
				activity.dates = new Date[30];
			} else {
				activity.dates = new Date[6];
			}
			String[] smallStrDate = new String[activity.dates.length];

			ArrayList<String> xStrDates = new ArrayList<String>();
			// In seconds, one day before the first date, since the loop adds a day before using
			// it.
			long startTime = new Date().getTime() / 1000
					- (activity.dates.length + 1) * 86400;
			for (int i = 0; i < activity.dates.length; i++) {
				activity.dates[i] = format.parse(format.format(startTime));
				startTime = startTime + 86400;
				// After the step, dates[i] is now minus (length - i) days: with 6 dates, dates[0]
				// is six days ago and dates[5] is yesterday, each keeping the current time of day.
				activity.dates[i].setTime(startTime * 1000);
				// These MM-dd strings serve both as x labels and as keys into list.
				smallStrDate[i] = format.format(activity.dates[i]);
				xStrDates.add(format.format(activity.dates[i]));
			}
			JSONObject data = jo.getJSONObject("data");
			JSONObject app_rate = data.getJSONObject("app_rate");
			JSONArray jaName = app_rate.names();
			int len = jaName.length();
			// Replaces the shared static labels with a single entry.
			ActivityAppDataAnalyse.chartLabels = new String[] { "访问量PV" };
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			ArrayList<Entry> entries = new ArrayList<Entry>();
			for (int i = 0; i < len; i++) {
				String appName = jaName.getString(i);
				// Only the entry for activity.appName is read. If it is absent, entries stays empty
				// and an empty line is drawn.
				if (appName.equals(activity.appName)) {
					JSONObject appRate = app_rate
							.getJSONObject(activity.appName);
					JSONObject list = appRate.getJSONObject("list");
					for (int day = 0; day < activity.dates.length; day++) {
						// A day missing from list, or with a value under 0.01, is plotted as 0, so
						// every x position has an entry.
						double single = 0;
						if (list.has(smallStrDate[day])) {
							single = list.getDouble(smallStrDate[day]);
							if (single < 0.01)
								single = 0;
						}
						// The x index is the day's position in dates, matching xStrDates.
						entries.add(new Entry((float) single, day));
					}
				}
			}
			LineDataSet dataSet = new LineDataSet(entries,
					activity.appName);
			dataSet.setLineWidth(2.5f);
			dataSet.setCircleRadius(4f);
			// Line and fill both take the first slot of chartColors.
			dataSet.setColor(ActivityAppDataAnalyse.chartColors[0]);
			dataSet.setFillColor(ActivityAppDataAnalyse.chartColors[0]);
			dataSets.add(dataSet);
			LineData lineData = new LineData(xStrDates,
					dataSets);
			// isPv chooses pvChart, otherwise uipChart; the legend setup is the same for
			// both.
			if (isPv) {
				activity.pvChart.setData(lineData);
				Legend legend = activity.pvChart
						.getLegend();
				legend.setPosition(LegendPosition.BELOW_CHART_CENTER);
				legend.setTextSize(13f);
				activity.pvChart.invalidate();
			} else {
				activity.uipChart.setData(lineData);
				Legend legend = activity.uipChart
						.getLegend();
				legend.setPosition(LegendPosition.BELOW_CHART_CENTER);
				legend.setTextSize(13f);
				activity.uipChart.invalidate();
			}
		} catch (Exception e) {
			DebugLog.error(ActivityAppDataAnalyse.class.getSimpleName(),
					e.toString());
			// Clears only the chart this handler targets and leaves the other as it was.
			if (isPv) {
				activity.pvChart.clear();
				activity.pvChart.invalidate();
			} else {
				activity.uipChart.clear();
				activity.uipChart.invalidate();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	@Override
	public final void onFinish() {
		// Runs after success or failure, so a cleared chart is animated too.
		if (isPv) {
			activity.pvChart.animateX(1000);
		} else {
			activity.uipChart.animateX(1000);
		}
	}
}
