/*
 * Receives push SDK broadcasts and branches on the int extra action, which is -1 when absent and
 * then matches no case. Action 10006 stores the device token and registers it with the server
 * through HttpBasic's shared client, with the reply going to PushResponseHandler. Action 10001
 * turns a push packet's JSON into a system notification that opens the main tabs. Actions 10003
 * and 10008 only unpack their extras. The registration uses the access token that
 * SplashActivity.isLoggedIn places in HttpBasic.
 */
package com.cyrino.sae.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.activities.ActivityMainTabs;
import com.cyrino.saemobile.charting.utils.AppVersionUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.sina.push.model.ActionResult;
import com.sina.push.response.PushDataPacket;
import com.sina.push.service.message.GdidServiceMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 自定义SDK消息接收器
 */
public class SDKMsgReceiver extends BroadcastReceiver {
	private String tag = SDKMsgReceiver.class.getSimpleName();
	private NotificationManager notificationManager;
	/**
	 * Static, so the count survives across receiver instances. It serves as notification id, badge
	 * number and PendingIntent request code.
	 */
	private static int notificationId = 0;
	private String message = "";
	private String aid;

	@Override
	public void onReceive(Context context, Intent intent) {
		int msgType = intent.getIntExtra("action", -1);
		DebugLog.info(tag, "SDKMsgReceiver receive Msg - " + msgType);
		switch (msgType) {
		case 10006:
			aid = intent.getStringExtra("KEY_MSG_SAE_DATA");
			DebugLog.info(tag, "MSG_TYPE_SAE_DATA - aid- " + aid);
			// Saved before the request, so the token is kept even if the registration post fails.
			AccountPrefs.save(context, AccountPrefs.KEY_DEVICE_TOKEN, aid);
			AsyncHttpClient client = HttpBasic.getClient();
			RequestParams params = new RequestParams();
			params.put("type", context.getString(R.string.push_app_id));
			params.put("device_token", aid);
			params.put("certid", context.getString(R.string.push_app_secret));
			// The mac parameter carries the device's ANDROID_ID setting, not a hardware address.
			params.put("mac", android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
			params.put("version", AppVersionUtils.getAppVersion(context));
			// The access token and client id travel in the query string, while the parameters
			// above form the request body.
			client.post("https://api.sinaapp.com/sae/userDevice.json?access_token=" + HttpBasic.accessToken + "&client_id=" +  ApiCredentials.apiKey, params, new PushResponseHandler());
			break;

		case 10001:
			PushDataPacket mpsDataPacket = intent
					.getParcelableExtra("KEY_MSG_MPS_PUSH_DATA");
			message = "received MPS push:[appid="
					+ mpsDataPacket.getAppId() + ",msgID="
					+ mpsDataPacket.getMsgId() + ",srcJson="
					+ mpsDataPacket.getSrcJson() + "\n";
			DebugLog.info(tag, "MSG_TYPE_MPS_PUSH_DATA - " + message);
			try {
				JSONObject object = new JSONObject(mpsDataPacket.getSrcJson());
				// getJSONObject throws when extra or mps is missing, which skips the notification.
				// optString with a null fallback gives null for a missing title or content
				// instead.
				JSONObject extra = object.getJSONObject("extra");
				JSONObject mps = object.getJSONObject("mps");
				String url = extra.optString("url", null);
				String msgTicker = mps.optString("title", null);
				String msgContent = mps.optString("content", null);

				// Incremented first, so each push gets a distinct id and request code. No earlier
				// notification or its pending intent is replaced, because FLAG_UPDATE_CURRENT only
				// affects an intent with the same code. A tap opens ActivityMainTabs with tab
				// extra 4.
				notificationId++;
				Notification notification = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_status)
						.setLargeIcon(
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.ic_avatar))
						.setTicker(msgTicker).setContentInfo(msgContent)
						.setContentTitle(msgTicker).setContentText(msgContent)
						.setNumber(notificationId)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL)
						.setContentIntent(
								PendingIntent.getActivity(context,
										notificationId, new Intent(context, ActivityMainTabs.class).putExtra("tab", 4),
										PendingIntent.FLAG_UPDATE_CURRENT))
						.build();

				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(notificationId, notification);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 10003:
			Bundle resultData = intent.getBundleExtra("KEY_MSG_GDID");
			GdidServiceMsg gdidServiceMsg = new GdidServiceMsg();
			gdidServiceMsg.fromBundle(resultData);
			break;
		case 10008:
			ActionResult actionResult = intent
					.getParcelableExtra("KEY_MSG_ACTION_SWITCH_CHANNEL");
			actionResult.getResultCode();
			break;
		default:
			break;
		}
	}
}
