/*
 * Downloads an APK update in the background and shows progress in a status-bar notification.
 * onStartCommand reads the "down_url" extra, prepares the target file, posts notification 0 with a
 * custom progress layout, and then starts a thread running DownloadRunnable. That thread calls
 * downloadFile, which rewrites the same RemoteViews and reposts notification 0 as bytes arrive.
 * DownloadHandler then reads and replaces the package-private notification fields to show the
 * finished or failed state.
 */
package com.cyrino.saemobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.http.HostRedirect;
import com.cyrino.saemobile.activities.ActivityMainTabs;
import com.cyrino.saemobile.utils.ApkStorage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
* 自动升级服务
* 
*/
public class UpdateService extends Service {

	// 跳转意图
	Intent mainTabsIntent;

	// 状态栏通知
	Notification notification;

	// 状态栏管理器
	NotificationManager notificationManager;

	/**
	 * Tap action for notification 0: the main screen at first, replaced by the install view after
	 * a successful download.
	 */
	PendingIntent pendingIntent;

	// notification上的控件
	private RemoteViews remoteViews;

	public String downloadUrl;
	private int progress = 0;
	public String appName;

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 程序名
		appName = this.getResources().getString(R.string.app_name);
		// 获取升级文件的下载地址
		downloadUrl = intent.getStringExtra("down_url");
		// Must run before the thread starts, since downloadFile writes to ApkStorage.apkFile.
		ApkStorage.prepareApkFile(appName);

		// notificationManager and remoteViews are set before the thread starts because
		// downloadFile uses both from the download thread.
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// 创建一个Notification
		notification = new Notification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.icon = R.drawable.logo_large;
		notification.tickerText = "正在下载，请等待....";
		//自定义通知栏
		remoteViews = new RemoteViews(getPackageName(), R.layout.service_update_notification);
		// 指定个性化视图中的图标
		remoteViews.setImageViewResource(R.id.image, R.drawable.logo_large);
		// 指定个性化视图中的标题
		remoteViews.setTextViewText(R.id.title, "正在下载");
		// 指定个性化视图中的百分比
		remoteViews.setTextViewText(R.id.content_view_percent, "0%");
		// 指定个性化视图中的进度条
		remoteViews.setProgressBar(R.id.content_view_progress, 100, 0, false);
		// 指定个性化视图
		notification.contentView = remoteViews;
		// 跳转Intent，下载过程中点击通知栏回到主界面
		mainTabsIntent = new Intent(UpdateService.this, ActivityMainTabs.class);
		mainTabsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, mainTabsIntent, 0);
		// 指定内容意图
		notification.contentIntent = pendingIntent;
		// 发出notification，0为这个notification的标识
		notificationManager.notify(0, notification);

		// 创建一个Handler
		DownloadHandler downloadHandler = new DownloadHandler(this);
		// 新建一个消息
		Message message = new Message();
		// 实例化Runnable对象
		new Thread(new DownloadRunnable(this, message, downloadHandler)).start();
		// 进程被杀后重启时重新传入原 Intent（不是 null）
		return START_REDELIVER_INTENT;
	}

	/**
	 * Returns the number of bytes written, or 0 for a malformed URL, an IO error or a non-200
	 * response; DownloadRunnable treats a positive result as success. The shown progress moves at
	 * most 5 points per chunk: the first chunk always shows 5%. For example, with 10000 bytes in
	 * total, after 2048 bytes the real figure is 20, and the shown one rises only from 5 to 10.
	 */
	public final long downloadFile(String downloadUrl, String savePath) {
		URL url = null;
		int downloadSize = 0; // 用于记录总共下载了多大
		int step = 0; // 通知栏上已显示的百分比
		try {
			url = new URL(downloadUrl);
			// 打开一个链接
			HttpURLConnection conn = HostRedirect.open(url);
			// 设置链接超时的时间
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			int totalSize = conn.getContentLength(); // 根据响应获取文件大小
			InputStream in = conn.getInputStream();
			// Opened with append false, so any earlier file at this path is truncated.
			OutputStream out = new FileOutputStream(savePath, false);
			// 响应码为200时才将返回内容写入文件
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte buffer[] = new byte[1024];
				int numread;
				while ((numread = in.read(buffer)) != -1) {
					out.write(buffer, 0, numread);
					downloadSize += numread;
					// 每增加5%更新一次通知栏上的进度
					if (step == 0 || downloadSize * 100 / totalSize - step >= 5) {
						step += 5;
						remoteViews.setTextViewText(R.id.content_view_percent, step + "%");
						remoteViews.setProgressBar(R.id.content_view_progress, 100, step, false);
						notificationManager.notify(0, notification);
					}
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
			in.close();
			out.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Resets the count so that a partly written file still reports failure.
			downloadSize = 0;
		}
		return downloadSize;
	}

}
