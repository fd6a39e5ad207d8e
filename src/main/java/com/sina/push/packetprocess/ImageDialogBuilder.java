/*
 * Builds an alert dialog that shows an image whose URL comes from the MPS data field. createDialog
 * loads the bitmap, returns null when loading fails, sets the buttons from buttonMode, scales the
 * image to fit a screen-relative box and returns the dialog. In mode 2 the action button either
 * downloads an APK on a pool thread with a progress notification (action "6") or starts the intent
 * from APacketProcess.createIntent. The notification and manager fields are shared between the
 * download task and its listener callbacks, which all update one notification id.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sina.push.concurrent.PushThreadPool;
import com.sina.push.net.http.HttpManager;
import com.sina.push.response.ACTS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PushLogMgr;
import com.sina.push.utils.SinaPushUtil;

public class ImageDialogBuilder extends ADialogBuilder {
	private ImageView imageView;
	private AlertDialog.Builder dialogBuilder;
	private Bitmap bitmap;
	/**
	 * Used only as the notification id, so every download posts to the same slot and a newer
	 * download replaces an older one's notification.
	 */
	private int notificationId = android.R.drawable.ic_menu_camera;
	private String imageUrl;

	Notification notification;
	NotificationManager notificationManager;

	public ImageDialogBuilder(Context context, PushDataPacket packet) {
		super(context, packet);
		dialogBuilder = new AlertDialog.Builder(context);
		this.imageUrl = packet.getMps().getData();
		LogUtil.logVerbose("ImageDialogBuilder mImageUrl" + imageUrl);

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Resolves a resource name in the app's own package and returns 0 when it is not found.
	 */
	final int getResourceId(String id, String defType) {

		return context.getResources().getIdentifier(id, defType, context.getPackageName());
	}

	@Override
	public final AlertDialog createDialog() {
		try {
			// A null bitmap means no dialog at all, and DialogProcess then has nothing to show.
			bitmap = SinaPushUtil.loadIcon(imageUrl);
			if (bitmap == null) {
				return null;
			}

			PushLogMgr.getInstance(context).logUrl(imageUrl);

			if (2 == buttonMode) {
				dialogBuilder.setTitle(title).setMessage(message).setCancelable(false)
						.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								try {

									// Only the first action decides what the button does.
									final ACTS act = (ACTS) packet.getActs().get(0);

									if ("6".equals(act.getFunName())) {

										PushThreadPool.getInstance().execute((new Runnable() {

															@Override
															public void run() {

																try {
																	// A pool thread has no looper by default, and Toast
																	// needs one, so one is prepared here before any
																	// toast is made.
																	if (Looper.myLooper() == null)
																		Looper.prepare();

																	if (!SinaPushUtil.isExternalStorageMounted()) {
																		LogUtil.logVerbose("isSDCardExist false");

																		Toast toast = Toast.makeText(context, "SD卡不存在，无法下载",
																				Toast.LENGTH_LONG);
																		toast.show();
																		return;
																	}
																	// The app must ship this layout; a zero id throws,
																	// and the catch below shows a failure toast and
																	// cancels the notification.
																	int layoutResId = getResourceId("app_download_notification", "layout");

																	if (layoutResId == 0) {
																		throw new IllegalArgumentException("no res id");
																	}

																	notification = new Notification();

																	notification.icon = android.R.drawable.stat_sys_download;
																	notification.contentIntent = PendingIntent.getActivity(context, 0, 
																					new Intent(), 0);
																	notification.tickerText = "正在下载";

																	// Together with FLAG_NO_CLEAR, this keeps the
																	// download notification from being dismissed while
																	// progress is shown.
																	notification.flags |= Notification.FLAG_ONGOING_EVENT; // Don't
																														// allow
																														// the
																														// user
																														// to
																														// dismiss
																														// the
																														// notification
																	notification.flags |= Notification.FLAG_NO_CLEAR; 
																	
																	RemoteViews remoteView = new RemoteViews(context.getPackageName(), layoutResId);

																	remoteView.setImageViewResource(getResourceId("download_icon", "id"),
																			android.R.drawable.stat_sys_download);
																	remoteView.setProgressBar(
																			getResourceId("update_notification_progressbar", "id"), 100, 0, false);
																	remoteView.setTextViewText(
																			getResourceId("update_notification_progresstext", "id"), "0%");

																	notification.contentView = remoteView;

																	notificationManager.notify(notificationId, notification);

																	// The listener callbacks mutate the shared
																	// notification and re-post it under notificationId;
																	// the name given to onFileName is kept for use as
																	// the title when the download completes.
																	HttpManager.downloadApk(act,
																					new DownloadApkNotifyListener() {
																						private String fileName = "";

																						@Override
																						public void onProgress(int progress) {

																							// Progress is a percentage out of 100, so 42 fills
																							// the bar to 42 and sets the text to "42%".
																							notification.contentView.setProgressBar(
																									getResourceId("update_notification_progressbar", "id"),
																									100, progress, false);
																							notification.contentView.setTextViewText(
																									getResourceId("update_notification_progresstext",
																											"id"), progress + "%");

																							notificationManager.notify(notificationId, notification);
																						}

																						@Override
																						public void onDownloadComplete(Uri uri) {

																							Intent completeIntent = new Intent();
																							completeIntent
																									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

																							completeIntent.setAction(android.content.Intent.ACTION_VIEW);

																							// The APK MIME type makes the view intent open the
																							// package installer for the downloaded file.
																							completeIntent.setDataAndType(uri, "application/vnd.android.package-archive");

																							PendingIntent pendingIntent = PendingIntent
																									.getActivity(context, 0, 
																													completeIntent, 0);

																							// Auto-cancel makes the completion notification go
																							// away once it is tapped.
																							notification.flags |= Notification.FLAG_AUTO_CANCEL;

																							notification
																									.setLatestEventInfo(context,
																											fileName, "下载成功，请点击安装！",
																											pendingIntent);

																							notificationManager.notify(notificationId, notification);
																						}

																						@Override
																						public void onFileName(String name) {

																							fileName = name;
																							notification.contentView.setTextViewText(
																									getResourceId("download_name", "id"), fileName);
																						}
																					});

																	// Logs the first action argument after the download
																	// has been started.
																	PushLogMgr.getInstance(context).logUrl((String) act.getArgs().get(0));

																} catch (Exception e) {
																	e.printStackTrace();
																	LogUtil.logVerbose("download apk  fail");
																	Toast toast = Toast.makeText(context, "下载失败",
																			Toast.LENGTH_LONG);
																	toast.show();
																	notificationManager.cancel(notificationId);
																}
																// Quit first, so loop() returns and the pool thread is free for the next task.
																Looper.myLooper().quit();
																Looper.loop();
															}
														}));

									} else {
										Intent intent = APacketProcess.createIntent(packet);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									}

								} catch (android.content.ActivityNotFoundException e) {
									e.printStackTrace();

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

			} else {
				// Mode 1 has a single button that only closes the dialog, and the dialog stays
				// cancelable.
				dialogBuilder.setTitle(title).setMessage(message).setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
			if (iconResId != 0) {
				dialogBuilder.setIcon(iconResId);
			}
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			Bitmap image = bitmap;
			int bmWidth = image.getWidth();
			int bmHeight = image.getHeight();
			// Each factor fits the bitmap into 350 px scaled by the screen relative to a 480x800
			// base. For example, a 720x1280 screen and a 600x400 bitmap give a height factor of
			// 1.6*350/400 = 1.4 and a width factor of 1.5*350/600 = 0.875.
			double bmHeightScreenScale = ((double) context.getResources().getDisplayMetrics().heightPixels / (double) 800) * 350 / bmHeight;
			double bmWidthScreenScale = ((double) context.getResources().getDisplayMetrics().widthPixels / (double) 480) * 350 / bmWidth;
			float scale = 0;
			// The image is never enlarged: scale is 1 when both factors are at least 1, otherwise
			// it is the smaller factor below 1, so the example above gets 0.875 and becomes
			// 525x350.
			if ((bmHeightScreenScale >= 1.0) && (bmWidthScreenScale >= 1.0)) {
				scale = 1;
			} else if ((bmHeightScreenScale >= 1.0) && (bmWidthScreenScale < 1.0)) {
				scale = (float) bmWidthScreenScale;
			} else if ((bmHeightScreenScale < 1.0) && (bmWidthScreenScale >= 1.0)) {
				scale = (float) bmHeightScreenScale;
			} else if ((bmHeightScreenScale < 1.0) && (bmWidthScreenScale < 1.0)) {
				if (bmHeightScreenScale > bmWidthScreenScale)
					scale = (float) bmWidthScreenScale;
				else
					scale = (float) bmHeightScreenScale;
			}

			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// The final true enables filtering, which smooths the image as it is shrunk.
			image = Bitmap.createBitmap(image, 0, 0, bmWidth, bmHeight, matrix, true);
			LogUtil.logVerbose("bmWidth bmHeight f1 d3 d6 :" + bmWidth + " " + bmHeight + " " + scale + " "
					+ bmHeightScreenScale + " " + bmWidthScreenScale + "   " + image);
			if (image == null)
				return null;
			imageView.setImageBitmap(image);
			dialogBuilder.setView(imageView);

			return dialogBuilder.create();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public interface DownloadApkNotifyListener {
		public void onFileName(String name);

		public void onDownloadComplete(Uri uri);

		public void onProgress(int progress);
	}
}
