/*
 * Collects feedback text and an email, checks that both are filled, then posts them with app and
 * device details added to the text. The email field is prefilled from FragmentHomePage's static
 * email when that is set. During a post the submit button is made unclickable and the progress bar
 * is shown; the handler is given the activity.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.utils.AppVersionUtils;
import com.cyrino.saemobile.fragments.FragmentHomePage;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.umeng.analytics.MobclickAgent;

public class ActivityMoreFeedback extends BaseActivity implements
		View.OnClickListener {
	TextView submitButton;
	private ImageView closeButton;
	private EditText contentInput, emailInput;
	private String versionInfo; // 在反馈提交的时候，带有的版本号信息
	ProgressBar progressBar;
	Context context;

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			finish();
		}

		if (view == submitButton) {
			String content = contentInput.getText().toString();
			StringBuilder str = new StringBuilder(content);
			// Example: the text "slow" on a device with SDK 19 becomes "slow", a new line, then "
			// | Version: <name>| From: Android <model> | 19".
			versionInfo = "\n | Version: " + AppVersionUtils.getVersionName(context)
					+ "| From: Android " + Build.MODEL + " | "
					+ Build.VERSION.SDK_INT;
			content = str.append(versionInfo).toString();
			String email = emailInput.getText().toString();
			// Checks the raw input rather than the extended text, because the extended text is
			// never empty.
			if (contentInput.getText().toString().length() <= 0) {
				ToastUtils.showToast(context, "您还没有输入意见");
			} else if (email.length() <= 0) {
				ToastUtils.showToast(context, "您还没有输入邮箱");
			} else {
				// Stops repeat taps while the request runs; nothing in this class makes the button
				// clickable again.
				submitButton.setClickable(false);
				progressBar.setVisibility(View.VISIBLE);
				AsyncHttpClient mClient = HttpBasic.getClient();
				// Built with buildQueryParams, and HttpBasic.queryString is appended to the URL,
				// unlike the default-parameter requests elsewhere.
				RequestParams mParams = HttpBasic.buildQueryParams();
				mParams.add("content", content);
				mParams.add("email", email);
				mClient.post(
						"https://api.cloudplatform.example/sae/mobileFeedback.json"
								+ HttpBasic.queryString, mParams,
						new FeedbackResponseHandler(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more_feedback);
		// Kept for the version lookup and the toasts in onClick.
		context = this;
		ToastUtils.setTitleBar(this, this.getString(R.string.page_more_feedback_title),
				this.getString(R.string.submit));

		progressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);

		closeButton = (ImageView) this.findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);

		submitButton = (TextView) this.findViewById(R.id.activity_submit_btn);
		submitButton.setOnClickListener(this);

		contentInput = (EditText) this.findViewById(R.id.feedback_content);
		emailInput = (EditText) this.findViewById(R.id.feedback_email);

		if (FragmentHomePage.email != null) {
			emailInput.setText(FragmentHomePage.email);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMoreFeedback");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityMoreFeedback");
		MobclickAgent.onResume(this);
	}
}
