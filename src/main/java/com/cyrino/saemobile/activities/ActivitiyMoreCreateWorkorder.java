/*
 * Collects a new work order on one screen and sends it through WorkOrderApi. onCreate fills the
 * app spinner from FragmentHomePage's two app lists, seeds the problem-type spinner with a hint
 * row and asks for the type map. Picked images reach bitmaps through onActivityResult. On submit,
 * onClick checks title, type and description, clears urls, and either sends at once or sets
 * submitting and starts the background upload. refreshView is the shared point that redraws the
 * lists and the count and ends a submit.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.utils.AppVersionUtils;
import com.cyrino.saemobile.fragments.FragmentHomePage;
import com.cyrino.saemobile.model.AppInfo;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建工单：选择应用和问题类型（workorder/allSortTpl.json），填写标题和描述，最多添加5个图片附件。
 * 提交时先逐个上传附件（BitmapUploadTask），全部得到地址后再创建工单。
 */
public class ActivitiyMoreCreateWorkorder extends BaseActivity implements View.OnClickListener {

	/**
	 * Number of images picked so far; pickImage compares it with the limit of 5. It grows together
	 * with bitmaps in onActivityResult.
	 */
	int attachmentCount = 0;
	/**
	 * The count label, which also opens the gallery when tapped.
	 */
	TextView attachmentText;
	/**
	 * Picked images in the order they were added. AttachmentAdapter is built over this list, and
	 * its size is how many urls a submit waits for.
	 */
	ArrayList bitmaps = new ArrayList();
	/**
	 * sort_id to its content, from workorder/allSortTpl.json.
	 */
	HashMap map;
	/**
	 * Addresses of this submit's uploaded attachments. Cleared at each submit before uploads
	 * start, then passed whole to createWorkOrder.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Name of the chosen problem type; empty means none was chosen, which onClick refuses.
	 * sendWorkOrder maps it back to a sort id by value.
	 */
	String category = "";

	private ImageView closeButton;
	private TextView submitButton;
	private ProgressBar progressBar;
	private EditText titleInput, descriptionInput;
	private Spinner appSpinner, sortSpinner;
	private ArrayList<String> sortNames = new ArrayList<String>();
	private ArrayAdapter<String> sortAdapter;
	private AttachmentAdapter attachmentAdapter;
	/**
	 * While true, the work order is sent once every attachment has its url.
	 */
	private boolean submitting = false;

	/**
	 * Shows the problem types, the attachments and their count; sends the work order when the
	 * last upload of a submit has returned.
	 */
	final void refreshView() {
		// Rebuilt only when the row count differs from the map size plus the hint row. A map of 4
		// types gives 5 rows, so later refreshes with the same map leave the rows as they are.
		if (map != null && sortNames.size() != map.size() + 1) {
			sortNames.clear();
			// The hint stays at position 0, so the types start at position 1.
			sortNames.add(getString(R.string.createWorkorderCategoryHint));
			sortNames.addAll(map.values());
			sortAdapter.notifyDataSetChanged();
		}
		attachmentText.setText("添加附件 " + attachmentCount + "/5");
		attachmentAdapter.notifyDataSetChanged();
		// submitting is cleared before the call, so a later refresh cannot send the same order a
		// second time.
		if (submitting && urls.size() >= bitmaps.size()) {
			submitting = false;
			sendWorkOrder();
		}
	}

	/**
	 * Runs on BitmapUploadTask's thread: the upload is synchronous.
	 */
	final void uploadBitmap(Bitmap bitmap, String path) {
		// Passes 0 as the order id, where the reply screen passes the id of an existing order.
		WorkOrderApi.uploadAttachment(0, bitmap, path, new WorkorderUploadCallback(this, path, bitmap));
	}

	private void sendWorkOrder() {
		// Reverse lookup: each entry whose value equals category sets sort. With duplicate names
		// the last one in map order wins, and sort stays 0 when none matches.
		int sort = 0;
		for (Object entry : map.entrySet()) {
			if (((Map.Entry) entry).getValue().equals(category)) {
				sort = (Integer) ((Map.Entry) entry).getKey();
			}
		}
		// With no apps in either home list the spinner has no selection, and an empty app name is
		// sent.
		String appname = appSpinner.getSelectedItem() == null ? "" : appSpinner.getSelectedItem().toString();
		// urls goes as it stands: every address of this submit, or an empty list when no image was
		// attached.
		WorkOrderApi.createWorkOrder(0, titleInput.getText().toString(),
				descriptionInput.getText().toString(), sort, urls,
				"Android " + Build.VERSION.RELEASE, AppVersionUtils.getVersionName(this), appname,
				new WorkorderCreateCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An image picked for a new attachment.
		Bitmap bitmap = ToastUtils.pickedImage(this, requestCode, resultCode, data);
		// pickedImage gives null for other requests, cancels and unreadable images, so only a
		// decoded image is added.
		if (bitmap != null) {
			bitmaps.add(bitmap);
			attachmentCount++;
			refreshView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		} else if (v == attachmentText) {
			ToastUtils.pickImage(this, attachmentCount);
		} else if (v == submitButton && !submitting) {
			// Checks run in the order title, type, description, so only the first missing one is
			// toasted. Text of spaces only counts as empty because of trim.
			if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
				ToastUtils.show(this, "请填写工单标题");
			} else if (TextUtils.isEmpty(category) || map == null) {
				ToastUtils.show(this, "请选择问题类型");
			} else if (TextUtils.isEmpty(descriptionInput.getText().toString().trim())) {
				ToastUtils.show(this, "请填写问题描述");
			} else {
				progressBar.setVisibility(View.VISIBLE);
				// Emptied first, so only this submit's addresses are counted against bitmaps.
				urls.clear();
				// submitting is set before the thread starts. The !submitting guard above then
				// ignores further taps until refreshView clears it.
				if (bitmaps.size() > 0) {
					submitting = true;
					new Thread(new BitmapUploadTask(this, bitmaps.size())).start();
				} else {
					sendWorkOrder();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitiy_create_workorder);
		ToastUtils.setTitleBar(this, getString(R.string.newWorkOrder), getString(R.string.submit));

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.activity_submit_btn);
		submitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);
		titleInput = (EditText) findViewById(R.id.editText_title);
		descriptionInput = (EditText) findViewById(R.id.editText_description);

		// The apps the user owns or takes part in, from the home page's lists.
		ArrayList<String> appNames = new ArrayList<String>();
		// Names are read once here, owned apps first, then those the user takes part in. Apps
		// loaded into those lists later do not appear.
		for (AppInfo app : FragmentHomePage.myApps) {
			appNames.add(app.name);
		}
		for (AppInfo app : FragmentHomePage.participationApps) {
			appNames.add(app.name);
		}
		appSpinner = (Spinner) findViewById(R.id.spinner_AppName);
		appSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, appNames));

		// The hint row exists before any type arrives, which is why refreshView compares against
		// the map size plus one.
		sortNames.add(getString(R.string.createWorkorderCategoryHint));
		sortAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sortNames);
		sortSpinner = (Spinner) findViewById(R.id.spinner_problemType);
		sortSpinner.setAdapter(sortAdapter);
		// Lays out the hint row now, so the listener always gets a row view.
		sortSpinner.setSelection(0, false);
		sortSpinner.setOnItemSelectedListener(new WorkorderSpinnerListener(this));

		attachmentText = (TextView) findViewById(R.id.addAttachment);
		attachmentText.setOnClickListener(this);
		// The adapter gets the same bitmaps list that onActivityResult adds to.
		attachmentAdapter = new AttachmentAdapter(this, this, bitmaps);
		((GridView) findViewById(R.id.MyWorkOrder_GridView)).setAdapter(attachmentAdapter);

		// The type map arrives later through WorkOrderMapCallback. Until map is set, submit is
		// refused.
		WorkOrderApi.requestWorkOrderList(2, new WorkOrderMapCallback(this), new EmptyWorkorderCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and session pause pair with the calls in onResume, under the class name as the
		// page name.
		MobclickAgent.onPageEnd("ActivitiyMoreCreateWorkorder");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivitiyMoreCreateWorkorder");
		MobclickAgent.onResume(this);
	}
}
