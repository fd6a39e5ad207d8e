/*
 * Shows the account's name, email, phone and verification states. They come first from the JSON
 * cached under KEY_USER_INFO, then from a user/show.json request that AccountInfoHandler receives.
 * Both paths end in updateInfo, which reads the user_info object and fills the five rows.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.utils.http.ServiceLabels;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 我的信息：姓名、邮箱、手机、实名认证与开发者认证状态。先显示缓存，再从 user/show.json 更新。
 */
public class ActivityAcountMyInfo extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate, before the cache is read.
	 */
	Context context;
	private ImageView closeButton;
	private TextView nameText, mailText, phoneText, realText, developerText;

	/**
	 * Fills the rows from the "data" object of user/show.json. A missing key stops the rest.
	 */
	final void updateInfo(JSONObject data) {
		// getJSONObject and getString throw on a missing key, so the rows after it keep their
		// older text. optString gives "" instead, so mobile, realname and dev_level never stop the
		// update.
		try {
			JSONObject userInfo = data.getJSONObject("user_info");
			nameText.setText(userInfo.getString("name").trim());
			mailText.setText(userInfo.getString("email").trim());
			phoneText.setText(userInfo.optString("mobile"));
			// "y" means the real name is verified.
			realText.setText(userInfo.optString("realname").equals("y") ? "已认证" : "未认证");
			// The level is looked up in ServiceLabels.labels. An unknown or missing level gives
			// null, and the row shows "未认证".
			String devLevel = (String) ServiceLabels.labels.get(userInfo.optString("dev_level"));
			developerText.setText(devLevel != null ? devLevel : "未认证");
		} catch (Exception e) {
			DebugLog.error("ActivityAcountMyInfo", e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_my_info);
		context = this;
		ToastUtils.setTitleBar(this, getString(R.string.my_info), null);

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv_name_val);
		mailText = (TextView) findViewById(R.id.tv_mail_val);
		phoneText = (TextView) findViewById(R.id.tv_phone_val);
		realText = (TextView) findViewById(R.id.tv_real_val);
		developerText = (TextView) findViewById(R.id.tv_developer_val);

		// The cached info shows at once; the request below replaces it.
		String oldInfo = AccountPrefs.get(context, AccountPrefs.KEY_USER_INFO);
		if (oldInfo != null) {
			try {
				// The cached text is parsed whole, so it must have the shape of the response's
				// "data" object, with user_info at its top. A parse error is only logged.
				updateInfo(new JSONObject(oldInfo));
			} catch (Exception e) {
				DebugLog.error("ActivityAcountMyInfo", e.getMessage());
			}
		}
		// The handler gets this activity, and the request carries the default params.
		HttpBasic.getClient().get("https://api.sinaapp.com/user/show.json",
				HttpBasic.buildDefaultParams(), new AccountInfoHandler(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityAcountMyInfo");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityAcountMyInfo");
		MobclickAgent.onResume(this);
	}
}
