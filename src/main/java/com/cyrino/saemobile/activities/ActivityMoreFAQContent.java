/*
 * Shows one FAQ entry. It reads the CategoryItem passed as the "faq" extra, puts its title in the
 * title bar and sends its id as the "docid" parameter. FaqContentHandler is given the activity,
 * which holds the WebView for the reply.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.umeng.analytics.MobclickAgent;

public class ActivityMoreFAQContent extends BaseActivity implements
		View.OnClickListener {
	CategoryItem faqItem;
	WebView contentView;
	private ImageView closeButton;
	static final String TAG = ActivityMoreFAQContent.class.getSimpleName();

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more_faq_content);
		Intent intent = this.getIntent();
		// Start this screen only with a "faq" extra, as openFaqContent does, because faqItem.title
		// is read on the next line.
		faqItem = (CategoryItem) intent.getSerializableExtra("faq");
		ToastUtils.setTitleBar(this, faqItem.title, null);

		closeButton = (ImageView) this.findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		contentView = (WebView) this.findViewById(R.id.faq_content);

		RequestParams mParams = HttpBasic.buildDefaultParams();
		// The item's id selects which entry's content the request returns.
		mParams.put("docid", faqItem.id);

		AsyncHttpClient client = HttpBasic.getClient();
		client.get("https://api.cloudplatform.example/faq/content.json",
				mParams, new FaqContentHandler(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
