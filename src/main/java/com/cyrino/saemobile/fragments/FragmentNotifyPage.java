/*
 * Shows the notification list with pull-to-refresh and load-more. Messages come from the timeline
 * API, or from the cached body when offline. Every parse appends to the shared messages list. The
 * adapter reads that same list, so a notifyDataSetChanged call is enough to show new rows.
 * currentPage and totalPage drive paging in LoadMoreRunnable and RefreshRunnable. unreadCount is
 * lowered by ReadCompletionListener and reported through countListener.
 */
package com.cyrino.saemobile.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.swiperefreshandload.view.RefreshMode;
import com.cyrino.saemobile.swiperefreshandload.view.SwipeRefreshAndLoadLayout;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentNotifyPage extends Fragment {

	SwipeRefreshAndLoadLayout refreshLayout;
	ListView listView;
	NotifyAdapter adapter;
	UnreadCountListener countListener;
	/**
	 * Shared with NotifyAdapter as its items, and mutated directly by the handlers, listeners and
	 * runnables.
	 */
	ArrayList messages = new ArrayList();
	/**
	 * currentPage is the last page requested. totalPage comes from the latest successful parse.
	 */
	int currentPage = 1, totalPage, unreadCount;
	private View rootView;
	LoadingDialog loadingDialog;
	static String TAG = "FragmentNotifyPage";

	/**
	 * Parses the cached body under NOTIFY_CACHE, appending to whatever messages already holds,
	 * then installs a fresh adapter and hides the loading dialog.
	 */
	final void showCachedMessages() {
		String cachedMessages = AccountPrefs.get(this.getActivity(),
				AccountPrefs.NOTIFY_CACHE);
		this.parseMessageList(cachedMessages);
		adapter = new NotifyAdapter(this, this.getActivity(),
				messages);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		rootView.postInvalidate();
		loadingDialog.hideDelayed();
	}

	/**
	 * Appends to messages and never clears them, so RefreshRunnable clears the list before a
	 * reload. A failure partway through the loop keeps the messages already added and skips
	 * totalPage.
	 */
	final void parseMessageList(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("code");

			if (code != 0) {
				DebugLog.error(TAG, "get app list code = 0");
			} else {

				if (jsonObject.has("data")) {
					JSONObject data = jsonObject
							.getJSONObject("data");
					JSONArray messageArray = data
							.optJSONArray("data");

					// optJSONArray returns null when data.data is missing or is not an array. That
					// case is treated as "no more messages", and it returns before totalPage is
					// updated.
					if (messageArray == null) {
						ToastUtils.show(this.getActivity(), "已经显示所有消息了");
						refreshLayout.setRefreshing(false);
						return;
					}

					for (int index = 0; index < messageArray.length(); index++) {

						JSONObject messageJsonObject = (JSONObject) messageArray
								.get(index);
						String title = messageJsonObject.getString("title");// 获取标题
						String date = messageJsonObject.getString("timeline");// 获取时间
						// Keeps only the text before the first space of timeline, so "d t" becomes
						// "d". A value without a space is kept whole.
						String time = date.split(" ")[0];
						String content = messageJsonObject
								.getString("content");// 获取内容
						String type = messageJsonObject
								.getString("admin_msg_id");// 获取类型
						int read = messageJsonObject.getInt("read");// 判断isread
						String messageUid = messageJsonObject.getString("id");
						// Any nonzero read flag counts as read.
						boolean isRead = read != 0;
						NotifyMessage msg = new NotifyMessage(title, time,
								content, isRead, messageUid);
						messages.add(msg);
					}

					totalPage = data.getInt("total_page");
				}

			}
		} catch (Exception e) {

			DebugLog.error(TAG, "获取JSon错误" + e.toString());
		}

	}

	/**
	 * Always sends page_size 20 and page 1, whatever size and page are passed.
	 */
	public final void loadFirstPage(int size, int page) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildDefaultParams();
		params.put("page_size", 20 + "");
		params.put("page", 1 + "");

		// A 5000 ms timeout is set on the client from getClient before this request.
		client.setTimeout(5000);
		client.get("https://api.sinaapp.com/message/timeline.json", params,
				new FirstPageHandler(this));
	}

	public final void deleteMessage(String messageId) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = new RequestParams();
		params.put("message_id", messageId);
		client.post("https://api.sinaapp.com/message/delete.json?access_token="
				+ HttpBasic.accessToken + "&client_id="
				+ ApiCredentials.apiKey + "&cat=service", params,
				new DeleteMessageHandler(this, messageId));
	}

	/**
	 * Sends the given page with a fixed page_size of 20. PageLoadHandler appends the results.
	 */
	public final void loadPage(int size, int page) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildDefaultParams();
		params.put("page_size", 20 + "");
		params.put("page", page + "");
		client.get("https://api.sinaapp.com/message/timeline.json", params,
				new PageLoadHandler(this));
	}

	@Override
	public void onAttach(Activity activity) {
		// countListener is set only when the host activity implements UnreadCountListener, and it
		// stays null otherwise.
		if (getActivity() instanceof UnreadCountListener) {
			countListener = (UnreadCountListener) getActivity();
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_notifymain, container,
				false);
		loadingDialog = new LoadingDialog(getActivity(), "正在加载数据");
		loadingDialog.show();

		refreshLayout = (SwipeRefreshAndLoadLayout) rootView
				.findViewById(R.id.notify_swipe_refresh);
		listView = (ListView) rootView.findViewById(R.id.notify_list_view);
		listView.setDividerHeight(1);
		View noNetWorkView = getActivity().findViewById(R.id.no_network_stub);

		// When offline, cached messages are shown first. The request below is still sent, and its
		// failure path toasts and hides the indicators.
		if (!JudgeNetIsConnectedReceiver.isNetworkConnected(getActivity())) {
			this.showCachedMessages();
		}
		this.loadFirstPage(20, 1);

		// 颜色切换
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		refreshLayout.setOnRefreshListener(new NotifyRefreshListener(this));

		// BOTH enables pull-to-refresh and load-more, which call NotifyRefreshListener's two
		// callbacks.
		refreshLayout.setMode(RefreshMode.BOTH);
		HttpBasic application = (HttpBasic) getActivity()
				.getApplicationContext();
		// unreadCount starts from the application's unreadCount. Each delete and each read lowers
		// it by one.
		unreadCount = application.unreadCount;

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG);
	}

}
