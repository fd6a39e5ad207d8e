/*
 * Lets the user turn each notification type on or off, using four parallel arrays that index i
 * ties together: the server key, the switch view's id, the current value and the bound view.
 * onCreate binds every view, starts all of them on and requests the stored settings while a dialog
 * is shown. Both the back key and the close button call saveSettings, which posts every value as
 * "Open" or "Close". The four arrays must keep the same length and order, or keys and views get
 * paired wrongly.
 */
package com.cyrino.saemobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.common.util.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.umeng.analytics.MobclickAgent;

/**
 * 通知设置：各类通知的开关。打开时从服务端读取（NotificationSettingsHandler），离开时把开关写回
 * （SetNotificationHandler，写完后关闭页面）。
 */
public class ActivitySetNotification extends BaseActivity implements View.OnClickListener {

	/**
	 * The server's names of the switches, in the order of switchIds; each value is "Open" or
	 * "Close".
	 */
	static String[] keys = { "system", "official", "update", "budget_overuse",
			"quota_overuse", "soft_overuse", "yundou_useout" };
	/**
	 * Must follow the order of keys, so a new switch needs an entry at the same position in both
	 * arrays.
	 */
	private static final int[] switchIds = { R.id.ss_system, R.id.ss_official, R.id.ss_update,
			R.id.ss_budget_overuse, R.id.ss_quota_overuse, R.id.ss_soft_overuse,
			R.id.ss_yundou_useout };

	/**
	 * The value of each switch by index. saveSettings sends these values, and updateSwitches
	 * copies them onto the views.
	 */
	boolean[] switches = new boolean[keys.length];
	private CompoundButton[] switchViews = new CompoundButton[keys.length];
	ProgressDialog progressDialog;
	Context context;
	private ProgressBar progressBar;
	private ImageView closeButton;

	/**
	 * Shows switches[] on the switch views.
	 */
	final void updateSwitches() {
		// setChecked calls the view's OnCheckedChangeListener when the state changes, so the
		// listener set in onCreate also sees these updates.
		for (int i = 0; i < keys.length; i++) {
			switchViews[i].setChecked(switches[i]);
		}
	}

	final void dismissProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Sends every switch to the server; SetNotificationHandler closes the screen afterwards.
	 */
	private void saveSettings() {
		// The bar is shown for the whole post, and nothing in this class hides it.
		progressBar.setVisibility(View.VISIBLE);
		RequestParams params = HttpBasic.buildQueryParams();
		for (int i = 0; i < keys.length; i++) {
			// For example, switches {true, false, …} sends system=Open and official=Close.
			params.put(keys[i], switches[i] ? "Open" : "Close");
		}
		// The shared query string goes on the URL, while the switch values go as request params.
		HttpBasic.getClient().post("https://api.sinaapp.com/sae/setNoticeSetting.json"
				+ HttpBasic.queryString, params, new SetNotificationHandler(this));
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the screen stays open while the save runs.
		saveSettings();
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			saveSettings();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notification);
		context = this;
		ToastUtils.setTitleBar(this, getString(R.string.title_set_notification), null);

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);

		NotificationToggleListener listener = new NotificationToggleListener(this);
		for (int i = 0; i < keys.length; i++) {
			switchViews[i] = (CompoundButton) findViewById(switchIds[i]);
			// NotificationToggleListener reads the index from the tag.
			switchViews[i].setTag(i);
			// Both the view and switches start as on, until something else sets them.
			switchViews[i].setChecked(true);
			switches[i] = true;
			// The listener is attached after the initial setChecked(true), so that call does not
			// reach it.
			switchViews[i].setOnCheckedChangeListener(listener);
		}

		// The last two arguments make the dialog indeterminate and cancelable.
		progressDialog = ProgressDialog.show(this, null, "正在读取设置", true, true);
		HttpBasic.getClient().get("https://api.sinaapp.com/sae/noticeSetting.json",
				HttpBasic.buildDefaultParams(), new NotificationSettingsHandler(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page-end here pairs with the page-start in onResume, so each visit is tracked as one
		// page view.
		MobclickAgent.onPageEnd("ActivitySetNotification");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivitySetNotification");
		MobclickAgent.onResume(this);
	}
}
