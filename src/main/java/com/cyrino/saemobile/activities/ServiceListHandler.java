/*
 * Builds a pie chart of consumption per service group from a JSON reply and puts it on the
 * activity's pieChart. onSuccess reads data.service_list, whose keys are groups that each map
 * service names to numeric strings. It sums each group, adds one slice per group, and labels each
 * slice with its group name and its share of the grand total. Touch is turned on only when that
 * total exceeds 0.01. A parse error or a failed request clears the chart, and onFinish animates
 * after either outcome.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.data.ChartEntry;
import com.cyrino.saemobile.charting.data.PieChartData;
import com.cyrino.saemobile.charting.data.PieDataSet;
import com.cyrino.saemobile.charting.utils.ChartHighlight;
import com.cyrino.saemobile.charting.utils.ChartLegend;
import com.cyrino.saemobile.charting.utils.LegendPosition;
import com.cyrino.saemobile.utils.DebugLog;

final class ServiceListHandler extends AsyncHttpResponseHandler {

    private ActivityAppDataAnalyse activity;

    ServiceListHandler(ActivityAppDataAnalyse activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        //load
        String response = new String(body);
        try {
            JSONObject json = new JSONObject(response);
            // A nonzero code is only logged; the reply is still parsed.
            if (json.getInt("code") != 0) {
                DebugLog.error("ActivityAppDataAnalyse", "code != 0");
            }
            JSONObject respData = json.getJSONObject("data");
            JSONObject serviceList = respData.getJSONObject("service_list");
            JSONArray names = serviceList.names();
            int size = names.length();
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后1位
            numberFormat.setMaximumFractionDigits(1);

            ArrayList<ChartEntry> vals = new ArrayList<ChartEntry>();
            float total = 0;
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Float> yVals = new ArrayList<Float>();
            for (int i = 0; i < size; i++) {
                float groupSum = 0;
                JSONObject serviceDetail = serviceList.getJSONObject(names
                        .getString(i));
                JSONArray serviceNames = serviceDetail.names();
                int serviceSize = serviceNames.length();

                for (int j = 0; j < serviceSize; j++) {
                    // Looks up the same group object as serviceDetail; a value that parseFloat
                    // cannot read throws into the catch, and the pie is cleared.
                    float consume = Float.parseFloat(serviceList
                            .getJSONObject(names.getString(i))
                            .getString(serviceNames.getString(j)));
                    groupSum += consume;
                }
                // 服务使用率
                if (size == 1) {
                    vals.add(new ChartEntry(1.0F, i));
                } else {
                    vals.add(new ChartEntry(groupSum, i));
                }
                // yVals keeps the real sum for the percentage labels, separate from the slice
                // value used above.
                yVals.add(groupSum);
                total += groupSum;
            }
            for (int i = 0; i < size; i++) {
                // Share of the total with at most one decimal. Sums 1 and 2 give "33.3%" and
                // "66.7%"; a total of 0 gives "0%".
                String rate = numberFormat
                        .format(total == 0 ? 0 : yVals.get(i) / total * 100)
                        + "%";
                if (size == 1) {
                    // A single group is labelled 100% with no space before it, e.g. a group "db"
                    // becomes "db100%".
                    xVals.add(names.getString(i) + "100%");
                } else {
                    xVals.add(names.getString(i) + " " + rate);
                }
            }
            PieDataSet dataSet = new PieDataSet(vals, null);
            dataSet.setSliceSpace(0.0F);

            dataSet.setColors(ActivityAppDataAnalyse.chartColors);
            PieChartData data = new PieChartData(xVals, dataSet);
            activity.pieChart.setData(data);
            activity.pieChart.setDrawHoleEnabled(false);
            ChartLegend legend = activity.pieChart.getLegend();
            legend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
            legend.setTextSize(13f);
            legend.setTextColor(activity.getResources().getColor(R.color.black_default));

            // Touch is off for totals at or below 0.01, so a near-empty pie cannot be tapped.
            if (total <= 0.01d) {
                activity.pieChart.setTouchEnabled(false);
            } else {
                activity.pieChart.setTouchEnabled(true);
            }
            activity.pieChart.highlightValues((ChartHighlight[]) null);
            activity.pieChart.setCenterText("");
            activity.pieChart.invalidate();

		} catch (Exception ex) {
			DebugLog.error("ActivityAppDataAnalyse", ex.toString());
            activity.pieChart.clear();
            activity.pieChart.invalidate();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // A failed request empties the pie the same way a parse error does.
        activity.pieChart.clear();
        activity.pieChart.invalidate();
	}
	
	@Override
	public final void onFinish() {
        // animate the chart
        activity.pieChart.animateXY(1000, 1000);
	}
	
}
