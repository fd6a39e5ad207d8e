/*
 * Builds the account screen: onCreateView binds the avatar, name, level, bean and jump bar views,
 * then calls loadData, which shows the stored avatar or a compressed default and fills the text
 * from user info cached in AccountPrefs. Only when no cached info exists is a user request sent,
 * with the reply handed to an AccountInfoHandler built with this fragment; updateUserInfo turns
 * such JSON into screen text. Every jump bar routes its click through onClick, which asks the bar
 * to start the activity set by setClickJumpTarget. onResume and onPause report page start and end
 * to MobclickAgent under logTag.
 */
package com.cyrino.saemobile.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.activities.ActivityAcountMyBill;
import com.cyrino.saemobile.activities.ActivityAcountMyInfo;
import com.cyrino.saemobile.activities.ActivityAcountQuota;
import com.cyrino.saemobile.activities.ActivityAcountSetSafePW;
import com.cyrino.saemobile.activities.ActivitySetNotification;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.utils.http.ServiceLabels;
import com.cyrino.saemobile.utils.image.ImageLoader;
import com.cyrino.saemobile.widget.JumpBarWithPic;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentAccountPage extends Fragment implements
		OnClickListener {

	/**
	 * Set to the hosting activity in onCreateView; loadData and the logout toast use it, so it is
	 * null until the view has been created.
	 */
	Context context = null;

	private ImageView avatarView;

	private TextView nameText;
	private TextView levelText;

	private TextView beansText;
	private TextView beansSummaryText;

	private Button logoutButton;

	private JumpBarWithPic myInfoButton;
	private JumpBarWithPic quotaButton;
	private JumpBarWithPic billButton;
	private JumpBarWithPic safePwButton;
	private JumpBarWithPic notificationButton;

	/**
	 * Used both as the log tag and as the page name reported to analytics.
	 */
	static String logTag = "FragmentAccountPage";
	/**
	 * Static, so the last level code read is shared by every instance of this fragment; it starts
	 * as "1".
	 */
	private static String levelCode = "1";

	private ImageLoader imageLoader;

	/**
	 * Fills the name, level and bean views from JSON holding "user_info" and "beans_info"; JSON
	 * without "user_info" leaves the screen unchanged. Any exception, such as a missing key, is
	 * logged and ends the update partway, so views set before the failure keep their new text.
	 */
	final void updateUserInfo(JSONObject info) {

		boolean isInfo = info.has("user_info");

		try {
			if (isInfo) {

				JSONObject user_info = info.getJSONObject("user_info");

				String userName = user_info.getString("name").trim();

				nameText.setText(userName);
				levelCode = user_info.getString("level");

				// The label is looked up by level code; an unknown code gives null and the
				// previous level text stays.
				String levelText = (String) ServiceLabels.labels.get(levelCode);

				if (levelText != null) {
					this.levelText.setText(levelText);
				}

				JSONObject beansInfo = info.getJSONObject("beans_info");
				String restStr = beansInfo.getString("restbeans").trim();
				// getInt reads the same value as a whole number by truncation, and that whole
				// number is what the displayed total uses.
				int rest = beansInfo.getInt("restbeans");

				int i = restStr.indexOf(".");
				if ((i >= 0) && (i < restStr.length() - 2)) {
					restStr = restStr.substring(0, i + 3);
				}

				String paidStr = beansInfo.getString("paid").trim();
				int paid = beansInfo.getInt("paid");

				// The total is the sum of the two truncated whole parts: rest 10.8 and paid 5.6
				// give 10 + 5 = 15, not 16.4.
				int usableAmount = rest + paid;

				beansText.setText(usableAmount + "");

				// Keeps one decimal of the paid text when digits follow the point: "5.678" has its
				// point at 1 and length 5, so 1 < 4 and it becomes "5.6"; "5." is left whole.
				i = paidStr.indexOf(".");
				if ((i >= 0) && (i < paidStr.length() - 1)) {
					paidStr = paidStr.substring(0, i + 2);
				}

				// The free amount appears only in the summary line and gets the same one-decimal
				// cut.
				String freeStr = beansInfo.getString("free").trim();

				i = freeStr.indexOf(".");
				if ((i >= 0) && (i < freeStr.length() - 1)) {
					freeStr = freeStr.substring(0, i + 2);
				}

				beansSummaryText.setText(paidStr + "付费云豆 + " + freeStr + "免费云豆");
			}
		} catch (Exception e) {
			DebugLog.error(logTag, e.getMessage());
		}
	}

	/**
	 * Shows the avatar and user info from stored preferences, falling back to a bundled image and
	 * a network request when nothing is stored; cached info is not refreshed here, so fresh data
	 * is fetched only while the cache is empty.
	 */
	private void loadData() {
		DebugLog.error(logTag, "start refresh");

		String avatarUrl = AccountPrefs.get(context, AccountPrefs.KEY_AVATAR);

		if (avatarUrl != null) {

			this.imageLoader.display(this.avatarView, avatarUrl, 0, true);
		} else {
			// Without a stored avatar URL the bundled default image is decoded and compressed
			// before display.
			Bitmap headBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.default_avatar);
			headBitmap = ToastUtils
					.compressBitmap(headBitmap);
			this.avatarView.setImageBitmap(headBitmap);
		}

		String oldInfo = AccountPrefs.get(context, AccountPrefs.KEY_USER_INFO);

		// A cached copy is parsed and shown without touching the network; an unparseable cache is
		// only logged, leaving the layout's initial text.
		if (oldInfo != null) {
			JSONObject info = null;
			try {
				info = new JSONObject(oldInfo);
				updateUserInfo(info);
			} catch (JSONException e) {
				DebugLog.error(logTag, e.getMessage());
			}
		} else {
			HttpBasic.getClient().get(
					"https://api.sinaapp.com/user/show.json",
					HttpBasic.buildDefaultParams(), new AccountInfoHandler(this));
		}
	}

	/**
	 * Each jump bar registers this listener, so the clicked view is matched by identity and the
	 * bar itself starts its target activity. The logout button is hidden in onCreateView and its
	 * branch only shows a toast.
	 */
	@Override
	public void onClick(View v) {

		if (v == this.safePwButton) {
			this.safePwButton.performJump();
		} else if (v == this.myInfoButton) {
			this.myInfoButton.performJump();
		} else if (v == this.quotaButton) {
			this.quotaButton.performJump();
		} else if (v == this.billButton) {
			this.billButton.performJump();
		} else if (v == this.notificationButton) {
			this.notificationButton.performJump();
		} else if (v == this.logoutButton) {
			ToastUtils.showToast(this.context, "暂未实现");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_account, container, false);

		// Must be set before loadData runs at the end of this method, since the preference reads
		// use it.
		this.context = getActivity();

		this.imageLoader = ImageLoader.getInstance(this.context);

		this.avatarView = ((ImageView) view
				.findViewById(R.id.accountPageAvatar));

		this.logoutButton = ((Button) view
				.findViewById(R.id.accountPageLogout));
		// Hidden, though it is still wired to onClick just below.
		this.logoutButton.setVisibility(View.GONE);

		logoutButton.setOnClickListener(this);

		this.nameText = ((TextView) view.findViewById(R.id.accountPageName));
		this.levelText = ((TextView) view.findViewById(R.id.accountPageLevel));

		this.beansText = ((TextView) view
				.findViewById(R.id.accountPageBeans));

		this.beansSummaryText = ((TextView) view
				.findViewById(R.id.accountPageBeansSummary));

		this.myInfoButton = ((JumpBarWithPic) view
				.findViewById(R.id.accountPageMyInfo));
		this.quotaButton = ((JumpBarWithPic) view
				.findViewById(R.id.accountPageQuota));
		this.billButton = ((JumpBarWithPic) view
				.findViewById(R.id.accountPageBill));
		this.safePwButton = ((JumpBarWithPic) view
				.findViewById(R.id.accountPageSafePW));
		this.notificationButton = ((JumpBarWithPic) view
				.findViewById(R.id.accountPageNotification));

		this.myInfoButton.setText(getString(R.string.action_my_info));
		this.quotaButton.setText(getString(R.string.action_quota));
		this.billButton.setText(getString(R.string.action_bills));
		this.safePwButton.setText(getString(R.string.action_safe_password));
		this.notificationButton
				.setText(getString(R.string.action_notification));

		this.myInfoButton.setImageResource(R.drawable.my_info_pic,
				R.drawable.my_info_pic_pressed);
		this.quotaButton.setImageResource(R.drawable.quota_pic,
				R.drawable.quota_pic_pressed);
		this.billButton.setImageResource(R.drawable.bill_pic,
				R.drawable.bill_pic_pressed);
		this.safePwButton.setImageResource(R.drawable.safe_password_pic,
				R.drawable.safe_password_pic_pressed);
		this.notificationButton.setImageResource(R.drawable.notification_pic,
				R.drawable.notification_pic_pressed);

		// setClickJumpTarget supplies the activity each bar opens when onClick calls performJump.
		this.myInfoButton.setClickJumpTarget(ActivityAcountMyInfo.class);
		this.myInfoButton.setOnClickListener(this);

		this.quotaButton.setClickJumpTarget(ActivityAcountQuota.class);
		this.quotaButton.setOnClickListener(this);

		this.billButton.setClickJumpTarget(ActivityAcountMyBill.class);
		this.billButton.setOnClickListener(this);

		this.safePwButton.setClickJumpTarget(ActivityAcountSetSafePW.class);
		this.safePwButton.setOnClickListener(this);

		this.notificationButton
				.setClickJumpTarget(ActivitySetNotification.class);
		this.notificationButton.setOnClickListener(this);

		// Tapping the level text is handled by a QuotaClickListener built with this fragment.
		this.levelText.setOnClickListener(new QuotaClickListener(this));

		// Runs last because it writes into the views found above.
		loadData();

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}
}
