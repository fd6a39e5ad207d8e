/*
 * Shows per-app PV, UIP and cloud-bean cost statistics on three swipeable pages, each with a pie
 * chart, a line chart, a total and a list of rows. onCreateView builds the pages and charts, picks
 * a 30-day range ending yesterday and sends three requests; loadCachedData instead replays cached
 * JSON through the same parse-then-update pairs. Each parse method fills one static list (matched
 * against the home page's app list) and draws that page's line chart; each update method draws the
 * pie and pads the list with zero entries for apps it lacks. loadCount counts finished parses
 * across all three; when it reaches three the loading dialog is hidden and the next update builds
 * the rows of all three pages, which read values from each other's lists, then resets the count.
 */
package com.cyrino.saemobile.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.data.ChartData;
import com.cyrino.saemobile.charting.data.ChartDataSet;
import com.cyrino.saemobile.charting.data.ChartEntry;
import com.cyrino.saemobile.charting.data.PieChartData;
import com.cyrino.saemobile.charting.data.PieDataSet;
import com.cyrino.saemobile.charting.listener.OnChartValueListener;
import com.cyrino.saemobile.charting.charts.AxisBorder;
import com.cyrino.saemobile.charting.charts.LineChart;
import com.cyrino.saemobile.charting.charts.PieChart;
import com.cyrino.saemobile.charting.utils.AxisPosition;
import com.cyrino.saemobile.charting.utils.ChartLegend;
import com.cyrino.saemobile.charting.utils.LegendPosition;
import com.cyrino.saemobile.model.AppCost;
import com.cyrino.saemobile.model.AppInfo;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the chart value listener so the three pie charts can report slice selection back to
 * this fragment, as registered in setupPieChart.
 */
public class FragmentDataAnalyse extends Fragment implements OnChartValueListener {

	/**
	 * Static, so the inflated pages are shared by every instance and replaced on each
	 * onCreateView; the update methods look up their row containers inside them.
	 */
	private static View beanPage, pvPage, uipPage;

	private static int[] chartColors; // 图表颜色数组
	/**
	 * These lists are static and shared. Each parse method clears and refills its own list, and
	 * its update method then appends zero entries, so rows can find every app of appList in all
	 * three lists.
	 */
	private static ArrayList<AppCost> beanList = new ArrayList<AppCost>(); // 各应用云豆消耗
	private static ArrayList<AppCost> pvList = new ArrayList<AppCost>(); // 各应用PV
	private static ArrayList<AppCost> uipList = new ArrayList<AppCost>(); // 各应用UIP
	/**
	 * Filled by each parse: 6 or 30 dates ending yesterday, plus the same dates as MM-dd strings
	 * used as keys into the response's per-day objects.
	 */
	private Date[] beanDates, pvDates, uipDates; // 图表日期
	private String[] beanDayKeys, pvDayKeys, uipDayKeys; // 图表日期键

	String weekLabel, defaultDateRange; // 最近一周标签
	/**
	 * Scratch sum reused by all three update methods; each overwrites it, and -0.01 marks an empty
	 * total.
	 */
	private double totalValue; // 比例总和
	private int screenWidth; // 获取当前设备的屏幕宽度
	LoadingDialog loadingDialog;// 提示框
	/**
	 * Maps app name + "pv" or "uip" + range label to the rounded value shown in that row;
	 * recreated empty on each onCreateView.
	 */
	Bundle cacheBundle; // 缓存各应用 PV/UIP 的数值

	PieChart beanPie, pvPie, uipPie;// 饼状图
	LineChart beanLine, pvLine, uipLine;// 折线图

	TextView tabOne;// PV Tab按钮
	TextView tabTwo;// UIP Tab按钮
	TextView tabThree; // 云豆Tab按钮
	TextView dateRangeText;// 日期Text

	// 滑动控件

	ViewPager pager;
	private ArrayList pageViews;
	private ArrayList pageTitles;
	private LayoutInflater inflater;
	private LinearLayout beanContainer, pvContainer, uipContainer;
	SwipeRefreshLayout beanRefresh, pvRefresh, uipRefresh;

	private TextView beanTotal, pvTotal, uipTotal;// 总量
	private TextView pvLabel, uipLabel, pvHint, uipHint;// 标签及提示
	private TextView beanSortLabel, pvSortLabel, uipSortLabel; // 分析标题
	private TextView beanTitle, pvTitle, uipTitle; // 排序提示
	private ImageView leftIcon, rightIcon; // 箭头

	public String startDate = null, endDate = null;

	/**
	 * Same list reference as the home page's myApps, taken when the fragment is constructed;
	 * response entries whose name matches no app here are dropped.
	 */
	private ArrayList appList = FragmentHomePage.myApps; // 从首页获取的应用列表
	/**
	 * Number of parses that reached countApiCompleted since the last reset; three means all lists
	 * are filled and rows may be built.
	 */
	private int loadCount = 0;

	/**
	 * Floors to two decimals before testing for zero, so 0.009 gives floor(0.9)/100 = 0 and the
	 * placeholder text, while 3.147 gives floor(314.7)/100 = 3.14 plus the unit suffix.
	 */
	private static String formatBeanCount(Double count) {
		count = Math.floor(count * 100) / 100;
		if (count == 0.00) {
			return "\u22640.01" + "\u9897";
		}
		return String.valueOf(count) + "\u9897";
	}

	/**
	 * Shared setup for the three line charts: touch and highlight on, dragging, scaling and
	 * double-tap zoom off, border only at the bottom, X labels below the chart.
	 */
	private void setupLineChart(LineChart lineChart) {
		lineChart.setStartAtZero(true);
		lineChart.setDrawXLabels(true);
		lineChart.setDrawYLabels(true);
		lineChart.setDrawYValues(false);
		lineChart.setDrawBorder(true);
		lineChart.setDescription("");
		lineChart.setDrawGridBackground(true);
		lineChart.setBorderPositions(new AxisBorder[] { AxisBorder.BOTTOM });
		// This loading prompt stays visible until a parse method calls setData on the chart.
		lineChart.setNoDataText(getString(R.string.prompt_loading));

		lineChart.setDrawVerticalGrid(true);
		lineChart.setDrawHorizontalGrid(true);
		lineChart.setGridColor(Color.GRAY);
		lineChart.setHighlightEnabled(true);
		lineChart.setHighlightIndicatorEnabled(true);
		lineChart.setTouchEnabled(true);
		lineChart.setDragScaleEnabled(false);// 禁用缩放
		lineChart.setDoubleTapToZoomEnabled(false); // not enable double tap
													// zoom
		lineChart.setOffsets(30, 0, 30, 10);
		lineChart.getXLabels().setPosition(AxisPosition.BOTTOM);
		lineChart.animateX(2000);
	}

	/**
	 * Shared setup for the three pie charts: hole radius 45, no labels or values drawn on the
	 * slices, center text on, rotation off, and this fragment as the selection listener.
	 */
	private void setupPieChart(PieChart pieChart) {
		pieChart.setHoleRadius(45f);
		pieChart.setDescription("");
		pieChart.setNoDataText(getString(R.string.prompt_loading));
		pieChart.setDrawXValues(false);

		pieChart.setHighlightEnabled(true);
		pieChart.setValueTextColor(getResources().getColor(R.color.white));
		pieChart.setDrawYValues(false);
		pieChart.setDrawCenterText(true);
		pieChart.setRotationEnabled(false);
		// Slices are drawn as percentages of the data set, while the legend labels carry
		// percentages computed separately in the update methods.
		pieChart.setUsePercentValues(true);
		pieChart.setOnChartValueSelectedListener(this);
		pieChart.animateXY(1500, 1500);
	}

	/**
	 * Parses the bean answer: builds the day axis, fills beanList from data.app_beans, draws up to
	 * four apps on the line chart and sets the page total. A missing "data" object throws before
	 * anything is counted.
	 */
	void parseBeanResponse(String response) throws ParseException, JSONException {

		JSONObject json = new JSONObject(response);
		// A non-zero code is only logged; parsing goes on with whatever the body holds.
		if (json.getInt("code") != 0) {
			DebugLog.error("FragmentDataAnalyse", "code != 0" + json.getInt("code"));
		}
		JSONObject appBeansObj = json.getJSONObject("data");

		// 生成图表横轴的日期
		if (dateRangeText.getText().toString().equals(weekLabel)) {
			beanDates = new Date[6];
		} else {
			beanDates = new Date[30];
		}
		ArrayList days = new ArrayList();
		beanDayKeys = new String[beanDates.length];
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		// Seconds, not milliseconds. With 6 days, firstDay starts 7 days back and each pass first
		// adds one day, so the dates run from 6 days ago to yesterday; with 30 they run from 30
		// days ago to yesterday.
		long firstDay = ((new Date().getTime() / 1000) - 24 * 3600 * (beanDates.length + 1));

		for (int i = 0; i < beanDates.length; i++) {
			// The Date object gets its value from setTime two lines below, so only the advanced
			// firstDay decides the stored date and its key.
			beanDates[i] = sdf.parse(sdf.format(firstDay));
			firstDay = firstDay + 24 * 3600;
			beanDates[i].setTime(firstDay * 1000);
			beanDayKeys[i] = sdf.format(beanDates[i]);
			days.add(sdf.format(beanDates[i]));
		}

		// A missing app_beans object still counts as a finished request, so the three-request
		// count can reach 3 without bean data; the range then has no bean costs.
		JSONObject appBeans = appBeansObj.optJSONObject("app_beans");
		if (appBeans != null) {
			JSONArray appNames = appBeans.names();
			int dataCount = appNames.length();
			beanList.clear();
			ArrayList dataSets = new ArrayList();

			// 统计每个应用的云豆消耗
			for (int i = 0; i < dataCount; i++) {
				String name = appNames.getString(i); // 获取每个应用名
				double cost = appBeans.getJSONObject(name).getDouble("count");// 获取每个应用消耗量

				// Costs at or below 0.01 count as zero, so tiny values neither add to the totals
				// nor take a pie share.
				if (cost <= 0.01) {
					cost = 0.00;
				}

				double costRound = Math.round(cost * 100) / 100F;

				// Each response name is compared with every appList entry, so an app listed twice
				// in appList gets two entries.
				for (int j = 0; j < appList.size(); j++) {
					if ((((AppInfo) appList.get(j)).name).equals(name)) {
						AppCost app = new AppCost((AppInfo) appList.get(j), costRound);
						beanList.add(app);
					}
				}
			}
			// Counted before the line chart is built, so a JSONException from a missing "list"
			// further down still leaves this answer counted.
			countApiCompleted();
			sortByCount(beanList); // 排序
			// 折线图应用个数
			int count = 0;
			// At most the first four entries after sorting get a line; they use colors 0 to 3.
			if (beanList.size() < 4) {
				count = beanList.size();
			} else {
				count = 4;
			}

			for (int i = 0; i < count; i++) {
				String name = beanList.get(i).app.name;

				// Each charted app must have a "list" object, else getJSONObject throws and the
				// line chart and total stay as they were.
				JSONObject list = appBeans.getJSONObject(name).getJSONObject("list");
				ArrayList entries = new ArrayList();
				for (int j = 0; j < beanDates.length; j++) {
					double value = 0.00;
					if (list.has(beanDayKeys[j])) {
						// In bean answers each day holds an object with an "amount" field; days
						// missing from the list, or below 0.01, plot as zero.
						value = list.getJSONObject(beanDayKeys[j]).getDouble("amount");
						if (value < 0.01) {
							value = 0.00;
						}
					}
					entries.add(new ChartEntry((float) value, j));
				}

				ChartDataSet ds = new ChartDataSet(entries, name);
				ds.setLineWidth(2.5f);
				ds.setCircleSize(4f);
				ds.setColor(chartColors[i]);
				ds.setCircleColor(chartColors[i]);
				dataSets.add(ds);
			}

			ChartData data = new ChartData(days, dataSets);

			beanLine.setData(data);

			ChartLegend beanLegend = beanLine.getLegend();
			beanLegend.setTextSize(13f);
			beanLegend.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			beanLegend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
			beanLine.invalidate();

			double costTotal = 0.00;
			for (AppCost item : beanList) {
				costTotal = item.cost + costTotal;
			}
			// Floors the summed cost to two decimals: 12.349 becomes 12.34, and anything at or
			// below 0.01 shows the placeholder text instead.
			costTotal = Math.floor(costTotal * 100) / 100;
			if (costTotal <= 0.01) {
				beanTotal.setText("\u22640.01" + "\u9897云豆");
			} else {
				beanTotal.setText(String.valueOf(costTotal));
			}
		} else {
			beanList.clear();
			countApiCompleted();
		}
	}

	// 向服务端发起统计请求
	final void requestStatistics(String stime, String etime) {
		// A new set of three answers: parses of earlier sets, finished or failed, no longer count.
		loadCount = 0;

		// 请求PV统计
		AsyncHttpClient pvClient = HttpBasic.getClient();
		RequestParams pvParams = HttpBasic.buildDefaultParams();
		if (stime != null) {
			pvParams.add("stime", stime);
		}
		if (etime != null) {
			pvParams.add("etime", etime);
		}
		pvParams.add("type", "pv");
		// Each request gives up after 5000 ms.
		pvClient.setTimeout(5000);
		pvClient.get("https://api.cloudapp.example/analysis/pvuip.json", pvParams,
				new AnalysePvResponseHandler(FragmentDataAnalyse.this));

		// 获取云豆花费统计
		AsyncHttpClient beanClient = HttpBasic.getClient();
		RequestParams beanParams = HttpBasic.buildDefaultParams();
		if (stime != null) {
			beanParams.add("stime", stime);
		}
		if (etime != null) {
			beanParams.add("etime", etime);
		}

		beanClient.setTimeout(5000);
		beanClient.get("https://api.cloudapp.example/analysis/bean.json", beanParams,
				new AnalyseBeanResponseHandler(FragmentDataAnalyse.this));

		// 请求UIP统计
		AsyncHttpClient uipClient = HttpBasic.getClient();
		RequestParams uipParams = HttpBasic.buildDefaultParams();
		if (stime != null) {
			uipParams.add("stime", stime);
		}
		if (etime != null) {
			uipParams.add("etime", etime);
		}
		uipParams.add("type", "uip");
		uipClient.setTimeout(5000);
		uipClient.get("https://api.cloudapp.example/analysis/pvuip.json", uipParams,
				new AnalyseUipResponseHandler(FragmentDataAnalyse.this));

	}

	/**
	 * Order comes from AnalyseComparator; the parse and update methods treat the first entries of
	 * the sorted list as the ones to chart and name in the pie.
	 */
	private void sortByCount(ArrayList list) {
		// 比较器
		Comparator comp = new AnalyseComparator(FragmentDataAnalyse.this);
		// 用工具类进行排序
		Collections.sort(list, comp);
	}

	/**
	 * Builds the bean pie from beanList, sets its center total, pads beanList with zero entries,
	 * and builds all rows if three parses have finished. Must run after parseBeanResponse, which
	 * fills and sorts the list.
	 */
	final void updateBeanChart() {

		totalValue = 0.00;
		for (AppCost item : beanList) {
			totalValue = totalValue + item.cost;
		}

		// An empty total becomes -0.01 so the percentage divisions below stay finite and the touch
		// and center-text checks below treat it as empty.
		if (totalValue == 0.00) {
			totalValue = -0.01;
		}

		ArrayList sliceValues = new ArrayList();
		ArrayList sliceLabels = new ArrayList();
		double otherVal = 0.00;
		NumberFormat fmt = NumberFormat.getInstance();
		fmt.setMaximumFractionDigits(1); // 设置小数点后1位小数
		// With more than four apps, indices 0–2 get their own slices and the rest are summed into
		// one "other" slice: 6 apps give 3 named slices plus one for apps 3–5. Four or fewer apps
		// each get a slice.
		if (beanList.size() > 4) {
			for (int i = 3; i < beanList.size(); i++) {
				otherVal += beanList.get(i).cost;
			}
			for (int i = 0; i < 3; i++) {
				double val = beanList.get(i).cost;
				String valStr = String.valueOf(fmt.format(beanList.get(i).cost / totalValue * 100)) + "%";
				sliceValues.add(new ChartEntry((float) val, i));
				sliceLabels.add(beanList.get(i).app.name + " " + valStr);
			}
			String valStr = String.valueOf(fmt.format(otherVal / totalValue * 100)) + "%";
			sliceValues.add(new ChartEntry((float) otherVal, 3));
			sliceLabels.add("其它" + " " + valStr);
		} else {
			for (int i = 0; i < beanList.size(); i++) {
				double val = beanList.get(i).cost;
				sliceValues.add(new ChartEntry((float) val, i));
				String valStr = String.valueOf(fmt.format(beanList.get(i).cost / totalValue * 100)) + "%";
				sliceLabels.add(beanList.get(i).app.name + " " + valStr);
			}
		}

		PieDataSet pieSet = new PieDataSet(sliceValues, null);
		pieSet.setSliceSpace(0f);
		pieSet.setColors(chartColors);

		PieChartData pieData = new PieChartData(sliceLabels, pieSet);
		beanPie.setData(pieData);
		// Slices cannot be selected when the total is at or below 0.01, which includes the -0.01
		// empty marker.
		if (totalValue <= 0.01) {
			beanPie.setTouchEnabled(false);
		} else {
			beanPie.setTouchEnabled(true);
		}
		// Clears any slice selected before the new data was set.
		beanPie.highlightValues(null);

		// Floors the total to two decimals for the center text; the empty marker -0.01 stays -0.01
		// and shows the placeholder.
		totalValue = totalValue * 100;
		totalValue = Math.floor(totalValue);
		totalValue = totalValue / 100;
		if (totalValue <= 0.01) {
			beanPie.setCenterText("\u22640.01" + "\u9897\u4e91\u8c46");
		} else {
			beanPie.setCenterText(String.valueOf(totalValue) + " \u9897\u4e91\u8c46");
		}
		ChartLegend mLegend = beanPie.getLegend();

		mLegend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
		mLegend.setTextSize(13f);
		mLegend.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
		beanPie.invalidate();

		// Padding happens after the pie is built, so zero-cost apps get rows but never slices. The
		// row builders look up each app in the other lists by indexOf, so every app in appList
		// must be present here.
		ArrayList selectApps = new ArrayList();
		for (int i = 0; i < beanList.size(); i++) {
			selectApps.add(beanList.get(i).app);
		}

		for (int i = 0; i < appList.size(); i++) {
			if (!selectApps.contains(appList.get(i))) {
				beanList.add(new AppCost((AppInfo) appList.get(i), 0.00));
			}

		}

		// 应用具体消耗项统计
		beanContainer = (LinearLayout) beanPage.findViewById(R.id.list);
		// Only this page's rows are removed; rows are rebuilt below only when all three parses
		// have counted.
		beanContainer.removeAllViewsInLayout();
		// Whichever update runs right after the third parse builds rows for all three pages and
		// resets the count. The row builders write into pvContainer, uipContainer and
		// beanContainer, which only the matching update methods assign.
		if (loadCount == 3) {
			addPvRows();
			addUipRows();
			addBeanRows();
			loadCount = 0;
		}

		String state = dateRangeText.getText().toString();
		// The section title is built from the current range label shown in dateRangeText.
		beanSortLabel.setText("最" + state + "云豆消耗分析");
	}

	// 分析服务器返回的Json数据
	final void parsePvResponse(String response) throws ParseException, JSONException {

		JSONObject json = new JSONObject(response);
		if (json.getInt("code") != 0) {
			DebugLog.error("FragmentDataAnalyse", "code != 0");
		}

		// 生成图表横轴的日期
		if (dateRangeText.getText().toString().equals(weekLabel)) {
			pvDates = new Date[6];
		} else {
			pvDates = new Date[30];
		}
		ArrayList days = new ArrayList();
		pvDayKeys = new String[pvDates.length];
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		long firstDay = ((new Date().getTime() / 1000) - 24 * 3600 * (pvDates.length + 1));

		for (int i = 0; i < pvDates.length; i++) {
			pvDates[i] = sdf.parse(sdf.format(firstDay));
			firstDay = firstDay + 24 * 3600;
			pvDates[i].setTime(firstDay * 1000);
			pvDayKeys[i] = sdf.format(pvDates[i]);
			days.add(sdf.format(pvDates[i]));
		}

		// 统计每个应用的pv
		JSONObject data = json.getJSONObject("data");
		JSONObject appRate = data.getJSONObject("app_rate");
		JSONArray appNames = appRate.names();
		int dataCount = appNames.length();
		pvList.clear();
		ArrayList dataSets = new ArrayList();
		for (int i = 0; i < dataCount; i++) {
			String name = appNames.getString(i); // 获取每个应用名
			double rate = appRate.getJSONObject(name).getDouble("count");// 获取每个应用的pv
			// Rounds to two decimals: 12.345 becomes round(1234.5)/100 = 12.35.
			double rateRound = Math.round(rate * 100) / 100F;

			for (int j = 0; j < appList.size(); j++) {
				if ((((AppInfo) appList.get(j)).name).equals(name)) {
					AppCost app = new AppCost((AppInfo) appList.get(j), rateRound);
					pvList.add(app);
				}
			}
		}

		countApiCompleted();
		sortByCount(pvList); // 排序
		// 折线图应用个数
		int count = 0;
		if (pvList.size() < 4) {
			count = pvList.size();
		} else {
			count = 4;
		}

		for (int i = 0; i < count; i++) {
			String name = pvList.get(i).app.name;
			JSONObject list = appRate.getJSONObject(name).getJSONObject("list");
			ArrayList entries = new ArrayList();
			for (int j = 0; j < pvDates.length; j++) {
				double value = 0.00;
				if (list.has(pvDayKeys[j])) {
					// In PV and UIP answers each day holds a plain number rather than an object.
					value = list.getDouble(pvDayKeys[j]);
					if (value < 0.01) {
						value = 0.00;
					}
				}
				entries.add(new ChartEntry((float) value, j));
			}

			ChartDataSet ds = new ChartDataSet(entries, name);
			ds.setLineWidth(2.5f);
			ds.setCircleSize(4f);
			ds.setColor(chartColors[i]);
			ds.setCircleColor(chartColors[i]);
			dataSets.add(ds);
		}

		ChartData lineData = new ChartData(days, dataSets);

		pvLine.setData(lineData);

		ChartLegend legend = pvLine.getLegend();
		legend.setTextSize(13f);
		legend.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
		legend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
		pvLine.invalidate();

		double pvTotalVal = 0.00;
		for (AppCost item : pvList) {
			pvTotalVal = item.cost + pvTotalVal;
		}
		// The summed PV is truncated to a whole number, so 1234.9 shows as 1234.
		pvTotalVal = (int) pvTotalVal;
		pvTotal.setText(String.valueOf((int) pvTotalVal));
	}

	/**
	 * Same pie, padding and row steps as updateBeanChart, applied to pvList; the center text shows
	 * the total rounded to a whole number.
	 */
	final void updatePvChart() {
		totalValue = 0.00;
		for (AppCost item : pvList) {
			totalValue = totalValue + item.cost;
		}
		if (totalValue == 0.00) {
			totalValue = -0.01;
		}

		ArrayList sliceValues = new ArrayList();
		ArrayList sliceLabels = new ArrayList();
		double otherVal = 0.00;
		NumberFormat fmt = NumberFormat.getInstance();
		fmt.setMaximumFractionDigits(1); // 设置小数点后1位小数
		if (pvList.size() > 4) {
			for (int i = 3; i < pvList.size(); i++) {
				otherVal += pvList.get(i).cost;
			}
			for (int i = 0; i < 3; i++) {
				double val = pvList.get(i).cost;
				sliceValues.add(new ChartEntry((float) val, i));
				String valStr = String.valueOf(fmt.format(val / totalValue * 100)) + "%";
				sliceLabels.add(pvList.get(i).app.name + " " + valStr);
			}
			String valStr = String.valueOf(fmt.format(otherVal / totalValue * 100)) + "%";
			sliceValues.add(new ChartEntry((float) otherVal, 3));
			sliceLabels.add("其它" + " " + valStr);
		} else {
			for (int i = 0; i < pvList.size(); i++) {
				double val = pvList.get(i).cost;
				sliceValues.add(new ChartEntry((float) val, i));
				String valStr = String.valueOf(fmt.format(val / totalValue * 100)) + "%";
				sliceLabels.add(pvList.get(i).app.name + " " + valStr);
			}
		}

		PieDataSet pieSet = new PieDataSet(sliceValues, null);
		pieSet.setSliceSpace(0f);
		pieSet.setColors(chartColors);

		PieChartData pieData = new PieChartData(sliceLabels, pieSet);
		pvPie.setData(pieData);
		pvPie.highlightValues(null);
		if (totalValue <= 0.01) {
			pvPie.setTouchEnabled(false);
		} else {
			pvPie.setTouchEnabled(true);
		}
		ChartLegend mLegend = pvPie.getLegend();

		mLegend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
		mLegend.setTextSize(13f);
		mLegend.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
		// Math.round(-0.01) is 0, so an empty range shows "PV: 0".
		pvPie.setCenterText("PV: " + Math.round(totalValue));
		pvPie.invalidate();

		ArrayList selectApps = new ArrayList();
		for (int i = 0; i < pvList.size(); i++) {
			selectApps.add(pvList.get(i).app);
		}

		for (int i = 0; i < appList.size(); i++) {
			if (!selectApps.contains(appList.get(i))) {
				pvList.add(new AppCost((AppInfo) appList.get(i), 0.00));
			}
		}

		// 应用具体消耗项统计
		pvContainer = (LinearLayout) pvPage.findViewById(R.id.list);
		pvContainer.removeAllViewsInLayout();
		if (loadCount == 3) {
			addPvRows();
			addUipRows();
			addBeanRows();
			loadCount = 0;
		}

		String state = dateRangeText.getText().toString();
		pvSortLabel.setText("最" + state + "访问量PV分析");
	}

	// 分析服务器返回的Json数据
	final void parseUipResponse(String response) throws ParseException, JSONException {

		JSONObject json = new JSONObject(response);
		if (json.getInt("code") != 0) {
			DebugLog.error("FragmentDataAnalyse", "code != 0");
		}

		if (dateRangeText.getText().toString().equals(weekLabel)) {
			uipDates = new Date[6];
		} else {
			uipDates = new Date[30];
		}
		ArrayList days = new ArrayList();
		uipDayKeys = new String[uipDates.length];
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		long firstDay = ((new Date().getTime() / 1000) - 24 * 3600 * (uipDates.length + 1));

		for (int i = 0; i < uipDates.length; i++) {
			uipDates[i] = sdf.parse(sdf.format(firstDay));
			firstDay = firstDay + 24 * 3600;
			uipDates[i].setTime(firstDay * 1000);
			uipDayKeys[i] = sdf.format(uipDates[i]);
			days.add(sdf.format(uipDates[i]));
		}

		// 统计每个应用的uip
		JSONObject data = json.getJSONObject("data");
		JSONObject appRate = data.getJSONObject("app_rate");
		JSONArray appNames = appRate.names();
		int dataCount = appNames.length();
		uipList.clear();
		ArrayList dataSets = new ArrayList();
		for (int i = 0; i < dataCount; i++) {
			String name = appNames.getString(i); // 获取每个应用名
			double rate = appRate.getJSONObject(name).getDouble("count");// 获取每个应用的uip
			double rateRound = Math.round(rate * 100) / 100F;

			for (int j = 0; j < appList.size(); j++) {
				if ((((AppInfo) appList.get(j)).name).equals(name)) {
					AppCost app = new AppCost((AppInfo) appList.get(j), rateRound);
					uipList.add(app);
				}
			}
		}
		countApiCompleted();
		sortByCount(uipList); // 排序
		// 折线图应用个数
		int count = 0;
		if (uipList.size() < 4) {
			count = uipList.size();
		} else {
			count = 4;
		}
		ArrayList selectApps = new ArrayList();
		selectApps.clear();
		for (int i = 0; i < count; i++) {
			String name = uipList.get(i).app.name;

			JSONObject list = appRate.getJSONObject(name).getJSONObject("list");
			ArrayList entries = new ArrayList();
			for (int j = 0; j < uipDates.length; j++) {
				double value = 0.00;
				if (list.has(uipDayKeys[j])) {
					value = list.getDouble(uipDayKeys[j]);
					if (value < 0.01) {
						value = 0.00;
					}
				}
				entries.add(new ChartEntry((float) value, j));
			}

			selectApps.add(name);
			ChartDataSet ds = new ChartDataSet(entries, name);
			ds.setLineWidth(2.5f);
			ds.setCircleSize(4f);
			ds.setColor(chartColors[i]);
			ds.setCircleColor(chartColors[i]);
			dataSets.add(ds);
		}

		ChartData lineData = new ChartData(days, dataSets);

		uipLine.setData(lineData);

		ChartLegend legend = uipLine.getLegend();
		legend.setTextSize(13f);
		legend.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
		legend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
		uipLine.invalidate();
		double uipTotalVal = 0.00;
		for (AppCost item : uipList) {
			uipTotalVal = item.cost + uipTotalVal;
		}
		uipTotalVal = (int) uipTotalVal;
		uipTotal.setText(String.valueOf((int) uipTotalVal));
	}

	/**
	 * Builds one row per pvList entry, showing its PV as the highlighted value next to the same
	 * app's UIP and bean figures. Tapping a row goes to PvRowClickListener, with the app name as
	 * the row tag.
	 */
	private void addPvRows() {

		for (AppCost rowItem : pvList) {

			View row = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_data, null);
			TextView rowLabel = (TextView) row.findViewById(R.id.row_label);
			TextView rowValue = (TextView) row.findViewById(R.id.row_value);
			TextView rowPvRatio = (TextView) row.findViewById(R.id.row_pv_ratio);
			TextView rowUipRatio = (TextView) row.findViewById(R.id.row_uip_ratio);
			TextView rowBeanRatio = (TextView) row.findViewById(R.id.row_bean_ratio);

			row.setTag(rowItem.app.name);
			// 为子布局设置点击事件
			row.setOnClickListener(new PvRowClickListener(FragmentDataAnalyse.this));

			// A cnName holding the literal text "null" falls back to the plain app name.
			if ("null".equals(rowItem.app.cnName)) {
				rowLabel.setText(rowItem.app.name);
			} else {
				rowLabel.setText(rowItem.app.cnName);
			}

			// Key example: app "demo" under the 30-day label gives "demo" + "pv" + that label; the
			// UIP rows use "uip" in the middle.
			String key = rowItem.app.name + "pv" + dateRangeText.getText().toString();
			String val = String.valueOf(Math.round(rowItem.cost));
			rowValue.setText(val);
			rowPvRatio.setText(String.valueOf(Math.round(rowItem.cost)));
			rowPvRatio.setTextColor(getResources().getColor(R.color.ldb_blue_dark));
			// indexOf uses AppCost.equals, so this finds the UIP and bean entries only if those
			// lists hold an equal entry for the same app; the padding in the update methods
			// supplies one for each app in appList.
			rowUipRatio.setText(String.valueOf(Math.round(uipList.get(uipList.indexOf(rowItem)).cost)));
			rowUipRatio.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			rowBeanRatio.setText(formatBeanCount(beanList.get(beanList.indexOf(rowItem)).cost));
			rowBeanRatio.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			cacheBundle.putString(key, val);
			pvContainer.addView(row);
		}
	}

	/**
	 * Same row layout as addPvRows, ordered by uipList, with UIP as the highlighted value; these
	 * values go into cacheBundle too.
	 */
	private void addUipRows() {
		for (AppCost rowItem : uipList) {

			View row = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_data, null);
			TextView rowLabel = (TextView) row.findViewById(R.id.row_label);
			TextView rowValue = (TextView) row.findViewById(R.id.row_value);
			TextView rowPvRatio = (TextView) row.findViewById(R.id.row_pv_ratio);
			TextView rowUipRatio = (TextView) row.findViewById(R.id.row_uip_ratio);
			TextView rowBeanRatio = (TextView) row.findViewById(R.id.row_bean_ratio);

			row.setTag(rowItem.app.name);
			// 为子布局设置点击事件
			row.setOnClickListener(new UipRowClickListener(FragmentDataAnalyse.this));

			if (rowItem.app.cnName.equals("null")) {
				rowLabel.setText(rowItem.app.name);
			} else {
				rowLabel.setText(rowItem.app.cnName);
			}

			String key = rowItem.app.name + "uip" + dateRangeText.getText().toString();
			String val = String.valueOf(Math.round(rowItem.cost));
			cacheBundle.putString(key, val);
			rowValue.setText(String.valueOf(Math.round(rowItem.cost)));
			rowPvRatio.setText(String.valueOf(Math.round(pvList.get(pvList.indexOf(rowItem)).cost)));
			rowPvRatio.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			rowUipRatio.setText(String.valueOf(Math.round(rowItem.cost)));
			rowUipRatio.setTextColor(getResources().getColor(R.color.ldb_blue_dark));
			rowBeanRatio.setText(formatBeanCount(beanList.get(beanList.indexOf(rowItem)).cost));
			rowBeanRatio.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			uipContainer.addView(row);
		}
	}

	/**
	 * Same row layout, ordered by beanList, with the bean cost highlighted and formatted by
	 * formatBeanCount; bean values are not put into cacheBundle.
	 */
	private void addBeanRows() {
		for (AppCost rowItem : beanList) {

			View row = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_data, null);
			TextView rowLabel = (TextView) row.findViewById(R.id.row_label);
			row.findViewById(R.id.row_value);
			TextView rowPvRatio = (TextView) row.findViewById(R.id.row_pv_ratio);
			TextView rowUipRatio = (TextView) row.findViewById(R.id.row_uip_ratio);
			TextView rowBeanRatio = (TextView) row.findViewById(R.id.row_bean_ratio);

			row.setTag(rowItem.app.name);
			// 为子布局设置点击事件
			row.setOnClickListener(new BeanRowClickListener(FragmentDataAnalyse.this));

			if (rowItem.app.cnName.equals("null")) {
				rowLabel.setText(rowItem.app.name);
			} else {
				rowLabel.setText(rowItem.app.cnName);
			}
			rowUipRatio.setText(String.valueOf(Math.round(uipList.get(uipList.indexOf(rowItem)).cost)));
			rowUipRatio.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			rowPvRatio.setText(String.valueOf(Math.round(pvList.get(pvList.indexOf(rowItem)).cost)));
			rowPvRatio.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
			rowBeanRatio.setText(formatBeanCount((rowItem.cost)));
			rowBeanRatio.setTextColor(getResources().getColor(R.color.ldb_blue_dark));
			beanContainer.addView(row);
		}
	}

	/**
	 * Same pie, padding and row steps as updatePvChart, applied to uipList; an empty range shows
	 * "UIP: 0".
	 */
	final void updateUipChart() {
		totalValue = 0.00;
		for (AppCost item : uipList) {
			totalValue = totalValue + item.cost;
		}
		if (totalValue == 0.00) {
			totalValue = -0.01;
		}

		ArrayList sliceValues = new ArrayList();
		ArrayList sliceLabels = new ArrayList();
		double otherVal = 0.00;
		NumberFormat fmt = NumberFormat.getInstance();
		fmt.setMaximumFractionDigits(1); // 设置小数点后1位小数
		if (uipList.size() > 4) {
			for (int i = 3; i < uipList.size(); i++) {
				otherVal += uipList.get(i).cost;
			}
			for (int i = 0; i < 3; i++) {
				double val = uipList.get(i).cost;
				sliceValues.add(new ChartEntry((float) val, i));
				String valStr = String.valueOf(fmt.format(val / totalValue * 100)) + "%";
				sliceLabels.add(uipList.get(i).app.name + " " + valStr);
			}
			String valStr = String.valueOf(fmt.format(otherVal / totalValue * 100)) + "%";
			sliceValues.add(new ChartEntry((float) otherVal, 3));
			sliceLabels.add("其它" + " " + valStr);
		} else {
			for (int i = 0; i < uipList.size(); i++) {
				double val = uipList.get(i).cost;
				sliceValues.add(new ChartEntry((float) val, i));
				String valStr = String.valueOf(fmt.format(val / totalValue * 100)) + "%";
				sliceLabels.add(uipList.get(i).app.name + " " + valStr);
			}
		}

		PieDataSet pieSet = new PieDataSet(sliceValues, null);
		pieSet.setSliceSpace(0f);
		pieSet.setColors(chartColors);

		PieChartData pieData = new PieChartData(sliceLabels, pieSet);

		uipPie.setData(pieData);
		if (totalValue <= 0.01) {
			uipPie.setTouchEnabled(false);
		} else {
			uipPie.setTouchEnabled(true);
		}
		ChartLegend mLegend = uipPie.getLegend();

		mLegend.setPosition(LegendPosition.BELOW_CHART_NEWlINE);
		mLegend.setTextSize(13f);
		mLegend.setTextColor(getResources().getColor(R.color.ldb_blue_normal));
		uipPie.highlightValues(null);
		uipPie.setCenterText("UIP: " + Math.round(totalValue));
		uipPie.invalidate();

		ArrayList selectApps = new ArrayList();
		for (int i = 0; i < uipList.size(); i++) {
			selectApps.add(uipList.get(i).app);
		}

		for (int i = 0; i < appList.size(); i++) {
			if (!selectApps.contains(appList.get(i))) {
				uipList.add(new AppCost((AppInfo) appList.get(i), 0.00));
			}
		}

		// 应用具体消耗项统计
		uipContainer = (LinearLayout) uipPage.findViewById(R.id.list);
		uipContainer.removeAllViewsInLayout();
		if (loadCount == 3) {
			addPvRows();
			addUipRows();
			addBeanRows();
			loadCount = 0;
		}
		String state = dateRangeText.getText().toString();
		uipSortLabel.setText("最" + state + "用户数UIP分析");

	}

	/**
	 * Called by each parse once its list is filled; the third call in a set hides the loading
	 * dialog.
	 */
	private void countApiCompleted() {

		loadCount++;
		DebugLog.info("FragmentDataAnalyse", "countDataApi - " + loadCount);

		if (loadCount == 3) {
			loadingDialog.hideDelayed();
		}
	}

	// 用本地缓存的数据刷新三个页面
	static void loadCachedData(FragmentDataAnalyse analyse) {
		String beanJson = AccountPrefs.getString(analyse.getActivity(),
				AccountPrefs.BEAN_CACHE_KEY + analyse.dateRangeText.getText().toString());
		String pvJson = AccountPrefs.getString(analyse.getActivity(),
				AccountPrefs.PV_CACHE_KEY + analyse.dateRangeText.getText().toString());
		String uipJson = AccountPrefs.getString(analyse.getActivity(),
				AccountPrefs.UIP_CACHE_KEY + analyse.dateRangeText.getText().toString());
		// Resets the count so the three parses below count to three and updateUipChart, the last
		// step, builds every row.
		analyse.loadCount = 0;
		// Each parse must come before its update. An exception in any step skips all later steps,
		// leaving those pages as they were.
		try {
			analyse.parseBeanResponse(beanJson);
			analyse.updateBeanChart();
			analyse.parsePvResponse(pvJson);
			analyse.updatePvChart();
			analyse.parseUipResponse(uipJson);
			analyse.updateUipChart();
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.error("FragmentDataAnalysefromsp", e.toString());
		} catch (ParseException e) {
			e.printStackTrace();
			DebugLog.error("FragmentDataAnalysefromSp", e.toString());
		}
		// The dialog is hidden even when parsing failed.
		analyse.loadingDialog.hideDelayed();
	}

	/**
	 * Attaches the range switch listener; does nothing while dateRangeText is still unset.
	 */
	public final void bindListeners() {
		// 日期切换点击事件
		if (dateRangeText != null) {
			dateRangeText.setOnClickListener(new DateRangeClickListener(FragmentDataAnalyse.this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here so every parse can compare the current range label with weekLabel to choose 6
		// or 30 axis days.
		weekLabel = getActivity().getString(R.string.analyse_range_day_title);
		defaultDateRange = getActivity().getString(R.string.data_range_thirty_day);
		// 获取当前设备的屏幕宽度（px）
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_data_analyse, container, false);

		// A fresh bundle per view, so values cached from an earlier view are dropped.
		cacheBundle = new Bundle();

		// 访问接口请求等待动画
		loadingDialog = new LoadingDialog(getActivity(), getString(R.string.prompt_loading_data));
		// Shown before the requests go out; countApiCompleted hides it after the third parse.
		loadingDialog.show();

		// Static and built once for all instances: ten colors, of which line charts use the first
		// four and pies as many as they have slices.
		if (chartColors == null) {
			// 设置饼图扇片及折线图条目颜色
			chartColors = new int[] { Color.parseColor(getString(R.color.red)),
					Color.parseColor(getString(R.color.yellow)), Color.parseColor(getString(R.color.light_blue)),
					Color.parseColor(getString(R.color.grey)), Color.parseColor(getString(R.color.grey_dark)),
					Color.parseColor(getString(R.color.blue_dark)), Color.parseColor(getString(R.color.green_dark)),
					Color.parseColor(getString(R.color.blue_light)), Color.parseColor(getString(R.color.purple)),
					Color.parseColor(getString(R.color.green)) };
		}

		// Taken from the activity's layout, not this fragment's, so the host must already contain
		// R.id.date_range. Setting the default range here means the first parses build 30-day axes
		// unless weekLabel equals it.
		dateRangeText = (TextView) getActivity().findViewById(R.id.date_range);
		dateRangeText.setText(defaultDateRange);
		this.bindListeners();

		this.inflater = LayoutInflater.from(getActivity());

		beanPage = this.inflater.inflate(R.layout.fragment_analyse_page, null);
		pvPage = this.inflater.inflate(R.layout.fragment_analyse_page, null);
		uipPage = this.inflater.inflate(R.layout.fragment_analyse_page, null);
		// Page order PV, UIP, bean; the tab indices 0, 1 and 2 below follow this order.
		pageViews = new ArrayList(); // 装载Tab标签内容
		pageViews.add(pvPage);
		pageViews.add(uipPage);
		pageViews.add(beanPage);
		pageTitles = new ArrayList(); // 装载Tab标签名称
		pageTitles.add("Page 1");
		pageTitles.add("Page 2");
		pageTitles.add("Page 3");

		pager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// 填充ViewPager的数据适配器
		pager.setAdapter(new AnalysePagerAdapter(FragmentDataAnalyse.this, pageViews, pageTitles));
		pager.setCurrentItem(0);

		tabOne = (TextView) rootView.findViewById(R.id.tab_one);
		tabTwo = (TextView) rootView.findViewById(R.id.tab_two);
		tabThree = (TextView) rootView.findViewById(R.id.tab_three);

		tabOne.setOnClickListener(new PageTabClickListener(FragmentDataAnalyse.this, 0));
		tabTwo.setOnClickListener(new PageTabClickListener(FragmentDataAnalyse.this, 1));
		tabThree.setOnClickListener(new PageTabClickListener(FragmentDataAnalyse.this, 2));

		// 页面切换监听
		pager.setOnPageChangeListener(new AnalysePageChangeListener(FragmentDataAnalyse.this));

		beanSortLabel = ((TextView) beanPage.findViewById(R.id.page_sort_label));
		pvSortLabel = ((TextView) pvPage.findViewById(R.id.page_sort_label));
		uipSortLabel = ((TextView) uipPage.findViewById(R.id.page_sort_label));

		beanTitle = (TextView) (beanPage.findViewById(R.id.page_title));
		beanTitle.setText("按"+getString(R.string.ldb_analys_bean)+"排序");
		pvTitle = (TextView) (pvPage.findViewById(R.id.page_title));
		pvTitle.setText("按"+getString(R.string.ldb_analys_pv)+"排序");
		uipTitle = (TextView) (uipPage.findViewById(R.id.page_title));
		uipTitle.setText("按"+getString(R.string.ldb_analys_uip)+"排序");

		beanTotal = (TextView) beanPage.findViewById(R.id.page_total_value);
		pvLabel = (TextView) pvPage.findViewById(R.id.page_total_label);
		pvLabel.setText("访问量PV");
		pvTotal = (TextView) pvPage.findViewById(R.id.page_total_value);
		pvHint = (TextView) pvPage.findViewById(R.id.page_sort_hint);
		pvHint.setText("");
		uipLabel = (TextView) uipPage.findViewById(R.id.page_total_label);
		uipLabel.setText("用户数UIP");
		uipTotal = (TextView) uipPage.findViewById(R.id.page_total_value);
		uipHint = (TextView) uipPage.findViewById(R.id.page_sort_hint);
		uipHint.setText("");

		leftIcon = new ImageView(getActivity());
		leftIcon.setImageResource(R.drawable.indicator_chart_arrow_left);
		rightIcon = new ImageView(getActivity());
		rightIcon.setImageResource(R.drawable.indicator_chart_arrow_right);

		// 云豆分析
		beanPie = (PieChart) beanPage.findViewById(R.id.pie_chart);
		beanLine = (LineChart) beanPage.findViewById(R.id.line_chart);
		// PV分析
		pvPie = (PieChart) pvPage.findViewById(R.id.pie_chart);
		pvLine = (LineChart) pvPage.findViewById(R.id.line_chart);
		// UIP分析
		uipPie = (PieChart) uipPage.findViewById(R.id.pie_chart);
		uipLine = (LineChart) uipPage.findViewById(R.id.line_chart);

		setupPieChart(beanPie);
		setupPieChart(pvPie);
		setupPieChart(uipPie);

		setupLineChart(beanLine);
		setupLineChart(pvLine);
		setupLineChart(uipLine);

		// 下拉刷新
		beanRefresh = (SwipeRefreshLayout) beanPage.findViewById(R.id.swipe_refresh);
		// 设置下拉刷新的按钮的颜色
		beanRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		beanRefresh.setOnRefreshListener(new BeanPageRefreshListener(FragmentDataAnalyse.this));

		// 下拉刷新
		pvRefresh = (SwipeRefreshLayout) pvPage.findViewById(R.id.swipe_refresh);
		// 设置下拉刷新的按钮的颜色
		pvRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		pvRefresh.setOnRefreshListener(new PvPageRefreshListener(FragmentDataAnalyse.this));

		// 下拉刷新
		uipRefresh = (SwipeRefreshLayout) uipPage.findViewById(R.id.swipe_refresh);
		// 设置下拉刷新的按钮的颜色
		uipRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		uipRefresh.setOnRefreshListener(new UipPageRefreshListener(FragmentDataAnalyse.this));

		// 设置日期显示时间格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// 获取当前时间
		Date date = new Date();
		// End is yesterday and start is 29 days before it, a 30-day inclusive range: if today is
		// the 31st of a 31-day month, the range runs from the 1st to the 30th.
		Calendar calendar = Calendar.getInstance();
		// 时间置为当前时间
		calendar.setTime(date);
		// 时间向前滚
		calendar.add(Calendar.DATE, -1);
		endDate = sdf.format(calendar.getTime());
		// 时间向前滚
		calendar.add(Calendar.DATE, -29);
		startDate = sdf.format(calendar.getTime());

		// 向服务端发起请求
		requestStatistics(startDate, endDate);

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timing begun in onResume under the same page name.
		MobclickAgent.onPageEnd("FragmentDataAnalyse");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentDataAnalyse");
	}

}
