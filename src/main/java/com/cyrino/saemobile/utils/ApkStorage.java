/*
 * Builds the path SAEMobile/<apkName>.apk under external storage, creating the folder and an empty
 * file when they are absent, and publishes it through the static apkFile. When storage is not
 * mounted nothing changes, so apkFile keeps null or its earlier value.
 */
package com.cyrino.saemobile.utils;

import android.os.Environment;

import java.io.File;

public final class ApkStorage {
    private static File storageDir = null;

    public static File apkFile = null;

    public static void prepareApkFile(String apkName) {
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState()); // 判断sd卡是否存在
		if (sdCardExist) {
			storageDir = new File(Environment.getExternalStorageDirectory()
					+ "/SAEMobile");

			apkFile = new File(storageDir + "/" + apkName + ".apk");
			if (!storageDir.exists()) {
				storageDir.mkdirs();
			}
			if (!apkFile.exists()) {
				try {
					apkFile.createNewFile();
				} catch (Exception e) {

				}

			}
		}
	}
}
