package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.umeng.analytics.MobclickAgent;

public class ActivityMoreAboutus extends BaseActivity implements View.OnClickListener {
	private ImageView closeButton;
	TextView weiboLink, websiteLink, copyrightText;

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			finish();
		}

		// The tapped TextView's own text is parsed as the URI; before the reply arrives, it is
		// whatever the layout holds.
		if (view == websiteLink || view == weiboLink) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(((TextView) view).getText().toString());
			intent.setData(content_url);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more_aboutus);

		ToastUtils.setTitleBar(this, this.getString(R.string.page_more_aboutus_title),
				null);

		closeButton = (ImageView) this.findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);

		// 文本内容由接口返回后填充
		weiboLink = (TextView) this.findViewById(R.id.about_weibo);
		websiteLink = (TextView) this.findViewById(R.id.about_website);
		weiboLink.setOnClickListener(this);
		websiteLink.setOnClickListener(this);
		copyrightText = (TextView) this.findViewById(R.id.about_copyright);

		// Only the default parameters are sent; the handler is built with this activity, whose
		// fields hold the three text views.
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams mParams = HttpBasic.buildDefaultParams();
		client.get("https://api.cloudplatform.example/sae/about.json",
				mParams, new AboutUsResponseHandler(this));
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMoreAboutus");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityMoreAboutus");
		MobclickAgent.onResume(this);
	}
}
