/*
 * Lists FAQ categories in an expandable list whose adapter is created empty and attached before
 * the category request goes out; FaqListHandler is given the activity for the reply. Group and
 * child clicks go to their own listeners, and openFaqContent starts the detail screen for a chosen
 * item.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.umeng.analytics.MobclickAgent;

public class ActivityMoreFAQ extends BaseActivity implements View.OnClickListener {
	/**
	 * Used as the page name in the analytics start and end calls.
	 */
	static final String TAG = ActivityMoreFAQ.class.getSimpleName();
	private ImageView closeButton;
	private ExpandableListView faqList;
	CategoryExpandableAdapter faqAdapter;

	// 打开选中的FAQ条目详情
	static void openFaqContent(ActivityMoreFAQ faq, CategoryItem faqItem) {
		if (faqItem != null) {
			faq.startActivity(new Intent(faq, ActivityMoreFAQContent.class)
					.putExtra("faq", faqItem));
		}
	}

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more_faq);

		ToastUtils.setTitleBar(this, "FAQ", null);

		closeButton = (ImageView) this.findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		faqAdapter = new CategoryExpandableAdapter(this);

		faqList = (ExpandableListView) this.findViewById(R.id.faq_list);
		faqList.setOnGroupClickListener(new FaqGroupClickListener(this));
		faqList.setOnChildClickListener(new FaqChildClickListener(this));
		faqList.setAdapter(faqAdapter);

		AsyncHttpClient client = HttpBasic.getClient();
		client.get("https://api.cloudplatform.example/faq/sorts.json",
				HttpBasic.buildDefaultParams(), new FaqListHandler(this));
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
