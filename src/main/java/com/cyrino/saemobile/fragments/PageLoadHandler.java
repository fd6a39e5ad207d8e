/*
 * Handles the reply for a later timeline page. Each message is parsed and appended to
 * page.messages, and the adapter is then notified. A failed request steps currentPage back.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class PageLoadHandler extends AsyncHttpResponseHandler {
	
	private FragmentNotifyPage page;
	
	PageLoadHandler(FragmentNotifyPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		
		try {
			
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("code");

			// This return skips the notifyDataSetChanged call below, unlike a parse exception.
			if (code != 0) {
				DebugLog.error(FragmentNotifyPage.TAG, "get app list code = 0");
				return;

			} else {
				if (jsonObject.has("data")) {

					JSONObject data = jsonObject.getJSONObject("data");
					// getJSONArray throws when data.data is missing or not an array. Control then
					// goes to the catch, and the adapter is still notified.
					JSONArray messageArray = data.getJSONArray("data");

					for (int index = 0; index < messageArray.length(); index++) {

						JSONObject messageJsonObject = (JSONObject) messageArray.get(index);
						String title = messageJsonObject.getString("title");// 获取标题
						String date = messageJsonObject.getString("timeline");// 获取时间
						// Keeps only the text before the first space of timeline.
						String time = date.split(" ")[0];
						String content = messageJsonObject.getString("content");// 获取内容
						String type = messageJsonObject.getString("admin_msg_id");// 获取类型
						int read = messageJsonObject.getInt("read");// 判断isread
						String messageUid = messageJsonObject.getString("id");
						boolean isRead = read != 0;
						NotifyMessage msg = new NotifyMessage(title, time, content, isRead, messageUid);
						// Appended after the earlier pages, so the list grows in page order.
						page.messages.add(msg);

					}
				}

			}
		} catch (Exception e) {

			DebugLog.error(FragmentNotifyPage.TAG, "获取JSon错误");
		}
		// Runs after normal parsing and after a caught exception, so messages added before a
		// failure still appear.
		page.adapter.notifyDataSetChanged();
	}


	/**
	 * Steps currentPage back, so the next load-more asks for the same page again.
	 */
	@Override
	public final void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable throwable) {
		// Example: load-more raised currentPage from 2 to 3; a failure sets it back to 2, and the
		// next load-more asks for 3 again.
		page.currentPage--;
	}

}
