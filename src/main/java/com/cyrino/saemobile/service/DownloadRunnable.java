/*
 * Runs the download off the main thread and reports the outcome back through a Handler. It calls
 * UpdateService.downloadFile with the service's URL and the prepared APK path. It then sends the
 * supplied Message with what set to 1 when a positive byte count comes back, or 0 for a zero
 * result or for any exception.
 */
package com.cyrino.saemobile.service;

import android.os.Handler;
import android.os.Message;

import com.cyrino.saemobile.utils.ApkStorage;
import com.cyrino.saemobile.utils.DebugLog;

final class DownloadRunnable implements Runnable {
    /**
     * Supplied by the service and sent once on whichever branch run takes.
     */
    private final Message message;
    private final Handler handler;
    private UpdateService service;

    DownloadRunnable(UpdateService service, Message message, Handler handler) {
        this.service=service;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            if (service.downloadFile(service.downloadUrl, ApkStorage.apkFile.toString()) > 0L) {
                // 如果下载成功
                message.what = 1;
                handler.sendMessage(message);
            } else {
                message.what = 0;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 如果下载异常
            DebugLog.error("UpdateService", "---->" + e.toString());
            message.what = 0;
            handler.sendMessage(message);
        }

    }
}
