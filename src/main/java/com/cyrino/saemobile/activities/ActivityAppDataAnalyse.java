/*
 * Shows usage statistics for one app over a date range passed in the launching intent. onCreate
 * fills three headline numbers from JSON cached in AccountPrefs under per-date keys. It then sets
 * up one pie chart and three line charts and calls loadData, which fires five asynchronous
 * requests whose handlers receive this activity. A swipe-to-refresh listener is also given the
 * activity, and the current instance and chart colours are exposed as public statics. The share
 * button passes the app name, total consumption and date to the share screen.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.charts.AxisBorder;
import com.cyrino.saemobile.charting.charts.LineChart;
import com.cyrino.saemobile.charting.charts.PieChart;
import com.cyrino.saemobile.charting.utils.AxisPosition;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.LoadingDialog;
import com.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppDataAnalyse extends BaseActivity implements
        View.OnClickListener {
    /**
     * Set at the end of onCreate, once the views and charts exist, and left pointing at the most
     * recently created instance.
     */
    public static ActivityAppDataAnalyse instance;

    private ImageView backButton;

    private TextView shareButton;

    private TextView titleText;

    private TextView errorView;

    /**
     * Starts at 0 and is sent as-is to the share screen when the share button is pressed.
     */
    double allConsume = 0;

    private TextView dateText;

    private TextView pvText;

    private TextView uipText;

    private TextView beanText;
    SwipeRefreshLayout refreshLayout;// 下拉刷新

    private LoadingDialog loadingDialog;

    private TextView hintText;

    String appName;

    private int screenWidth;

    LayoutInflater inflater;

    LineChart pvChart;

    LineChart uipChart;

    LineChart beanChart;

    PieChart pieChart;

    Date[] dates;

    TableLayout detailTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_data_analyse);

        inflater = LayoutInflater.from(this);
        loadingDialog = new LoadingDialog(this, "正在加载数据...");
        loadingDialog.show();
        // Expects the launching intent to carry extras. An absent start or end date leaves that
        // field null, and loadData then omits the matching stime or etime parameter.
        appName = getIntent().getExtras().getString("INTENT_PARAM_APP_NAME");
        startDate = getIntent().getExtras().getString(
                "INTENT_PARAM_START_DATE");
        endDate = getIntent().getExtras().getString(
                "INTENT_PARAM_END_DATE");
        // The date string serves both as the title suffix and as the suffix of the cache keys read
        // by the three count getters.
        date= getIntent().getExtras().getString("time");
       
        
        ToastUtils.setTitleBar(ActivityAppDataAnalyse.this, appName, "分享");

        backButton = (ImageView) findViewById(R.id.back_btn);
        shareButton = (TextView) findViewById(R.id.header_submit_btn);
        titleText = (TextView) findViewById(R.id.header_title);
        errorView = (TextView) findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        hintText = (TextView) findViewById(R.id.disclaimer_text);

        findViewById(R.id.analyse_title);
       
        // The app name and the date in parentheses are drawn in two colours through HTML font
        // tags.
        titleText.setText(Html.fromHtml("<font color=#b5d6ec>"+appName+"</font>"+"<font color=#e9a74c> ("+date+") </font>"));//括号前边有空格
        dateText = (TextView) findViewById(R.id.analyse_date);
        // The separate date view is hidden because the date already appears in the title.
        dateText.setVisibility(View.GONE);
        dateText.setText(date);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // pv
        pvText = (TextView) findViewById(R.id.analyse_pv);
        // The headline numbers come from cached JSON rather than from the requests in loadData, so
        // they can be shown before any reply arrives.
        String pvCount = getPvCount();
        pvText.setText(pvCount);
        // uip
        uipText = (TextView) findViewById(R.id.analyse_uip);
        String uipCount = getUipCount();
        uipText.setText(uipCount);
        // bean
        beanText = (TextView) findViewById(R.id.analyse_bean_cost);
        String beanCount = getBeanCount();
        beanText.setText(beanCount);
        
        // chartColors is static, so the ten colours are parsed from resources once and reused by
        // later instances.
        if (chartColors == null) {
            chartColors = new int[] {
                    Color.parseColor(getString(R.color.chart_blue)),
                    Color.parseColor(getString(R.color.chart_orange)),
                    Color.parseColor(getString(R.color.chart_light_blue)),
                    Color.parseColor(getString(R.color.chart_sky)),
                    Color.parseColor(getString(R.color.chart_grass)),
                    Color.parseColor(getString(R.color.chart_orange_yellow)),
                    Color.parseColor(getString(R.color.chart_red)),
                    Color.parseColor(getString(R.color.chart_purple)),
                    Color.parseColor(getString(R.color.chart_war)),
                    Color.parseColor(getString(R.color.chart_earth)) };
        }

        rateTitle = (TextView) findViewById(R.id.analyse_rate);

        pieChart = (PieChart) findViewById(R.id.analyse_pie);
        beanChart = (LineChart) findViewById(R.id.analyse_bean_chart);
        pvChart = (LineChart) findViewById(R.id.analyse_pv_chart);
        uipChart = (LineChart) findViewById(R.id.analyse_uip_chart);

        // The pie shows percentage values, draws no value or label text on its slices and cannot
        // be rotated by touch.
        pieChart.setHoleRadius(45f);
        pieChart.setDescription("");
        pieChart.setNoDataText(getString(R.string.no_data1));
        pieChart.setDrawXValues(false);
        pieChart.setValueTextSize(10);
        pieChart.setValueTextColor(getResources().getColor(
                R.color.app_green));
        pieChart.setDrawYValues(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawCenterText(true);
        pieChart.setRotation(0);
        pieChart.setUsePercentValues(true);

        // All three trend charts share one configuration.
        configureLineChart(pvChart);
        configureLineChart(uipChart);
        configureLineChart(beanChart);

        detailTable = (TableLayout) findViewById(R.id.analyse_app_detail);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new AnalyseRefreshListener(this));
        // The first load runs during onCreate, using the range taken from the intent.
        loadData(startDate,endDate);

         screenWidth = getResources().getDisplayMetrics().widthPixels;
         instance = this;
        
        
    }

    public static String[] chartLabels;
    public static  int[] chartColors;
    TextView rateTitle;

    String monthPrefix = "M/";
    String monthSuffix = "M";
    String startDate;
    String endDate;
    String date;
    /**
     * 加载当前应用的所有数据.
     */
    final void loadData(String sTime,String eTime) {
        // 资源使用情况
        AsyncHttpClient client = HttpBasic.getClient();
        // Each request builds its own parameter set from the defaults. Only the resource and
        // bean-consumption requests add the app name.
        RequestParams params = HttpBasic.buildDefaultParams();

        params.add("appname", appName);
        client.get(
                "https://api.sinaapp.com/app/resourceUtilization.json",
                params, new ResourceUsageHandler(this));

        // pv
        loadPvUip(true,sTime,eTime);

        // uip
        loadPvUip(false,sTime,eTime);

        // beans
        AsyncHttpClient beanClient = HttpBasic.getClient();
        RequestParams beanParams = HttpBasic.buildDefaultParams();
        // A range bound is added only when present, so a null bound is simply left out of the
        // request.
        if(sTime !=null){
            beanParams.add("stime", sTime);
        }
        if(eTime !=null){
            beanParams.add("etime", eTime);
        }
        beanClient.get(
                "https://api.sinaapp.com/analysis/bean.json",
                beanParams, new AppDataHandler(this));
        
        
        // 应用列表+云豆消耗统计
            AsyncHttpClient listClient = HttpBasic.getClient();
            RequestParams listParams = HttpBasic.buildDefaultParams();
            listParams.add("appname", appName);
            listClient.get(
                    "https://api.sinaapp.com/app/beanConsumption.json",
                    listParams, new ServiceListHandler(this));
        
        // The requests above are asynchronous. The refresh spinner is therefore stopped, and the
        // loading dialog scheduled to hide, as soon as the requests are queued, not when the
        // replies arrive.
        refreshLayout.setRefreshing(false);
        loadingDialog.hideDelayed();
    }

    /**
     * isPv picks the series: true sends type pv and false sends type uip to the same endpoint, and
     * the handler is given the same flag.
     */
    private void loadPvUip(boolean isPv, String stime, String etime) {
        AsyncHttpClient pvClient = HttpBasic.getClient();
        RequestParams pvParams = HttpBasic.buildDefaultParams();
        if(stime!=null){
            pvParams.add("stime", stime);
        }
        if(etime!=null){
            pvParams.add("etime", etime);
        }
        pvParams.add("type", isPv ? "pv" : "uip");
        // Sets a 5000 ms timeout on the client obtained above before the request is sent.
        pvClient.setTimeout(5000);
        pvClient.get(
                "https://api.sinaapp.com/analysis/pvuip.json",
                pvParams, new AnalyseDataHandler(this, isPv));
    }

    /**
     * Reads the cached response for this date and returns data.app_rate[appName].count as text. A
     * non-zero code or any missing key yields "0".
     */
    private String getPvCount() {
        String key = AccountPrefs.PV_CACHE_KEY + date;
        String js = AccountPrefs.get(this, key);
        try {
            JSONObject jo = new JSONObject(js);
            if (jo.getInt("code") == 0) {
                JSONObject dataObject = jo.getJSONObject("data");
                String result = dataObject.getJSONObject("app_rate")
                        .getJSONObject(appName).getString("count");
                return result;
            } else {
                DebugLog.error("ActivityAppDataAnalyse", "code != 0");
                return "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Does the same lookup as getPvCount, but on the UIP cache key for this date.
     */
    private String getUipCount() {
        String key = AccountPrefs.UIP_CACHE_KEY + date;
        String js = AccountPrefs.get(this, key);
        try {
            JSONObject jo = new JSONObject(js);
            if (jo.getInt("code") == 0) {
                JSONObject dataObject = jo.getJSONObject("data");
                String result = dataObject.getJSONObject("app_rate")
                        .getJSONObject(appName).getString("count");
                return result;
            } else {
                DebugLog.error("ActivityAppDataAnalyse", "code != 0");
                return "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Reads data.app_beans[appName].count from the cached bean response and cuts it down to two
     * decimals.
     */
    private String getBeanCount() {
        String key = AccountPrefs.BEAN_CACHE_KEY + date;
        String js = AccountPrefs.get(this, key);
        try {
            JSONObject jo = new JSONObject(js);
            if (jo.getInt("code") == 0) {
                JSONObject dataObject = jo.getJSONObject("data");
                String s = dataObject.getJSONObject("app_beans").getJSONObject(appName).getString("count");
                // This floors rather than rounds. 3.14159 becomes 314.159, floors to 314 and gives
                // 3.14. 0.004 becomes 0 and is shown with the at-most-0.01 marker. A whole count
                // such as 5 prints as 5.0.
                double result = Math.floor(Double.parseDouble(s)*100) / 100;
                return (result == 0 ? "\u22640.01" : result) + "颗";

            } else {
                DebugLog.error("ActivityAppDataAnalyse", "code != 0");
                // A failure shows the same at-most-0.01 text as a zero count.
                return "≤0.01颗";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "≤0.01颗";
        }
    }

    /**
     * Hides the header buttons with GONE and shows the error view. The hint becomes INVISIBLE
     * instead, so it keeps its layout space.
     */
    public final void showErrorView() {
        backButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }
    /**
     * Exactly reverses every visibility change made by showErrorView.
     */
    public final void hideErrorView() {
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();// 后退
        } else if (v == shareButton) {
            Intent mIntent = new Intent();
            mIntent.setClass(ActivityAppDataAnalyse.this,
                    ActivityWeiboShare.class);
            mIntent.putExtra("appname", appName);
            // allConsume is put as a double extra, so the receiving screen must read it as a
            // double.
            mIntent.putExtra("allconsume", allConsume);
            mIntent.putExtra("date", date);
            startActivity(mIntent);
        }
    }
    /**
     * 配置折线图的常用控件和属性.
     */
    private void configureLineChart(LineChart chart) {
        // The Y axis starts at zero and only the bottom border is drawn. The legend and grid
        // background fill are off, while both grid directions are drawn in gray.
        chart.setStartAtZero(true);
        chart.setDrawXLabels(true);
        chart.setDrawYLabels(true);
        chart.setDrawYValues(false);
        chart.setDrawBorder(true);
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setDrawLegend(false);
        chart.setBorderPositions(new AxisBorder[] { AxisBorder.BOTTOM });
        chart.setNoDataText(getString(R.string.no_data1));
        chart.setDrawVerticalGrid(true);
        chart.setDrawHorizontalGrid(true);
        chart.setGridColor(Color.GRAY);

        chart.setHighlightEnabled(true);
        chart.setHighlightIndicatorEnabled(true);
        chart.setTouchEnabled(true);
        // Touch stays on for highlighting values, but dragging, scaling and double-tap zoom are
        // off, so the chart view stays fixed.
        chart.setDragScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setOffsets(10, 0, 10, 0);

        chart.getXLabels().setPosition(AxisPosition.BOTTOM);
        chart.animateX(1000);// 动画
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page and pause tracking under the same name that onResume starts, so the
		// analytics calls pair up.
		MobclickAgent.onPageEnd("ActivityAppDataAnalyse");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityAppDataAnalyse");
		MobclickAgent.onResume(this);
	}

}
