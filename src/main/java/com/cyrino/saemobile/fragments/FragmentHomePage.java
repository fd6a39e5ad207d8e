/*
 * Builds the home screen with user details, bean spending figures and two app lists switched by
 * tabs. onCreateView binds the views, then calls refresh, which shows cached user info only when
 * the network is down and always sends a user request handled by HomeUserInfoResponseHandler, and
 * loadAppList, which requests the app lists for an AppListResponseHandler. updateUserInfo fills
 * the figures and calls loadAppList again; parseAppList rebuilds the static myApps and
 * participationApps lists, shares them with HttpBasic and redraws the tab held in currentTab.
 * showAppList inflates one row per app, and HomeTabClickListener calls it to switch tabs.
 */
package com.cyrino.saemobile.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.AppInfo;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.utils.http.ServiceLabels;
import com.cyrino.saemobile.utils.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentHomePage extends Fragment {

	private ImageView avatarView;
	private TextView nameText;
	private TextView levelText;
	private TextView beansText;

	/**
	 * Package-visible so HomeTabClickListener can restyle the two tab labels.
	 */
	TextView tabMyAppsText;
	TextView tabParticipationText;

	private TextView yesterdayCostText;
	private TextView monthlyAvgText;
	private TextView daysLeftText;
	private TextView daysUnitText;

	private LinearLayout appListContainer;

	private LayoutInflater layoutInflater;

	/**
	 * userName and email are static, so values from the last parsed response are shared across
	 * instances; email is also public.
	 */
	private static String userName;
	public static String email;

	private ImageLoader imageLoader;

	private ArrayList tabTitles;

	/**
	 * Static lists cleared and refilled by each parseAppList call, so every instance and HttpBasic
	 * see the same contents.
	 */
	public static ArrayList<AppInfo> myApps = new ArrayList<AppInfo>();
	public static ArrayList<AppInfo> participationApps = new ArrayList<AppInfo>();

	/**
	 * Whole-bean total set by updateUserInfo; public and static, so it keeps the last value after
	 * the fragment is gone.
	 */
	public static int beansTotal = 0;

	SwipeRefreshLayout refreshLayout;

	Context context = null;

	/**
	 * 0 selects myApps and 1 selects participationApps; set by HomeTabClickListener and reused by
	 * parseAppList to redraw the same tab.
	 */
	int currentTab = 0;

	static String logTag = "FragmentHomePage";

	/**
	 * Only the exact upper-case names "JAVA", "PHP" and "PYTHON" get an icon; any other value
	 * leaves the image view as inflated.
	 */
	private void setLanguageIcon(String lanStr, ImageView langView) {

		if (lanStr.equals("JAVA"))
			langView.setImageDrawable(getResources().getDrawable(
					R.drawable.java_icon));
		else if (lanStr.equals("PHP"))
			langView.setImageDrawable(getResources().getDrawable(
					R.drawable.php_icon));
		else if (lanStr.equals("PYTHON"))
			langView.setImageDrawable(getResources().getDrawable(
					R.drawable.python_icon));
	}

	/**
	 * Needs the views from onCreateView; without "user_info" nothing happens. It stores name and
	 * uid in AccountPrefs, fills the figures and then requests the app lists; any exception, such
	 * as a missing key, is logged and skips the remaining steps, including that request.
	 */
	void updateUserInfo(JSONObject info) {
		boolean isInfo = info.has("user_info");
		try {
			if (isInfo) {
				JSONObject user_info = info.getJSONObject("user_info");
				userName = user_info.getString("name").trim();
				AccountPrefs.save(getActivity(), AccountPrefs.KEY_NAME, userName);
				String uid = user_info.getString("sws_uid");
				AccountPrefs.save(getActivity(), AccountPrefs.KEY_UID, uid);
				email = user_info.getString("email").trim();
				this.nameText.setText(userName);
				String levelCode = user_info.getString("level");
				String levelText = (String) ServiceLabels.labels.get(levelCode);
				if (levelText != null) {
					this.levelText.setText(levelText);
				}
				JSONObject beansInfo = info.getJSONObject("beans_info");
				String restStr = beansInfo.getString("restbeans").trim();
				int rest = beansInfo.getInt("restbeans");
				int paid = beansInfo.getInt("paid");

				// Whole parts are summed because getInt truncates: rest 10.8 and paid 5.6 make 15.
				beansTotal = rest + paid;
				int i = restStr.indexOf(".");
				if ((i >= 0) && (i < restStr.length() - 2)) {
					restStr = restStr.substring(0, i + 2);
				}
				this.beansText.setText(beansTotal+"");
				JSONObject costYesterday = info.getJSONObject("beans_trends")
						.getJSONObject("beans_cost_yesterday");
				// A JSON null for either cost counts as 0.
				double costFree = costYesterday.isNull("totalfree") ? 0.0 : costYesterday.getDouble("totalfree");
				double costPaid =  costYesterday.isNull("totalpaid") ? 0.0 : costYesterday.getDouble("totalpaid");
				double costGross = costFree + costPaid;
				// Formatted for the default locale with at most two decimals, so 3.14159 shows as
				// 3.14 in an English locale.
				NumberFormat nFormat = NumberFormat.getNumberInstance();
				nFormat.setMaximumFractionDigits(2);
				yesterdayCostText.setText(nFormat.format(costGross));
				JSONObject costMonth = info.getJSONObject("beans_trends").getJSONObject("beans_cost_month");
				double monthFree = costMonth.isNull("totalfree") ? 0.0 : costMonth.getDouble("totalfree");
				double monthPaid = costMonth.isNull("totalpaid") ? 0.0 : costMonth.getDouble("totalpaid");
				double monthCost = monthFree + monthPaid;			
				// The month's total is spread over a fixed 30 days and rounded half up to two
				// decimals: 100 beans give 3.333… and show as 3.33.
				BigDecimal monthlyCost = new BigDecimal(monthCost/30).setScale(2, BigDecimal.ROUND_HALF_UP);
				monthlyAvgText.setText(monthlyCost+"");

				int daysLeft = info.getJSONObject("beans_trends").getInt("days_left");
				
				// A negative day count shows a fixed word instead of a number.
				if(daysLeft<0) {
					daysLeftText.setText("很多");
					daysUnitText.setText("天");
				}
				else if(daysLeft>366) {
					double yearsLeft =  daysLeft/365.0;					
					daysLeftText.setText(Math.round(yearsLeft*100)/100.0+"");
					daysUnitText.setText("年");
				} else {
					// From 0 to 366 the day count is shown as it is.
					daysLeftText.setText(daysLeft+"");
					daysUnitText.setText("天");					
				}
				// Requests the app lists after user info loads; onCreateView also requests them,
				// so two list requests can be in flight at once.
				loadAppList();
			}
		} catch (Exception e) {
			DebugLog.error(logTag, e.getMessage());
		}
	}

	// Fills both app lists from the "lists" response and redraws the current tab
	void parseAppList(JSONArray array) {
		int length = array.length();
		try {
			// Both lists are cleared first, so a section absent from the response leaves its list
			// empty rather than stale.
			myApps.clear();
			participationApps.clear();
			for (int i = 0; i < length; i++) {
				JSONObject item = array.getJSONObject(i);
				// A "myApp" item holds its apps under an inner "apps" object, while
				// "myParticipationApp" maps names to apps directly; each app gets its position j
				// in name order as its index.
				if (item.has("myApp")) {
					JSONObject apps = item.getJSONObject("myApp").getJSONObject("apps");
					// names() returns null for an empty object, which holds no apps.
					JSONArray names = apps.names();
					int count = names == null ? 0 : names.length();
					for (int j = 0; j < count; j++) {
						JSONObject app = apps.getJSONObject(names.getString(j));
						myApps.add(new AppInfo(j, app));
					}
				} else if (item.has("myParticipationApp")) {
					JSONObject apps = item.getJSONObject("myParticipationApp");
					JSONArray names = apps.names();
					int count = names == null ? 0 : names.length();
					for (int j = 0; j < count; j++) {
						JSONObject app = apps.getJSONObject(names.getString(j));
						participationApps.add(new AppInfo(j, app));
					}
				}
			}
			// HttpBasic gets these same list objects, so a later clear here empties its lists too.
			HttpBasic.myApps = myApps;
			HttpBasic.participationApps = participationApps;
			DebugLog.debug(logTag, "mCurrentIndex - " + currentTab);
			showAppList(currentTab);
		} catch (Exception e) {
			// A failure partway leaves the lists holding only the apps read so far and skips the
			// redraw.
			e.printStackTrace();
		}
	}

	/**
	 * Offline, cached user info from AccountPrefs is shown first; the request below is sent
	 * whether or not the network is up, and the cache is not read while online.
	 */
	final void refresh() {

		DebugLog.error(logTag, "start refresh");

		if (JudgeNetIsConnectedReceiver.isNetworkConnected(getActivity()) == false) {
			String oldInfo = AccountPrefs.get(this.context,
					AccountPrefs.KEY_USER_INFO);
			if (oldInfo != null) {
				JSONObject info = null;
				try {
					info = new JSONObject(oldInfo);
					updateUserInfo(info);
				} catch (JSONException e) {
					DebugLog.error(logTag, e.getMessage());
				}
			}
		}

		HttpBasic.getClient().get("https://api.sinaapp.com/user/show.json",
				HttpBasic.buildDefaultParams(), new HomeUserInfoResponseHandler(this));

	}

	/**
	 * Redraws the container for tab 0 or 1 from the static lists; any other index leaves it
	 * unchanged.
	 */
	void showAppList(int index) {

		if (index == 0) {
			this.appListContainer.removeAllViews();
			for (AppInfo app : myApps) {

				View tempView = this.layoutInflater.inflate(
						R.layout.my_app_list_frame, null);

				TextView appNameText = (TextView) tempView
						.findViewById(R.id.myAppsListAppName);

				TextView appAddressText = (TextView) tempView
						.findViewById(R.id.myAppsListAppAddress);
				ImageView langImageView = (ImageView) tempView
						.findViewById(R.id.myAppsListAppLangIcon);

				this.setLanguageIcon(app.lang, langImageView);
				appNameText.setText(app.cnName);

				// A my-app with an empty url gets an address built from its cnName; participation
				// rows show url as given.
				if (app.url.equals("")) {

					appAddressText.setText("http://" + app.cnName
							+ ".sinaapp.com");
				} else {
					appAddressText.setText(app.url);
				}

				// Stores the app id on the row view.
				tempView.setTag(app.appId);

				tempView.setOnClickListener(new MyAppClickListener(this,
						index));

				this.appListContainer.addView(tempView);
				this.appListContainer.invalidate();

			}

		} else if (index == 1) {
			this.appListContainer.removeAllViews();
			for (AppInfo app : participationApps) {

				View tempView = this.layoutInflater.inflate(R.layout.my_app_list_frame,
						null);

				TextView appNameText = (TextView) tempView.findViewById(R.id.myAppsListAppName);

				TextView appAddressText = (TextView) tempView.findViewById(R.id.myAppsListAppAddress);

				ImageView langImageView = (ImageView) tempView
						.findViewById(R.id.myAppsListAppLangIcon);

				this.setLanguageIcon(app.lang, langImageView);
				appNameText.setText(app.cnName);

				appAddressText.setText(app.url);

				tempView.setTag(app.appId);

				tempView.setOnClickListener(new ParticipationAppClickListener(this,
						index));

				this.appListContainer.addView(tempView);
				this.appListContainer.invalidate();

			}

		}
	}

	/**
	 * Sends the list request; the reply goes to an AppListResponseHandler built with this
	 * fragment.
	 */
	final void loadAppList() {
		HttpBasic.getClient().get("https://api.sinaapp.com/app/lists.json",
				HttpBasic.buildDefaultParams(), new AppListResponseHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	@SuppressLint("InlinedApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		// A separate inflater from the activity is kept for inflating list rows in showAppList.
		this.layoutInflater = LayoutInflater.from(getActivity());

		this.context = getActivity();

		this.imageLoader = ImageLoader.getInstance(this.context);

		this.avatarView = ((ImageView) view.findViewById(R.id.homePageAvatar));

		String avatarUrl = AccountPrefs.get(context, AccountPrefs.KEY_AVATAR);
		// A stored string "null" is treated like a missing avatar URL and gets the bundled header
		// image.
		if ((avatarUrl != null) && (!avatarUrl.equals("null"))) {
			this.imageLoader.display(this.avatarView, avatarUrl, 0, true);
		} else {
			Bitmap headBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.anzhuotong_global_header_icon_normal);
			headBitmap = ToastUtils.compressBitmap(headBitmap);
			this.avatarView.setImageBitmap(headBitmap);
		}

		this.avatarView.setOnClickListener(new MyInfoClickListener(this));

		this.nameText = ((TextView) view.findViewById(R.id.homePageName));

		this.levelText = ((TextView) view.findViewById(R.id.homePageLevel));

		this.beansText = ((TextView) view.findViewById(R.id.accountPageBeans));

		this.yesterdayCostText = ((TextView) view
				.findViewById(R.id.accountPageYesterdayCost));

		this.daysLeftText = ((TextView) view
				.findViewById(R.id.accountPageDaysLeft));
		this.daysUnitText = ((TextView) view
				.findViewById(R.id.accountPageDaysUnit));

		this.monthlyAvgText = ((TextView) view
				.findViewById(R.id.accountPageMonthlyAvg));

		this.tabTitles = new ArrayList();
		this.tabTitles.add("Page 1");
		this.tabTitles.add("Page 2");

		this.tabMyAppsText = ((TextView) view
				.findViewById(R.id.homePageTabMyApps));
		this.tabParticipationText = ((TextView) view
				.findViewById(R.id.homePageTabParticipation));

		this.tabMyAppsText.setOnClickListener(new HomeTabClickListener(this, 0));

		this.tabParticipationText.setOnClickListener(new HomeTabClickListener(
				this, 1));

		this.levelText.setOnClickListener(new HomeQuotaClickListener(this));

		this.appListContainer = ((LinearLayout) view
				.findViewById(R.id.homePageList));

		// Both run only after the views above are bound, since their results write into them.
		refresh();
		loadAppList();
		
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.drawer_layout);

        // Four colors for the pull-to-refresh indicator; a pull calls a HomePageRefreshListener
        // built with this fragment.
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        
        refreshLayout.setOnRefreshListener(new HomePageRefreshListener(this));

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
