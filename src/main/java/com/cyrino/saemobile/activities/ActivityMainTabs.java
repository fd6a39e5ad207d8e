/*
 * Runs the app's five-tab main screen: the tab bar, five fragments created only when first needed
 * and kept in a five-slot list, and an unread badge on the messages tab. Startup in initViews
 * first restores the cached access token into HttpBasic. It then reads or requests the user info,
 * builds the tabs and shows the first fragment. It switches to tab 4 when the intent asks for it,
 * starts push and reports the device token, and fetches the activity lists. onResume fetches the
 * lists again, checks for updates, refreshes the push connection when its service is not running,
 * and requests the unread count using the stored uid.
 */
package com.cyrino.saemobile.activities;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.charting.utils.AppVersionUtils;
import com.cyrino.saemobile.fragments.FragmentAccountPage;
import com.cyrino.saemobile.fragments.FragmentDataAnalyse;
import com.cyrino.saemobile.fragments.FragmentHomePage;
import com.cyrino.saemobile.fragments.FragmentMorePage;
import com.cyrino.saemobile.fragments.FragmentNotifyPage;
import com.cyrino.saemobile.fragments.UnreadCountListener;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.BadgeView;
import com.cyrino.saemobile.widget.ToggleImageTab;
import com.sina.push.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActivityMainTabs extends BaseActivity implements
		UnreadCountListener {
	private ImageView closeButton;
	/**
	 * Five slots, indexed 0 to 4, one per tab in bar order; a slot holds null until switchFragment
	 * first opens that tab, and initFragments must fill the slots before any switchFragment call.
	 */
	private List fragments;
	ToggleImageTab homeTab; // 首页
	ToggleImageTab analyseTab; // 数据分析
	ToggleImageTab accountTab; // 帐号设置
	public ToggleImageTab notifyTab; // 消息
	ToggleImageTab moreTab; // 更多
	public BadgeView unreadBadge; // 消息的未读标签
	/**
	 * Static, so every instance shares it, and each initViews rebuilds it; it holds the five tabs
	 * in bar order so they can all be unselected in one loop.
	 */
	static List<ToggleImageTab> tabList;
	public int unreadCount; // 未读消息数

	// 缓存相关
	private long nowTime; // 记录当前时间timstamp
	/**
	 * Compared with System.currentTimeMillis in isCacheFresh, so it is treated as milliseconds;
	 * zero makes the cache count as stale.
	 */
	private long cacheTime; // access_token获取时刻timestamp
	/**
	 * Token lifetime in milliseconds: the stored expires_in value multiplied by 1000 in
	 * isCacheFresh; zero makes the cache count as stale.
	 */
	private long cacheTimeout; // access_token能保持的时长

	/**
	 * Stays 0 until parseUserInfo reads it; onResume sends it with the unread-count request even
	 * while it is still 0.
	 */
	private int swsUid; // 用户uid, 来自用户信息

	// Push Related
	private PushManager pushManager;
	/**
	 * Read from AccountPrefs in initViews; when it holds the text "null", no device report is
	 * sent.
	 */
	private String deviceToken;

	// on back pressed

	private long lastBackPressTime;

	// 显示特定的Fragment, 同时隐藏其他的
	private void showFragment(FragmentTransaction transaction,
			int fragmentIndex) {
		// Walks all five slots, so the list must already hold five entries; null slots are skipped
		// because those fragments were never added; the target slot must be non-null, which
		// switchFragment ensures by creating it first.
		Fragment fragment;
		for (int i = 0; i < 5; i++) {
			fragment = (Fragment) fragments.get(i);
			if (i != fragmentIndex && fragment != null) {
				transaction.hide(fragment);
			}
		}
		fragment = (Fragment) fragments.get(fragmentIndex);
		transaction.show(fragment);
	}

	// 提交活动项请求
	static void requestActivityCall(ActivityMainTabs tabs, String item) {
		// Static, taking the activity explicitly so the response handler is built with it; the
		// chosen item goes out as the "item" parameter next to the default ones.
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildDefaultParams();
		params.put("item", item);
		client.get("https://api.cloudplatform.example/MobileActivity/call.json",
				params, new CallCodeResponseHandler(tabs));
	}

	// 登陆账号后，获取到的uid
	void parseUserInfo(JSONObject json) {
		// Without a "user_info" object the uid is left as it was; if "sws_uid" is missing or not
		// an integer, the error is logged and the uid is also left unchanged.
		if (json.has("user_info")) {
			try {
				JSONObject object = json.getJSONObject("user_info");
				swsUid = object.getInt("sws_uid");
			} catch (Exception e) {
				DebugLog.error("ActivityMainTabs", e.getMessage());
			}
		}
	}

	// 按索引(1-5)切换Fragment，未创建的先加入，再用hide/show控制显示效果
	final void switchFragment(int i) {
		// One transaction collects the add, hide and show steps and is committed only for an index
		// from 1 to 5, so a bad index leaves the screen as it was.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		boolean error = false;
		switch (i) {
		case 1:
			// Tab numbers start at 1 but list slots start at 0, so tab 2 uses slot 1.
			i = i - 1;
			if (fragments.get(i) == null) {
				FragmentHomePage fragment = new FragmentHomePage();
				fragments.set(i, fragment);
				transaction.add(R.id.tab_content_container, fragment);
			}
			ToastUtils.setTitleBar(this, this.getResources().getString(
					R.string.main_tab_label_first), null);
			showFragment(transaction, i);
			break;
		case 2:
			i = i - 1;
			Fragment analysePage = (Fragment) fragments.get(i);
			if (analysePage == null) {
				analysePage = new FragmentDataAnalyse();
				fragments.set(i, analysePage);
				transaction.add(R.id.tab_content_container, analysePage);
			}
			ToastUtils.setTitleBar(this, this.getResources().getString(
					R.string.main_tab_label_second), this.getResources()
					.getString(R.string.page_data_analyse_sub_title));
			showFragment(transaction, i);
			((FragmentDataAnalyse) analysePage).bindListeners();
			break;
		case 3:
			i = i - 1;
			if (fragments.get(i) == null) {
				FragmentAccountPage fragment = new FragmentAccountPage();
				fragments.set(i, fragment);
				transaction.add(R.id.tab_content_container, fragment);
			}
			ToastUtils.setTitleBar(this, this.getResources().getString(
					R.string.main_tab_label_third), null);
			showFragment(transaction, i);
			break;
		case 4:
			i = i - 1;
			if (fragments.get(i) == null) {
				FragmentNotifyPage fragment = new FragmentNotifyPage();
				fragments.set(i, fragment);
				transaction.add(R.id.tab_content_container, fragment);
			}

			ToastUtils.setTitleBar(this, this.getResources().getString(
					R.string.main_tab_label_fourth), null);
			showFragment(transaction, i);
			break;
		case 5:
			i = i - 1;
			if (fragments.get(i) == null) {
				FragmentMorePage fragment = new FragmentMorePage();
				fragments.set(i, fragment);
				transaction.add(R.id.tab_content_container, fragment);
			}

			ToastUtils.setTitleBar(this, this.getResources().getString(
					R.string.main_tab_label_fifth), null);
			showFragment(transaction, i);
			break;
		// Any index outside 1 to 5 lands here, and the transaction is dropped without a commit.
		default:
			error = true;
			break;
		}

		if (error == true) {
			DebugLog.error("switchFragment", "error");
		} else {
			transaction.commit();
		}
	}

	// 检查Cache是否是fresh
	private boolean isCacheFresh() {
		// Returns true only when the token decodes to non-null, both stored values are non-zero
		// and the elapsed time is within the lifetime. Example: a login at 1,000,000 ms with
		// expires_in 7200 gives 7,200,000 ms, so the cache stays fresh until now reaches
		// 8,200,000. A successful decode sets HttpBasic.accessToken even when the result is false.
		boolean result = false;
		nowTime = System.currentTimeMillis();
		cacheTime = AccountPrefs.getLong(this, AccountPrefs.KEY_LOGIN_TIME);
		cacheTimeout = AccountPrefs.getLong(this, AccountPrefs.KEY_EXPIRES_IN) * 1000L;
		String accessCache = AccountPrefs.getString(this, AccountPrefs.KEY_ACCESS_TOKEN);

		// A stored value of the text "null" counts as no token, and HttpBasic.accessToken is left
		// untouched.
		if (accessCache != null && !accessCache.equals("null")) {
			try {
				HttpBasic.accessToken = ToastUtils.decodeToken(accessCache);
			} catch (Exception e) {
				e.printStackTrace();
				// If decoding throws, accessToken keeps whatever value it had before.
				return result;
			}
			if (HttpBasic.accessToken != null && cacheTime != 0
					&& cacheTimeout != 0 && (nowTime - cacheTime) <= cacheTimeout) {
				result = true;
			}
		}

		return result;

	}

	private void loadLists() {
		// Called from initViews and from every onResume, so the lists are fetched again each time
		// the screen returns.
		AsyncHttpClient client = HttpBasic.getClient();
		client.get("https://api.cloudplatform.example/MobileActivity/lists.json",
				HttpBasic.buildDefaultParams(), new ActivityListResponseHandler(
						this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is not called here; initViews calls it as its first step, before
		// setContentView.
		this.initViews(savedInstanceState);
	}

	// 读取缓存的access_token并初始化界面
	private void initViews(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_main_tabs);

		// The result is ignored; the call is made so that HttpBasic.accessToken is set before the
		// device report below puts it into its URL.
		this.isCacheFresh();

		tabList = new ArrayList();
		fragments = new ArrayList();

		homeTab = (ToggleImageTab) this.findViewById(R.id.tab_item_home);
		analyseTab = (ToggleImageTab) this
				.findViewById(R.id.tab_item_data_analyse);
		accountTab = (ToggleImageTab) this
				.findViewById(R.id.tab_item_account_setting);
		notifyTab = (ToggleImageTab) this
				.findViewById(R.id.tab_item_system_notify);
		moreTab = (ToggleImageTab) this.findViewById(R.id.tab_item_more);
		homeTab.setDrawable(R.drawable.tab_item_home_img);
		analyseTab.setDrawable(R.drawable.tab_item_analyse_img);
		accountTab.setDrawable(R.drawable.tab_item_account_img);
		notifyTab.setDrawable(R.drawable.tab_item_notify_img);
		moreTab.setDrawable(R.drawable.tab_item_more_img);
		homeTab.setText(getResources().getString(R.string.main_tab_label_first));
		analyseTab.setText(getResources().getString(R.string.main_tab_label_second));
		accountTab.setText(getResources().getString(R.string.main_tab_label_third));
		notifyTab.setText(getResources().getString(R.string.main_tab_label_fourth));
		moreTab.setText(getResources().getString(R.string.main_tab_label_fifth));
		tabList.add(homeTab);
		tabList.add(analyseTab);
		tabList.add(accountTab);
		tabList.add(notifyTab);
		tabList.add(moreTab);
		homeTab.setOnClickListener(new FirstTabClickListener(this));
		analyseTab.setOnClickListener(new SecondTabClickListener(this));
		accountTab.setOnClickListener(new ThirdTabClickListener(this));
		notifyTab.setOnClickListener(new FourthTabClickListener(this));
		moreTab.setOnClickListener(new FifthTabClickListener(this));

		// Anchored to the messages tab and updated through onUnreadCountChanged and
		// UnReadNewsReceiver.
		unreadBadge = new BadgeView(ActivityMainTabs.this, notifyTab);
		unreadBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		unreadBadge.setTextSize(10);

		DebugLog.error("ActivityMainTabs", "start loading");
		String userInfo = AccountPrefs.getString(this, AccountPrefs.KEY_USER_INFO);
		// The text "null" means no user info is cached, so it is requested from the server;
		// otherwise the cached JSON is parsed at once for the uid.
		if (userInfo.equals("null")) {
			AsyncHttpClient client = HttpBasic.getClient();
			client.get("https://api.cloudplatform.example/user/show.json",
					HttpBasic.buildDefaultParams(), new UserInfoResponseHandler(
							this));
		} else {
			try {
				parseUserInfo(new JSONObject(userInfo));
			} catch (JSONException e) {
				DebugLog.error("ActivityMainTabs", e.getMessage());
			}
		}

		closeButton = (ImageView) this.findViewById(R.id.activity_close_button);
		closeButton.setVisibility(View.GONE);

		// Marks the first tab, matching the fragment that initFragments shows next.
		homeTab.select();

		initFragments();

		/**
		 * 增加PUSH检查判断，若为4则选中消息
		 */
		DebugLog.info("PUSH", "onCreate");
		if (getIntent() != null) {
			DebugLog.info("PUSH", "getIntent");
			// Defaults to 1, and only 4 changes anything; the home tab is already showing, so this
			// replaces it with the messages tab.
			int tab = getIntent().getIntExtra("tab", 1);
			if (tab == 4) {
				DebugLog.info("PUSH", "4");
				for (ToggleImageTab toggleTab : tabList) {
					toggleTab.unselect();
				}
				notifyTab.select();
				// Runs after initFragments, which created the five slots that switchFragment
				// needs.
				switchFragment(4);
			}
		}

		/**
		 * Push相关
		 */
		pushManager = PushManager.getInstance(getApplicationContext());
		pushManager
				.initChannel(getString(R.string.push_cert_id), getString(
						R.string.push_cert_id), "100", "100");
		deviceToken = AccountPrefs.getString(this, AccountPrefs.KEY_DEVICE_TOKEN);
		DebugLog.info("ActivityMainTabs", "---aid---" + deviceToken);
		if (!deviceToken.equals("null")) {
			// 上报设备信息用于推送
			AsyncHttpClient mClient = HttpBasic.getClient();
			RequestParams params = new RequestParams();
			params.put("type", getString(R.string.push_platform));
			params.put("device_token", deviceToken);
			params.put("certid", getString(R.string.push_cert_id));
			params.put("mac", Settings.System.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID));
			params.put("version", AppVersionUtils.getVersionName(this));
			// The access token and API key go in the URL query, so isCacheFresh must already have
			// set HttpBasic.accessToken.
			mClient.post(
					"https://api.cloudplatform.example/sae/userDevice.json?access_token="
							+ HttpBasic.accessToken + "&client_id="
							+ ApiCredentials.apiKey, params,
					new UserDeviceResponseHandler(this));
		}

		loadLists();
		/*
		 * 检查老版本是否存在，如果存在提示用户卸载老版本
		 */
		if (AppVersionUtils.isAppInstalled("com.cyrino.saemobile", this)) {
			// The dialog appears only when that package is installed and the prompt check agrees;
			// "取消" is the positive button and does nothing, while "卸载" is the negative one.
			if (ToastUtils.shouldPromptUninstall(ActivityMainTabs.this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ActivityMainTabs.this);
				builder.setTitle("卸载旧版本")
						.setMessage("为了更好的体验新版掌上SAE，您可以卸载旧版本。")
						.setPositiveButton("取消", new EmptyDialogClickListener(this))
						.setNegativeButton("卸载",
								new UninstallDialogClickListener(this));
				builder.show();
			}
		}

	}

	private void initFragments() {
		// add appends, so the slots line up with the tabs only when the list starts empty; the
		// first tab is shown afterwards.
		for (int i = 0; i < 5; i++) {
			fragments.add(i, null); // 初始化默认都为空
		}

		switchFragment(1);
	}

	@Override
	// 退出逻辑
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a hint and records the time; a second press within 2000 ms
			// broadcasts the "ExitListenerReceiver" action. Example: presses at 0 ms and 1,500 ms
			// exit, while presses at 0 ms and 2,500 ms only show the hint twice. The very first
			// press always shows the hint because lastBackPressTime starts at 0.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showToast(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				sendBroadcast(new Intent("ExitListenerReceiver"));
			}
			// Back is always consumed here, so the default back handling never runs.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public final void onUnreadCountChanged(int count) {
		// Zero and negative counts hide the badge; a positive count is shown on it.
		if (count <= 0) {
			unreadBadge.setVisibility(View.GONE);
		} else {
			unreadBadge.showBadge(count);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("ActivityMainTabs");
		 MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadLists();
		WorkOrderApi.checkVersion(this,  new TabsUpdateAvailableCallback(
				ActivityMainTabs.this), new TabsNoUpdateCallback(this));

		// Scans the running services for the push service class; when none matches, the push
		// socket is refreshed on every resume.
		ActivityManager myManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		boolean isServiceRun = false;
		for (int i = 0; i < runningService.size(); i++) {
			if ("com.sina.push.service.SinaPushService"
					.equals(runningService.get(i).service.getClassName())) {
				isServiceRun = true;
				break;
			}
		}
		if (!isServiceRun) {
			pushManager.refreshSocket();
		}

		String url = "https://api.cloudplatform.example/message/unreadNums.json";
		AsyncHttpClient mClient = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildDefaultParams();
		// Sent as text; it is still 0 when no user info has been parsed yet.
		params.put("sws_uid", "" + swsUid);
		mClient.get(url, params, new UnreadCountResponseHandler(this));

		// Rebuilds the fragment slots when fewer than two are present.
		if (fragments.size() < 2 || fragments == null) {
			initFragments();
		}
		
		   MobclickAgent.onPageStart("ActivityMainTabs");
		   MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用super，不保存任何状态
	}

	/**
	 * Listens for the "mobile.android.MARKBROADCAST" action and updates the badge of the activity
	 * given to its constructor: a "number" extra of 0, or none, hides the badge, and any other
	 * value shows it with 1.
	 */
	public static class UnReadNewsReceiver extends BroadcastReceiver {

		private ActivityMainTabs activityTabs;

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("mobile.android.MARKBROADCAST".equals(intent.getAction())) {
				int number = intent.getIntExtra("number", 0);
				if (number == 0) {
					this.activityTabs.unreadBadge.setVisibility(View.GONE);
				} else {
					this.activityTabs.unreadBadge
							.showBadge(1);
				}
			}
		}

		public UnReadNewsReceiver(
				ActivityMainTabs activity) {
			this.activityTabs = activity;
		}
	}
}
