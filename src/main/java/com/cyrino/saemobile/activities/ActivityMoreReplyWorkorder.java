/*
 * Sends a text reply, with optional images, to the order named by the "OID" extra. Images come in
 * through onActivityResult and are shown by AttachmentImageAdapter over images. On submit the
 * reply goes at once, or sending is set and an upload thread starts. onImageUploaded is where the
 * reply is finally sent, once imageUrls has caught up with images.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 回复工单：文字和最多5个图片附件；图片逐个上传（UploadImagesRunnable），全部得到地址后发送回复。
 * 由工单详情以 "OID" 打开。
 */
public class ActivityMoreReplyWorkorder extends BaseActivity implements View.OnClickListener {

	/**
	 * The order id from the intent, 0 when the extra is missing. Every upload and the reply use
	 * it.
	 */
	private int oid;
	/**
	 * Number of images picked; pickImage compares it with the limit of 5.
	 */
	int imageCount = 0;
	TextView attachLabel;
	/**
	 * Picked images in order. Its size is how many urls a send waits for.
	 */
	ArrayList images = new ArrayList();
	AttachmentImageAdapter imageAdapter;
	/**
	 * Addresses of this send's uploads. Cleared at each send before uploads start.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	private ImageView closeButton;
	private TextView submitButton;
	private ProgressBar progressBar;
	private EditText replyInput;
	/**
	 * While true, the reply is sent once every image has its url.
	 */
	private boolean sending = false;

	/**
	 * Runs on UploadImagesRunnable's thread: the upload is synchronous.
	 */
	final void uploadImage(Bitmap bitmap, String path) {
		WorkOrderApi.uploadAttachment(oid, bitmap, path, new ImageUrlCallback(this, path, bitmap));
	}

	/**
	 * Sends the reply when the last image of this send has its url.
	 */
	final void onImageUploaded() {
		// Compares counts only. sending is cleared before the call, so each send posts at most one
		// reply.
		if (sending && imageUrls.size() >= images.size()) {
			sending = false;
			sendReply();
		}
	}

	private void sendReply() {
		// imageUrls is empty when no image was picked.
		WorkOrderApi.replyWorkOrder(oid, replyInput.getText().toString(), imageUrls,
				new ReplyResultCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An image picked for a new attachment.
		Bitmap bitmap = ToastUtils.pickedImage(this, requestCode, resultCode, data);
		// Only a decoded image is added. The label and the adapter are updated right here, so
		// imageCount and images stay the same size.
		if (bitmap != null) {
			images.add(bitmap);
			imageCount++;
			attachLabel.setText("添加附件 " + imageCount + "/5");
			imageAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		} else if (v == attachLabel) {
			ToastUtils.pickImage(this, imageCount);
		} else if (v == submitButton && !sending) {
			// Text of spaces only counts as empty because of trim.
			if (TextUtils.isEmpty(replyInput.getText().toString().trim())) {
				ToastUtils.show(this, "请填写回复内容");
			} else {
				progressBar.setVisibility(View.VISIBLE);
				imageUrls.clear();
				// sending is set before the thread starts, so the !sending guard above ignores
				// taps until the reply goes.
				if (images.size() > 0) {
					sending = true;
					// The task gets the image count as it is at this tap.
					new Thread(new UploadImagesRunnable(this, images.size())).start();
				} else {
					sendReply();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_reply_workorder);
		oid = getIntent().getIntExtra("OID", 0);
		ToastUtils.setTitleBar(this, getString(R.string.title_activity_activity_more_reply_workorder),
				getString(R.string.submit));

		closeButton = (ImageView) findViewById(R.id.activity_close_button);
		closeButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.activity_submit_btn);
		submitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);
		replyInput = (EditText) findViewById(R.id.editText_description);

		attachLabel = (TextView) findViewById(R.id.reply_addAttachment);
		attachLabel.setOnClickListener(this);
		imageAdapter = new AttachmentImageAdapter(this, this, images);
		((GridView) findViewById(R.id.MyWorkOrder_GridView)).setAdapter(imageAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMoreReplyWorkorder");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActivityMoreReplyWorkorder");
		MobclickAgent.onResume(this);
	}
}
