/*
 * Lists the user's work orders with pull-to-refresh and opens the create or detail screen for a
 * result. loadOrders asks WorkOrderApi for page 1 with a list callback and a count callback, each
 * given the activity. It runs at creation, on refresh through the listener, and when either child
 * screen returns RESULT_OK. The new-order button is refused once orderCount reaches 5.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.adapter.TicketAdapter;
import com.cyrino.saemobile.model.WorkOrder;
import com.cyrino.saemobile.swiperefreshandload.view.RefreshMode;
import com.cyrino.saemobile.swiperefreshandload.view.SwipeRefreshAndLoadLayout;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivityMoreMyWorkOrder extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView newOrderButton;
	private ImageView closeButton; // 标题右侧的关闭按钮
	private ListView orderList; // 已有的工单列表
	/**
	 * The adapter and onItemClick use this same list, so a tapped position indexes it directly.
	 */
	ArrayList orders;
	TicketAdapter orderAdapter;
	/**
	 * Starts at 0, so the create button is let through until this value changes.
	 */
	int orderCount; //用户包含的开启状态的工单数目
	SwipeRefreshAndLoadLayout refreshLayout;

	final void loadOrders() {
		WorkOrderApi.requestWorkOrderList(1,
				new MyWorkOrderListCallback(this),
				new MyWorkOrderCountCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the create screen and 1 is the detail screen; either returning RESULT_OK
		// reloads page 1, and any other result leaves the list as it is.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				loadOrders();
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				loadOrders();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (view == newOrderButton) {
			// Example: with 4 open orders the create screen opens; with 5 a toast refuses.
			if(orderCount < 5) {
			Intent intent = new Intent(this, ActivitiyMoreCreateWorkorder.class);
			this.startActivityForResult(intent, 0);
			} else {
				ToastUtils.showToast(this, "未关闭的工单不能超过5个");
			}
		} else if (view == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more_workorder);

		ToastUtils.setTitleBar(this, this.getString(R.string.page_more_workorder_title),
				this.getString(R.string.page_more_workorder_right_btn));

		refreshLayout = (SwipeRefreshAndLoadLayout) this.findViewById(R.id.workorder_refresh_layout);

		closeButton = (ImageView) this.findViewById(R.id.activity_close_button);
		newOrderButton = (TextView) this.findViewById(R.id.activity_submit_btn);
		orderList = (ListView) this.findViewById(R.id.order_list_list);
		orderList.setDividerHeight(1);
		newOrderButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		orders = new ArrayList();
		orderList.setOnItemClickListener(this);

		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout
				.setOnRefreshListener(new MyWorkOrderRefreshListener(this));
		// Only a pull from the start of the list triggers a refresh.
		refreshLayout.setMode(RefreshMode.PULL_FROM_START);
		
		// Sent before the adapter exists, but the adapter below wraps the same orders list object.
		loadOrders();

		orderAdapter = new TicketAdapter(this, orders);

		orderList.setAdapter(orderAdapter);
	}

	@Override
	// onItemClick of WorkOrderList listener.
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Assumes each entry is a WorkOrder; its id goes out as the "OID" extra, under request
		// code 1.
		WorkOrder workOrder = (WorkOrder) orders.get(position);
		Intent intent = new Intent(this, ActivityMoreWorkOrderDetail.class);
		intent.putExtra("OID", workOrder.getOrderId());
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMoreMyWorkOrder");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityMoreMyWorkOrder");
		MobclickAgent.onResume(this);
	}

}
