/*
 * Lists the quota levels through a QuotaAdapter built over items, with a business contact line and
 * a retry view. onCreate wires the views, builds the adapter, and only then starts the first load.
 * QuotaLoader and QuotaRetryListener both receive the activity itself.
 */
package com.cyrino.saemobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.ExpandableItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 配额级别：各级别的价格与限制，当前级别展开；底部显示商务联系方式。加载失败显示重试。
 */
public class ActivityAcountQuota extends BaseActivity implements View.OnClickListener {

	/**
	 * The adapter is built over this list, so the rows come from its contents.
	 */
	List<ExpandableItem> items = new ArrayList<ExpandableItem>();
	QuotaAdapter adapter;
	View emptyView;
	TextView infoText;
	ProgressBar progressBar;
	QuotaLoader loader;
	private ImageView closeButton;
	private ListView quotaList;

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_my_quota);
		ToastUtils.setTitleBar(this, getString(R.string.my_quota), null);

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);
		infoText = (TextView) findViewById(R.id.quota_bussinessContact);
		// The retry view; a tap goes to QuotaRetryListener.
		emptyView = findViewById(R.id.tv_retry);
		emptyView.setOnClickListener(new QuotaRetryListener(this));

		quotaList = (ListView) findViewById(R.id.lv_quota_list);
		adapter = new QuotaAdapter(this, this, items);
		quotaList.setAdapter(adapter);

		// Runs last, so every view and the adapter are set when loading starts.
		loader = new QuotaLoader(this);
		loader.load();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityAcountQuota");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityAcountQuota");
		MobclickAgent.onResume(this);
	}
}
