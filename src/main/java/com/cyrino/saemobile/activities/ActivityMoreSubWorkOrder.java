/*
 * Shows the notice for submitting work orders, then fetches the user's work order list, which
 * SubWorkOrderResponseHandler receives.
 */
package com.cyrino.saemobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.umeng.analytics.MobclickAgent;

/**
 * 提交工单须知：显示说明，并读取用户的工单列表（SubWorkOrderResponseHandler 只做解析）。
 */
public class ActivityMoreSubWorkOrder extends BaseActivity implements View.OnClickListener {

	private ImageView closeButton;

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_subworkorder);
		ToastUtils.setTitleBar(this, getString(R.string.title_activity_activity_more_subworkorder), null);

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);

		// Called just before the request, because the URL on the next line appends the static
		// HttpBasic.queryString.
		HttpBasic.buildQueryParams();
		HttpBasic.getClient().get("https://api.sinaapp.com/workorder/lists.json" + HttpBasic.queryString,
				new SubWorkOrderResponseHandler(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMoreSubWorkOrder");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityMoreSubWorkOrder");
		MobclickAgent.onResume(this);
	}
}
