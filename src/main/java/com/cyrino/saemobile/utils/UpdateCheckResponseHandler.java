/*
 * Parses the version-check response and sends has_update to the Handler as a message whose what
 * equals has_update. When an update exists, it also builds a dialog from the info object. The
 * dialog's buttons are DownloadClickListener, which starts the download service, and
 * ExitClickListener, whose label decides whether the exit broadcast goes out. context must be an
 * Activity, because it is cast before the dialog is shown.
 */
package com.cyrino.saemobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckResponseHandler extends AsyncHttpResponseHandler {
	private final Handler handler;
	private final Context context;

	UpdateCheckResponseHandler(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);

		try {
			JSONObject mobileVersion = new JSONObject(json);
			int code = mobileVersion.getInt("code");
			// A non-zero code sends no message, so neither version callback runs.
			if (code != 0) {
				DebugLog.error("UpSAE", "this cokd !=9");
			} else {
				if (mobileVersion.has("data")) {
					JSONObject data = mobileVersion.getJSONObject("data");
					int hasUpdate = data.getInt("has_update");
					Message msg;
					// has_update values other than 0 and 1 send nothing.
					if (hasUpdate == 0) {
						msg = handler.obtainMessage();
						msg.what = 0;
						msg.arg1 = hasUpdate;
						handler.sendMessage(msg);
					} else if (hasUpdate == 1) {

						// The message is queued before info is parsed, so the update callback runs
						// even when a missing info field stops the dialog.
						msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = hasUpdate;
						handler.sendMessage(msg);
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								context);
						JSONObject info = data.getJSONObject("info");

						String mustUpdate = info.getString("must_update");
						final String downloadUrl = info
								.getString("download_url");
						String intro = info.getString("intro");
						// The timeline value is unused, but getString still throws when it is
						// missing, and the dialog then never appears.
						info.getString("timeline");
						String title;
						String buttonText;
						// Only the exact string Yes marks a forced update. The negative label
						// chosen here is the text ExitClickListener compares against.
						if (mustUpdate.equals("Yes")) {
							buttonText = "退出程序";
							title = "软件有重大升级，强烈建议更新";

						} else {
							buttonText = "稍后更新";
							title = "发现新版本。建议立即更新";

						}
						alertDialog
								.setTitle(title)
								.setMessage(intro)
								.setPositiveButton(
										"更新",
										new DownloadClickListener(
												UpdateCheckResponseHandler.this,
												context, downloadUrl))
								.setNegativeButton(
										buttonText,
										new ExitClickListener(
												UpdateCheckResponseHandler.this,
												buttonText, context));
						// A screen that is already finishing (ActivityLaunch going on to sign-in)
						// can show no dialog.
						if (!((Activity) context).isFinishing()) {
							alertDialog.show();
						}
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

}
