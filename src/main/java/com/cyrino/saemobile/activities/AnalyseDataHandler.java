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
	private final boolean useFirstChart;

	AnalyseDataHandler(ActivityAppDataAnalyse activity, boolean useFirstChart) {
		this.activity = activity;
		this.useFirstChart = useFirstChart;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		DebugLog.info(ActivityAppDataAnalyse.class.getSimpleName(),
				"onSuccess - arg2 - " + new String(responseBody));
		String jsonStr = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			int codeNum = jo.getInt("code");
			// A non-zero code only logs; parsing goes on and may still fill the chart.
			if (codeNum != 0) {
				DebugLog.error(ActivityAppDataAnalyse.class.getSimpleName(),
						"code != 0");
			}
			SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			// 30 days when the thirty label is selected, otherwise 6.
			if (activity.date.equals(activity.getString(R.string.thirty))) {
				activity.dates = new Date[30];
			} else {
				activity.dates = new Date[6];
			}
			String[] smallStrDate = new String[activity.dates.length];

			ArrayList<String> xStrDates = new ArrayList<String>();
			// Time here is in seconds: now minus (n+1) days. Each step adds a day before it is
			// used, so with n=6 the dates run from 6 days ago to yesterday.
			long startTime = new Date().getTime() / 1000
					- (activity.dates.length + 1) * 86400;
			for (int i2 = 0; i2 < activity.dates.length; i2++) {
				Date startDate;
				// The parsed Date only serves as an object; setTime below replaces its value.
				startDate = format.parse(format.format(startTime));
				activity.dates[i2] = startDate;
				startTime = startTime + 86400;
				activity.dates[i2].setTime(startTime * 1000);
				// Labels are MM-dd, e.g. "03-07", and must match the keys in "list".
				smallStrDate[i2] = format.format(activity.dates[i2]);
				xStrDates.add(format.format(activity.dates[i2]));
			}
			JSONObject data = jo.getJSONObject("data");
			JSONObject app_rate = data.getJSONObject("app_rate");
			JSONArray jaName = app_rate.names();
			int len = jaName.length();
			// chartLabels is static and reset to one label on every response.
			ActivityAppDataAnalyse.chartLabels = new String[] { "访问量PV" };
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			ArrayList<Entry> line0 = new ArrayList<Entry>();
			for (int i2 = 0; i2 < len; i2++) {
				String appName = jaName.getString(i2);
				// Only the entry for activity.appName is read. If it is absent, line0 stays empty
				// and an empty line is drawn.
				if (appName.equals(activity.appName)) {
					JSONObject app_rate2 = app_rate
							.getJSONObject(activity.appName);
					JSONObject list = app_rate2.getJSONObject("list");
					for (int i3 = 0; i3 < activity.dates.length; i3++) {
						double single = 0;
						// Days missing from "list" plot as 0, and values below 0.01 are also
						// plotted as 0.
						if (list.has(smallStrDate[i3])) {
							single = list.getDouble(smallStrDate[i3]);
							if (single < 0.01)
								single = 0;
						}
						// The x index is the day position, which matches xStrDates.
						line0.add(new Entry((float) single, i3));
					}
				}
			}
			LineDataSet set1 = new LineDataSet(line0,
					activity.appName);
			set1.setLineWidth(2.5f);
			set1.setCircleRadius(4f);
			set1.setColor(ActivityAppDataAnalyse.chartColors[0]);
			set1.setFillColor(ActivityAppDataAnalyse.chartColors[0]);
			dataSets.add(set1);
			LineData lineData = new LineData(xStrDates,
					dataSets);
			// useFirstChart chooses pvChart, otherwise uipChart; the legend setup is the same for
			// both.
			if (useFirstChart) {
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
			// On any error, the chosen chart is cleared and redrawn empty.
			DebugLog.error(ActivityAppDataAnalyse.class.getSimpleName(),
					e.toString());
			if (useFirstChart) {
				activity.pvChart.clear();
				activity.pvChart.invalidate();
			} else {
				activity.uipChart.clear();
				activity.uipChart.invalidate();
			}
		}
	}

	/**
	 * Failure leaves the chart as it was.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	/**
	 * Animates the chosen chart along X over 1000 ms.
	 */
	@Override
	public final void onFinish() {
		if (useFirstChart) {
			activity.pvChart.animateX(1000);
		} else {
			activity.uipChart.animateX(1000);
		}
	}
}
