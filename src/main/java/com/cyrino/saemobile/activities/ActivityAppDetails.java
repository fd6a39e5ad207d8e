/*
 * Shows the details of one app, chosen by id from the home page's own and participating app lists.
 * onCreate resolves the app and fills the address, version and quota rows. loadDetails then sends
 * the detail and service-status requests, whose handlers receive this activity, and
 * showServiceStates lays the resulting states out three to a row. The statics appDetail, appInfo
 * and serviceStates hold the loaded data; appDetail and appInfo are reset at the start of each
 * onCreate. A permission value of 1 greys out the version and quota and blocks their edit screens,
 * whose results return through onActivityResult.
 */
package com.cyrino.saemobile.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.AppInfo;
import com.cyrino.saemobile.model.AppInfoDetail;
import com.cyrino.saemobile.model.ServiceStatus;
import com.cyrino.saemobile.model.ServiceStateList;
import com.cyrino.saemobile.fragments.FragmentHomePage;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.JumpBlockNameValue;
import com.cyrino.saemobile.widget.LoadingDialog;
import com.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 单个应用详情页
 */
public class ActivityAppDetails extends BaseActivity implements
        View.OnClickListener {

    ImageView headerIcon;

    ImageView footerIcon;

    TableRow editionRow;

    private ImageView backButton;

    private TextView urlText;

    private TextView versionText;
    
    TableRow quotaRow;

    TextView beansText;

    private String appId;

    public static AppInfoDetail appDetail = null; // onCreate时置空

    public static AppInfo appInfo = null; // onCreate时置空

    TableLayout statusTable;

    LayoutInflater inflater;

    /**
     * Read from the intent; the value 1 greys out the version and quota and keeps their editors
     * from opening.
     */
    int permission;
    
    private LoadingDialog loadingDialog;

    /**
     * Static, so it is shared by all instances; showServiceStates returns early while it is null.
     */
    public static ServiceStateList serviceStates;

    int loadState = 0; // 0 未开始加载，2 正在加载中

    /**
     * Requests are sent only when loadState is 0. It is set to 2 before sending, so repeat calls
     * send nothing while it stays 2.
     */
    final void loadDetails() {
        if (loadState != 0) {
            return;
        }
        loadState = 2;
        AsyncHttpClient client = HttpBasic.getClient();
        RequestParams params = HttpBasic.buildDefaultParams();
        // Needs appInfo, which onCreate resolves before it calls this method.
        params.put("appname", appInfo.name);
        client.get("https://api.sinaapp.com/app/show.json",
                params, new AppDetailsHandler(this));

        AsyncHttpClient listClient = HttpBasic.getClient();
        RequestParams listParams = HttpBasic.buildDefaultParams();
        listParams.put("appname", appInfo.name);
        listClient.get(
                "https://api.sinaapp.com/app/allServiceStat.json",
                listParams, new DetailsListHandler(this));
    }

    /**
     * 按每行三个显示各项服务的状态，非“正常”状态标记为警告.
     */
    void showServiceStates() {
        if (serviceStates == null) {
            return;
        }
        // Earlier rows are cleared first, so calling this again does not duplicate them.
        statusTable.removeAllViews();
        int size = serviceStates.states.size();
        View row = null;
        for (int i = 0; i < size; i++) {
            // Every third state starts a new row and fills that row's first block, and the next
            // two states fill its second and third blocks. With 7 states, indices 0-2 and 3-5 fill
            // two full rows, and index 6 starts a third row in which only the first block is made
            // visible.
            if (i % 3 == 0) {
                ServiceStatus state = (ServiceStatus) serviceStates.states.get(i);
                row = inflater.inflate(R.layout.item_app_service_status, null);
                JumpBlockNameValue block = (JumpBlockNameValue) row.findViewById(R.id.service_status_first);
                block.setVisibility(View.VISIBLE);
                block.setTitle(state.name);
                block.setValue(state.state);
                // Any state text other than the normal value is marked as an alert.
                if (!state.state.equals("正常")) {
                    block.setAlert();
                }
                statusTable.addView(row);
            } else if (i % 3 == 1) {
                ServiceStatus state = (ServiceStatus) serviceStates.states.get(i);
                JumpBlockNameValue block = (JumpBlockNameValue) row.findViewById(R.id.service_status_second);
                block.setVisibility(View.VISIBLE);
                block.setTitle(state.name);
                block.setValue(state.state);
                if (!state.state.equals("正常")) {
                    block.setAlert();
                }
            } else if (i % 3 == 2) {
                ServiceStatus state = (ServiceStatus) serviceStates.states.get(i);
                JumpBlockNameValue block = (JumpBlockNameValue) row.findViewById(R.id.service_status_third);
                block.setVisibility(View.VISIBLE);
                block.setTitle(state.name);
                block.setValue(state.state);
                if (!state.state.equals("正常")) {
                    block.setAlert();
                }
            }
        }
    }

    // 版本设置，云豆设置等返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes back from the version editor, and the same text rules as in onCreate are
        // applied again.
        if (1 == requestCode && resultCode == RESULT_OK) { // 更新版本号
            if(permission==1){
                versionText.setText(getString(R.string.no_data));
                versionText.setTextColor(Color.GRAY);
            }else{
                if (appInfo.defaultVersion.equals("null")) {
                    versionText.setText(getString(R.string.no_version));
                } else{
                    versionText.setText(getString(R.string.app_version_last)
                            + appInfo.defaultVersion);
                }
            }
        } else if (2 == requestCode && resultCode == RESULT_OK) { // 更新开发者配额
            if(permission==1){
                beansText.setText(getString(R.string.no_data));
                beansText.setTextColor(Color.GRAY);
            }else{
                // A quota of "-1" is shown as the no-beans text; any other value is shown as the
                // number followed by the bean unit.
                if (appDetail.quota.equals("-1")) {
                    beansText.setText(getString(R.string.no_bean));
                } else {
                    beansText.setText(appDetail.quota
                            + "颗云豆");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);
        // The statics are cleared first so that values from an earlier detail screen are not
        // reused.
        appDetail = null;
        appInfo = null;
        loadingDialog = new LoadingDialog(this, "正在加载数据..");
        loadingDialog.show();
        appId = this.getIntent().getExtras()
                .getString("INTENT_PARAM_APP_ID");
        permission = this.getIntent().getExtras()
                .getInt("APP_PERMISSION");
        // Own apps are searched first, then participating apps, and the first id match is used.
        for (AppInfo app : FragmentHomePage.myApps) {
            if (app.appId.equals(appId)) {
                appInfo = app;
                break;
            }
        }
        if (appInfo == null) {
            for (AppInfo app : FragmentHomePage.participationApps) {
                if (app.appId.equals(appId)) {
                    appInfo = app;
                    break;
                }
            }
        }
        // If neither list holds the id, onCreate stops here before any view is wired or any data
        // is requested.
        if (appInfo == null) {
            return;
        }
        inflater = LayoutInflater.from(this);

        ToastUtils.setTitleBar(ActivityAppDetails.this, appInfo.name, null);

        backButton = (ImageView) findViewById(R.id.back_btn);// 返回按钮
        backButton.setOnClickListener(this);

        quotaRow = (TableRow) findViewById(R.id.details_app_quota);
        editionRow = (TableRow) findViewById(R.id.details_app_edition);

        urlText = (TextView) findViewById(R.id.value_app_url);// 应用地址
        // An empty url falls back to an address built from the app name.
        if (appInfo.url.equals("")) {
            urlText.setText("http://" + appInfo.name + ".sinaapp.com");
        } else {
            urlText.setText(appInfo.url);
        }

        versionText = (TextView) findViewById(R.id.value_app_current_version);// 当前版本设置
        if (permission == 1) {
            versionText.setText(getString(R.string.no_data));
            versionText.setTextColor(Color.GRAY);
        } else {
            // The literal string "null" marks an app that has no default version.
            if (appInfo.defaultVersion.equals("null")) {
                versionText.setText(getString(R.string.no_version));
            } else {
                versionText.setText(getString(R.string.app_version_last)
                        + appInfo.defaultVersion);
            }
        }

        beansText = (TextView) findViewById(R.id.value_app_quota_beans);// 开发者配额
        // Shows the no-beans text until a result with request code 2 updates it.
        beansText.setText(getString(R.string.no_bean));

        statusTable = (TableLayout) findViewById(R.id.value_app_status);

        headerIcon = (ImageView) findViewById(R.id.details_header_image);
        footerIcon = (ImageView) findViewById(R.id.details_footer_image);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new DetailsRefreshListener(this));
        
        // The loading dialog is scheduled to hide right after the asynchronous requests are sent,
        // not when their replies arrive.
        loadDetails();
        loadingDialog.hideDelayed();
    }
    
    SwipeRefreshLayout refreshLayout;// 下拉刷新
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        if (v == backButton) {
            finish();// 退出
        } else if (v != null) {
            // The editors open with startActivityForResult, and their request codes, 2 for quota
            // and 1 for version, match the branches in onActivityResult.
            if (v == quotaRow) {//开发者配额
                if (permission != 1) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(ActivityAppDetails.this,
                            ActivityAppSetQuota.class);
                    startActivityForResult(mIntent, 2);
                }
            } else if (v == editionRow && !appInfo.defaultVersion.equals("null")
                    && permission != 1) { // 版本号设置
                // Opening the version editor also requires the app to have a default version.
                Intent mIntent = new Intent();
                mIntent.setClass(ActivityAppDetails.this,
                        ActivityAppSetEdition.class);
                startActivityForResult(mIntent, 1);
            }
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page and pause tracking under the same name that onResume starts, so the
		// analytics calls pair up.
		MobclickAgent.onPageEnd("ActivityAppDetails");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityAppDetails");
		MobclickAgent.onResume(this);
	}
}
