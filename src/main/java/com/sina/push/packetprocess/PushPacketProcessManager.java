/*
 * Chooses how to present a push message the SDK handles itself, builds the presenter, then runs
 * prepare before show. The presenter last shown is kept, so dismiss acts only on that one, through
 * the presenter's own dismiss. The notification path takes its title, text, icon, sound and
 * vibration from the message's MPS fields.
 */
package com.sina.push.packetprocess;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;

import java.util.Random;

/**
 * Shows the push messages that the SDK handles itself (those not handled by the app): as a dialog
 * when the MPS display field is "1", otherwise as a notification.
 */
public class PushPacketProcessManager {

	private SinaPushService service;

	/**
	 * Replaced on each handled message, so an earlier presenter can no longer be dismissed through
	 * this manager.
	 */
	private APacketProcess current;

	public PushPacketProcessManager(SinaPushService service) {
		this.service = service;
	}

	public final void handle(PushDataPacket packet) {
		// A packet without MPS carries nothing to show and is dropped silently.
		if (packet == null || packet.getMps() == null) {
			return;
		}
		APacketProcess process;
		if ("1".equals(packet.getMps().getDisplay())) {
			process = new DialogProcess(service, packet);
		} else {
			process = new NotificationProcess(service, packet);
		}
		LogUtil.logInfo("PushPacketProcessManager handle: " + process.getClass().getSimpleName());
		// show relies on what prepare built; the notification presenter posts nothing if prepare
		// has not run.
		process.prepare();
		process.show();
		current = process;
	}

	/** Closes what the last message showed. */
	public final void dismiss() {
		if (current != null) {
			current.dismiss();
		}
	}

	/**
	 * A notification with the message's title and text; deleting it sends the delete feedback,
	 * tapping it runs the message's action.
	 */
	private static class NotificationProcess extends APacketProcess {

		private Notification notification;
		private int notificationId;

		NotificationProcess(Context con, PushDataPacket packet) {
			super(con, packet);
		}

		@Override
		public final void prepare() {
			MPS mps = packet.getMps();
			// The text list's elements become the format arguments, so only the first is used: for
			// ["Sale", "Today"] the title is "Sale".
			String title = String.format("%1$s", mps.getTextList().toArray());
			// Type 0 shows the data field as the text; any other type shows the description.
			String text = mps.getType() == 0 ? mps.getData() : mps.getDesc();

			int iconResId = 0;
			String icon = mps.getIcon();
			if (!TextUtils.isEmpty(icon)) {
				// A file name such as "logo.png" is cut at its first dot to "logo" and then looked
				// up as a drawable; if no drawable has that name, the app icon is used.
				if (icon.contains(".")) {
					icon = icon.substring(0, icon.indexOf("."));
				}
				iconResId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
			}
			if (iconResId == 0) {
				iconResId = context.getApplicationInfo().icon;
			}

			int defaults = 0;
			// Any non-empty sound value turns on the default sound; the value itself is not used
			// to pick a sound.
			if (!TextUtils.isEmpty(mps.getSound())) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if (mps.getVibrate() == 1) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}

			// The same id keys both the notification and the content PendingIntent's request code,
			// so each message gets its own intent instead of replacing the extras of another's.
			notificationId = new Random().nextInt(10000000);
			Notification.Builder builder = new Notification.Builder(context)
					.setSmallIcon(iconResId)
					.setContentTitle(title)
					.setContentText(text)
					.setTicker(title)
					.setAutoCancel(true)
					.setDefaults(defaults)
					.setDeleteIntent(createDeletePendingIntent(packet.getMsgId()));
			Intent intent = createIntent(packet);
			// With no intent from createIntent, tapping the notification only removes it, because
			// of auto-cancel.
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
			notification = builder.build();
		}

		@Override
		public final void show() {
			if (notification != null) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.notify(notificationId, notification);
			}
		}

		@Override
		public final void dismiss() {
		}
	}
}
