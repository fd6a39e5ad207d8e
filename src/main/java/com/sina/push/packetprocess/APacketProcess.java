/*
 * Base class for the ways a push packet is presented, plus static helpers that turn the packet's
 * first action into intents. The context is a static field, so each constructor call replaces it
 * for every subclass and for the static helpers. The helpers rely on a constructor having run
 * first. createIntent takes the intent from createActionIntent and tags it with uid-keyed extras,
 * which lets the receiving side tell that it was opened from a push.
 */
package com.sina.push.packetprocess;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sina.push.response.ACTS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.SinaPushUtil.MetaDataUtil;

import java.util.Random;

/**
 * 描述sinapush解析数据包模块
 */
public abstract class APacketProcess {

	/**
	 * Static, so it is shared by all instances and holds the context passed most recently to a
	 * constructor.
	 */
	protected static Context context;
	protected PushDataPacket packet;

	public APacketProcess(Context con, PushDataPacket packet) {
		context = con;
		this.packet = packet;
	}

	public abstract void prepare(); // 初始化dialog

	public abstract void show();

	public abstract void dismiss();

	/**
	 * 给notification 设置delete动作
	 */
	public static PendingIntent createDeletePendingIntent(String data) {

		// Both the broadcast action and the extra key end with the sinapush_appid meta-data value,
		// so they differ for each app id.
		Intent deleteIntent = new Intent();
		deleteIntent
				.setAction("com.sina.notification.delete.action." + MetaDataUtil.getMetaDataInt(context, "sinapush_appid"));
		String nofityKey = "key.notification.data.from.sina.mps." + MetaDataUtil.getMetaDataInt(context, "sinapush_appid");
		deleteIntent.putExtra(nofityKey, data);
		// A random request code in [0, 10000000) keeps each PendingIntent distinct, so
		// FLAG_CANCEL_CURRENT only replaces an earlier one when the codes happen to match.
		Random random = new Random();
		int intRandom = random.nextInt(10000000);
		PendingIntent deleteP = PendingIntent.getBroadcast(context, intRandom, deleteIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return deleteP;
	}

	/**
	 * 根据服务器下发的action创建intent
	 */
	public static Intent createIntent(PushDataPacket packet) {

		Intent intent = null;
		intent = createActionIntent(packet);
		// Adds two extras keyed by the stored uid: a true marker and the packet's message id.
		if (packet != null && intent != null) {
			intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(context).getUid(), true);
			intent.putExtra("key.notification.data.from.sina.mps." + PreferenceUtil.getInstance(context).getUid(),
					packet.getMsgId());
		}

		return intent;

	}

	private static Intent createActionIntent(PushDataPacket packet) {
		Intent intent = null;
		try {
			ACTS acts = null;
			// Only the first action is used. Its function name selects the intent: "2" opens an
			// explicit component with the packet extras, "3" opens a market page (falling back to
			// the packet app id), "4" and "5" view a URI, "6" gives an empty intent, and any other
			// name returns null without the launch fallback.
			if ((packet.getActs().size() > 0)) {
				acts = (ACTS) packet.getActs().get(0);
			}
			if (acts != null) {
				String act = acts.getFunName();
				if ("2".equals(act)) {// 跳转特定应用内指定模块或页面
					String packageName = (String) acts.getArgs().get(0);
					String className = (String) acts.getArgs().get(1);
					intent = new Intent();
					intent.setClassName(packageName, className);
					intent.putExtras(packet.getExtras());
				} else if ("3".equals(act)) {// 跳转应用市场应用下载
					String appid = (String) acts.getArgs().get(0);
					if (appid == null || appid.length() == 0) {
						appid = String.valueOf(packet.getAppId());
					}
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid));
				} else if ("4".equals(act)) {// 打开浏览器到指定页面
					String uri = (String) acts.getArgs().get(0);

					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				} else if ("6".equals(act)) {
					intent = new Intent();
				} else if ("5".equals(act)) {
					intent = new Intent(Intent.ACTION_VIEW);
					String uri = (String) acts.getArgs().get(0);

					LogUtil.logWarning("url===" + uri);
					intent.setData(Uri.parse(uri));// 链接
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					return null;
				}

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// When there is no action or the action failed, the code falls back to the launch intent
		// of the package name stored in preferences; if that lookup fails, the method returns
		// null.
		if (intent == null) {

			try {
				intent = context.getPackageManager().getLaunchIntentForPackage(
						PreferenceUtil.getInstance(context).getPackageName());
			} catch (Exception e) {
			}
		}

		return intent;

	}

}
