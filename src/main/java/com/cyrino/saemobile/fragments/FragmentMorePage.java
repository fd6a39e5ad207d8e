/*
 * Builds the "more" tab with work orders, FAQ, version check, about, a feedback entry with a "New"
 * badge, and logout. Most rows route through onClick by view identity. The suggest row and the
 * logout button get their own listeners. onCreateView must run first, because it sets context,
 * which onClick and the helper listeners read.
 */
package com.cyrino.saemobile.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.activities.ActivityMoreAboutus;
import com.cyrino.saemobile.activities.ActivityMoreFAQ;
import com.cyrino.saemobile.activities.ActivityMoreMyWorkOrder;
import com.cyrino.saemobile.charting.utils.AppVersionUtils;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.BadgeView;
import com.cyrino.saemobile.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentMorePage extends Fragment implements OnClickListener {

	/**
	 * Set to the host activity in onCreateView and read by onClick, LogoutRequestListener and
	 * other helper classes.
	 */
	Context context;
	String deviceToken, certId;
	BadgeView badgeView;
	private LinearLayout workOrderLayout, faqLayout, versionLayout,
			aboutLayout;
	/**
	 * Created with the fragment. Its onComplete removes the device on the server, clears cached
	 * account data and starts the launch activity.
	 */
	LogoutRequestListener logoutListener = new LogoutRequestListener(this);
	private Button logoutButton;
	private TextView versionText;
	MessageDialog updateDialog;
	String updateTitle, updateMessage;

	@Override
	public void onClick(View v) {
		if (v == workOrderLayout) {// 我的工单
			Intent intent = new Intent(context, ActivityMoreMyWorkOrder.class);
			startActivity(intent);

		} else if (v == faqLayout) {// 常见问题
			
			startActivity(new Intent(context, ActivityMoreFAQ.class));
			
		} else if (v == versionLayout) {// 版本检测更新
			
			AsyncHttpClient client = HttpBasic.getClient();
			RequestParams params = new RequestParams();
			// Concatenating with an empty string sends the version as text.
			params.put("current_version", AppVersionUtils.getVersion(context)
					+ "");
			params.put("type", "Android");
			String url = "https://api.sinaapp.com/sae/checkMobileVersion.json?access_token="
					+ HttpBasic.accessToken + "&client_id="
					+ ApiCredentials.apiKey;
			// The reply goes to VersionCheckHandler, which receives this fragment.
			client.post(url, params, new VersionCheckHandler(this));

		} else if (v == aboutLayout) {// 关于

			Intent intent = new Intent();
			intent.setClass(this.getActivity(), ActivityMoreAboutus.class);
			startActivity(intent);

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must be assigned before any listener runs, because the click handlers build intents and
		// read prefs through it.
		context = getActivity();
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_more, container,
				false);

		/*更多项目*/
		workOrderLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_more_myworkorder);
		faqLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_faq);
		versionText = (TextView) rootView.findViewById(R.id.more_versionId);
		versionText.setText("当前版本号为： "
				+ AppVersionUtils.getVersion(context));
		versionLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_more_versionCheck);
		LinearLayout suggestLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_more_suggest);
		// The suggest row uses its own listener instead of onClick, so it has no branch there.
		suggestLayout.setOnClickListener(new FeedbackClickListener(this));
		// The badge is attached to the suggest row, centered and labelled "New".
		badgeView = new BadgeView(context, suggestLayout);
		badgeView.setBadgePosition(BadgeView.POSITION_CENTER);
		badgeView.setText("New");

		// Slides the badge in from 100 pixels to the left over 1000 ms, with a bounce at the end.
		TranslateAnimation slideIn = new TranslateAnimation(-100, 0, 0, 0);
		slideIn.setInterpolator(new BounceInterpolator());
		slideIn.setDuration(1000);

		// The badge animates in only when the application's updateAvailable is exactly 1. Any
		// other value hides the badge.
		if (((HttpBasic) context.getApplicationContext()).updateAvailable == 1) {
			badgeView.startAnimation(slideIn, null);
		} else {
			badgeView.setVisibility(View.GONE);
		}

		aboutLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_about);
		workOrderLayout.setOnClickListener(this);
		faqLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		logoutButton = (Button) rootView.findViewById(R.id.button_account_logout);
		// The logout button also bypasses onClick.
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end here pairs with the page start in onResume under the same name, so
		// analytics time each visit to this tab.
		MobclickAgent.onPageEnd("FragmentMorePage");
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("FragmentMorePage");
	}

}
