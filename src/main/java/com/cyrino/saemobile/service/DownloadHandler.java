/*
 * Turns the download thread's result into the final status-bar notification for the service.
 * DownloadRunnable sets msg.what to 1 for success or 0 for failure. This handler reads the
 * service's package-private notification fields and replaces notification 0, and on success it
 * also stops the service.
 */
package com.cyrino.saemobile.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.ApkStorage;

/**
 * 下载处理器
 * 
 */
final class DownloadHandler extends Handler {
    /**
     * Owning service, whose notification, pendingIntent and appName fields are read and
     * overwritten here.
     */
    private UpdateService service;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds it, so
     * handleMessage runs on the thread that ran onStartCommand, not on the download thread.
     */
    DownloadHandler(UpdateService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
    	//msg是Runnable发过来的
        switch (msg.what) {
            case 1:
                // 下载成功，点击通知栏安装下载的文件
                Uri uri = Uri.fromFile(ApkStorage.apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                // Replaces the pending intent that opened the main screen, so a tap now views the
                // downloaded file with the Android package MIME type.
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                // 指定内容意图
                service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.logo_large).setContentTitle(service.appName).setContentText("下载完成，点击安装").setContentIntent(service.pendingIntent).build();

                // 用同一个标识重新发出notification
                service.notificationManager.notify(0, service.notification);
                // The service stops only after the finished notification has been posted.
                service.stopSelf();
                break;
            // On failure the pending intent from onStartCommand is kept, so a tap still returns to
            // the main screen, and the service is not stopped here.
            case 0:
                // 下载失败
                service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.logo_large).setContentTitle(service.appName).setContentText("下载失败").setContentIntent(service.pendingIntent).build();
                service.notificationManager.notify(0, service.notification);
                break;
            // Any other code only stops the service.
            default:
                service.stopSelf();
                break;
        }
    }
}
