/*
 * Shows one work order in a ListView: the order's description, attachments and status sit in a
 * header view, with the replies below it. reloadDetail drops the header and requests the detail
 * and the replies together; the callbacks get this activity. closeWorkOrder opens one dialog used
 * both for closing and for scoring. A reply sent from ActivityMoreReplyWorkorder under request 0
 * brings a new replies and data request, and marks this screen's own result OK.
 */
package com.cyrino.saemobile.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.adapter.ImageGridAdapter;
import com.cyrino.saemobile.adapter.PostAdapter;
import com.cyrino.saemobile.model.WorkOrderDetail;
import com.cyrino.saemobile.model.WorkOrderReply;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 工单详情：描述、附件、状态和按时间排列的回复；可关闭未关闭的工单，给已关闭的工单评分，或回复。
 * 由 ActivityMoreMyWorkOrder 以 "OID" 打开。
 */
public class ActivityMoreWorkOrderDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * The order id from the intent, 0 when the extra is missing. Every request here uses it.
	 */
	private int oid;
	WorkOrderDetail detail;
	String status;
	int score;

	TextView timeText, descriptionText, statusText;
	View statusView;
	/**
	 * Its label ("关闭工单" or "评价工单") is the action CloseWorkOrderListener takes.
	 */
	TextView actionButton;
	View replyButton, bottomBar;
	GridView attachmentGrid;
	ListView replyList;
	View headerView;
	ImageGridAdapter attachmentAdapter;
	/**
	 * PostAdapter is built over this list, and refreshReplies sorts it in place.
	 */
	ArrayList<WorkOrderReply> replies = new ArrayList<WorkOrderReply>();
	PostAdapter replyAdapter;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Kept in a field so the button listeners can reach it. Each call to closeWorkOrder makes a
	 * new one.
	 */
	Dialog dialog;
	private ImageView closeButton;

	/**
	 * Loads the detail and the replies again. The detail callback adds the header back.
	 */
	final void reloadDetail() {
		// Removing the header first keeps the list from holding it twice once the detail callback
		// adds it back.
		replyList.removeHeaderView(headerView);
		// The two requests go out together, so either answer may come first.
		WorkOrderApi.requestWorkOrder(7, oid, new WorkOrderDetailCallback(this));
		WorkOrderApi.requestWorkOrder(8, oid, new WorkOrderReplyListCallback(this));
	}

	/**
	 * Puts the replies in time order, oldest first.
	 */
	final void refreshReplies() {
		Collections.sort(replies, new WorkOrderTimeComparator(this));
	}

	/**
	 * close true closes the order after a confirmation; false asks for a score (1 to 5) of the
	 * closed order.
	 */
	final void closeWorkOrder(final boolean close) {
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.inem_ratingbar);
		final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rating_bar);
		TextView desp = (TextView) dialog.findViewById(R.id.rating_desp);
		// Closing hides the rating bar, so only the question shows. Scoring keeps the bar.
		if (close) {
			desp.setText("确定要关闭这个工单吗？");
			ratingBar.setVisibility(View.GONE);
		} else {
			desp.setText("请为本次服务评分");
		}
		dialog.findViewById(R.id.button_cancle).setOnClickListener(new DismissDialogListener(this));
		dialog.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (close) {
					WorkOrderApi.closeWorkOrder(oid, new WorkOrderCloseCallback(ActivityMoreWorkOrderDetail.this));
				} else if (ratingBar.getRating() > 0) {
					WorkOrderApi.scoreWorkOrder(oid, (int) ratingBar.getRating(),
							new ReviewResultCallback(ActivityMoreWorkOrderDetail.this, false));
				} else {
					ToastUtils.show(ActivityMoreWorkOrderDetail.this, "请选择评分");
					// Returning here keeps the dialog open so a score can still be picked.
					return;
				}
				// Dismissed as soon as a request goes out, before its answer comes back.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reply sent: the replies are loaded again, and the detail data with them.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Marks the result OK for the activity that started this one, since a reply was added.
			setResult(RESULT_OK);
			WorkOrderApi.requestWorkOrder(8, oid, new WorkOrderReplyListCallback(this));
			WorkOrderApi.requestWorkOrder(9, oid, new WorkOrderDataCallback(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		} else if (v == replyButton || v == bottomBar) {
			Intent intent = new Intent(this, ActivityMoreReplyWorkorder.class);
			intent.putExtra("OID", oid);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_order_detail);
		oid = getIntent().getIntExtra("OID", 0);
		ToastUtils.setTitleBar(this, getString(R.string.workorder_detail_title), null);

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);

		// Inflated without a parent and kept in headerView, so reloadDetail can remove it and the
		// detail callback can add it back.
		headerView = LayoutInflater.from(this).inflate(R.layout.workorderdetail_headview, null);
		timeText = (TextView) headerView.findViewById(R.id.workorderdetail_tv_time);
		descriptionText = (TextView) headerView.findViewById(R.id.workorderdetail_tv_contents);
		statusText = (TextView) headerView.findViewById(R.id.workorderdetail_status);
		statusView = headerView.findViewById(R.id.workorderdetail_rel1);
		attachmentGrid = (GridView) headerView.findViewById(R.id.workorderdetail_headview_GridView);
		actionButton = (TextView) headerView.findViewById(R.id.workorderdetail_action);
		actionButton.setOnClickListener(new CloseWorkOrderListener(this));

		replyButton = findViewById(R.id.reply_button);
		replyButton.setOnClickListener(this);
		bottomBar = findViewById(R.id.reply_layout);
		bottomBar.setOnClickListener(this);

		replyList = (ListView) findViewById(R.id.workorderdetail_listview);
		replyList.setOnScrollListener(new WorkOrderScrollListener(this));
		replyAdapter = new PostAdapter(this, replies, AccountPrefs.getString(this, AccountPrefs.KEY_UID),
				getString(R.string.workorder_admin_name));
		replyList.setAdapter(replyAdapter);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.workorderdetail_swipe);
		refreshLayout.setOnRefreshListener(new WorkOrderRefreshListener(this));

		// The first load runs last, after every view and adapter is set.
		reloadDetail();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMoreWorkOrderDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityMoreWorkOrderDetail");
		MobclickAgent.onResume(this);
	}
}
