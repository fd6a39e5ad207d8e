/*
 * Turns a JSON reply into a daily line chart of one app's consumption plus a total label, all on
 * the owning ActivityAppDataAnalyse. onSuccess first fills the activity's dates array and builds
 * an "MM-dd" key for each day. The array holds 30 days when the activity's date field matches the
 * 30-day period string, and 6 otherwise. It then reads data.app_beans, finds the entry named by
 * the activity's appName, plots one point per day, and sets allConsume and rateTitle. Any parse
 * error clears the chart instead.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.data.ChartData;
import com.cyrino.saemobile.charting.data.ChartDataSet;
import com.cyrino.saemobile.charting.data.ChartEntry;
import com.cyrino.saemobile.charting.utils.ChartLegend;
import com.cyrino.saemobile.charting.utils.LegendPosition;
import com.cyrino.saemobile.utils.DebugLog;

final class AppDataHandler extends AsyncHttpResponseHandler {

	/**
	 * Owner whose chart, title view and fields the callbacks read and write; the handler keeps no
	 * state of its own.
	 */
	private ActivityAppDataAnalyse activity;
	
	AppDataHandler(ActivityAppDataAnalyse activity) {
		this.activity = activity;
	}

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {

        String response = new String(body);
        try {
			JSONObject json = new JSONObject(response);
			// A nonzero code is only logged; the same reply is still parsed.
			if (json.getInt("code") != 0) {
				DebugLog.error("ActivityAppDataAnalyse", "code != 0");
			}
			SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			if (activity.date.equals(activity.getString(R.string.period_30d))) {
				activity.dates = new Date[30];
			}else{
				activity.dates = new Date[6];
			}
			String[] dayKeys = new String[activity.dates.length];
			ArrayList<String> xValsMonth = new ArrayList<String>();
			// Start point in seconds is n+1 days before now, so once each step adds a day,
			// dates[0] is n days ago and the last entry is one day ago; with n = 6 that is the six
			// days ending yesterday.
			long timeline = new Date().getTime() / 1000;
			timeline -= (1 + activity.dates.length) * (60 * 60 * 24);
			for (int i = 0; i < activity.dates.length; i++) {
				activity.dates[i] = format.parse(format.format(Long.valueOf(timeline)));
				timeline += (60 * 60 * 24);
				// Replaces the parsed time with the advanced timestamp, so the key and label both
				// come from this value.
				activity.dates[i].setTime(timeline * 1000);
				dayKeys[i] = format.format(activity.dates[i]);
				xValsMonth.add(format.format(activity.dates[i]));
			}

            JSONObject respData = json.getJSONObject("data");
            JSONObject appBeansJson = respData.getJSONObject("app_beans");
            JSONArray appNames = appBeansJson.names();
            int displaySize = appNames.length();
            ActivityAppDataAnalyse.chartLabels = new String[1];
            ActivityAppDataAnalyse.chartLabels[0] = "云豆消耗趋势";

            ArrayList<ChartDataSet> dataSets = new ArrayList<ChartDataSet>();
            ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();
            // Only the key equal to appName adds entries; when none matches, the dataset stays
            // empty and allConsume keeps its earlier value.
            for (int i = 0; i < displaySize; i++) {
                if (appNames.getString(i).equals(activity.appName)) {
                    JSONObject beanItem = appBeansJson.getJSONObject(activity.appName);
                    // Truncates to two decimals instead of rounding, e.g. 3.149 becomes 314.9,
                    // floors to 314 and gives 3.14.
                    double count = Math.floor(beanItem.getDouble("count") * 100d)
                            / 100d;
                    activity.allConsume = count;
                    JSONObject beanList = beanItem.getJSONObject("list");
                    // One entry per day index j keeps the x positions lined up with xValsMonth; a
                    // day absent from list is plotted as 0.
                    for (int j = 0; j < activity.dates.length; j++) {
                        if (beanList.has(dayKeys[j])) {
                            JSONObject daily = beanList.getJSONObject(dayKeys[j]);
                            double costDaily = daily.getDouble("amount");
                            //if 0.00, show 0
                            if (costDaily < 0.01) {
                                costDaily = 0.00;

                            }
                            entries.add(new ChartEntry(
                                    (float) costDaily, j));
                        } else {
                            entries.add(new ChartEntry(
                                    0.0F, j));
                        }
                    }
                }
            }
            ChartDataSet dataSet = new ChartDataSet(entries, activity.appName);
            dataSet.setLineWidth(2.5F);
            dataSet.setCircleSize(4.0F);
            dataSet.setColor(ActivityAppDataAnalyse.chartColors[0]);
            dataSet.setCircleColor(ActivityAppDataAnalyse.chartColors[0]);
            dataSets.add(dataSet);

            ChartData data = new ChartData(xValsMonth, dataSets);
            activity.beanChart.setData(data);
            
            //set legend position
            ChartLegend legend = activity.beanChart.getLegend();
            legend.setPosition(LegendPosition.BELOW_CHART_CENTER);
            legend.setTextSize(13f);
            activity.beanChart.invalidate();
            // Totals at or below 0.01 show the fixed "≤0.01" text instead of the number.
            if (activity.allConsume <= 0.01d) {
                activity.rateTitle.setText("≤0.01颗");
            } else {
                activity.rateTitle
                        .setText(activity.allConsume + "颗");
            }
		} catch (Exception ex) {
			// Any JSON, date or lookup error lands here, and the chart is cleared and redrawn
			// empty.
			DebugLog.error("ActivityAppDataAnalyse", ex.toString());
            activity.beanChart.clear();
            activity.beanChart.invalidate();
		}
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
          // loading failed
	}
	
	/**
	 * Runs after either onSuccess or onFailure, so the animation also plays when loading fails.
	 */
	@Override
	public final void onFinish() {                	
		// animate the chart
        activity.beanChart.animateX(1000);
	}

}
