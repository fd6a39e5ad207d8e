/*
 * Checks the messages tab against the signed-in StandIns message list. The test waits for the
 * app-wide unread count and badge, then opens the tab. It loads the first page of 20 and then the
 * rest through the layout's private refresh listener. Next it reads the first unread message and
 * deletes it, checking the StandIns state, the fragment's count and the badge after each step. The
 * helpers rescan the state's messages array on every call, so they see changes made by the app's
 * requests.
 */
package com.cyrino.saemobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.activities.ActivityMainTabs;
import com.cyrino.saemobile.swiperefreshandload.view.RefreshListener;
import com.cyrino.saemobile.swiperefreshandload.view.SwipeRefreshAndLoadLayout;
import com.cyrino.saemobile.utils.http.HttpBasic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The messages tab: a page of messages, reading and deleting, the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns null once no message has the id, which is how the deletion wait below detects
	 * removal.
	 */
	private static JSONObject message(String id) throws Exception {
		JSONArray messages = StandIns.state().getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			if (messages.getJSONObject(i).getString("id").equals(id)) {
				return messages.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Counts messages whose read flag is 0; any other value counts as read.
	 */
	private static int unreadOnStandIn() throws Exception {
		JSONArray messages = StandIns.state().getJSONArray("messages");
		int unread = 0;
		for (int i = 0; i < messages.length(); i++) {
			unread += messages.getJSONObject(i).getInt("read") == 0 ? 1 : 0;
		}
		return unread;
	}

	@Test
	public void readAndDeleteMessages() throws Exception {
		final int unread = unreadOnStandIn();
		final int total = StandIns.state().getJSONArray("messages").length();
		final ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		// The count is held on the HttpBasic application object. The unread > 0 term makes the
		// test fail at once if no message is seeded unread.
		assertTrue(StandIns.idleUntil(() -> ((HttpBasic) app).unreadCount == unread && unread > 0
				&& tabs.unreadBadge.getVisibility() == View.VISIBLE));

		tabs.findViewById(R.id.tab_item_system_notify).performClick();
		StandIns.idleFor(100);
		final ListView list = (ListView) tabs.findViewById(R.id.notify_list_view);
		// The first page holds 20 messages, so the seeded list needs more than 20 for the
		// load-more step to add rows.
		assertTrue(StandIns.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20));

		// Pulling up loads the next page, then nothing more.
		SwipeRefreshAndLoadLayout layout = (SwipeRefreshAndLoadLayout) tabs.findViewById(R.id.notify_swipe_refresh);
		// The layout keeps its listener in a private field, so onLoadMore is called directly
		// instead of through a drag.
		Field listener = SwipeRefreshAndLoadLayout.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((RefreshListener) listener.get(layout)).onLoadMore();
		// The fixed idle gives the page request time to run before polling for the full count.
		StandIns.idleFor(2000);
		assertTrue(StandIns.idleUntil(() -> list.getAdapter().getCount() == total));
		((RefreshListener) listener.get(layout)).onLoadMore();
		StandIns.idleFor(2000);
		// A second load with nothing left shows this toast instead of adding rows.
		assertEquals("已经显示全部消息", ShadowToast.getTextOfLatestToast());
		// Under Robolectric a ListView creates no child views until populateItems, and getChildAt
		// below needs them.
		shadowOf(list).populateItems();

		// The tab added last to the container is this one.
		FragmentNotifyPage page = (FragmentNotifyPage) tabs.getSupportFragmentManager()
				.findFragmentById(R.id.tab_content_container);

		// Reading the first unread message marks it read on the stand-in and lowers the count.
		int row = -1;
		// Scans only created rows. If none is unread, row stays -1 and get(-1) below throws.
		for (int i = 0; i < list.getChildCount() && row < 0; i++) {
			if (!((NotifyMessage) page.messages.get(i)).isRead) {
				row = i;
			}
		}
		final String readId = ((NotifyMessage) page.messages.get(row)).id;
		// Clicking the accordion header is what marks the message read.
		list.getChildAt(row).findViewById(R.id.accordion_header).performClick();
		assertTrue(StandIns.idleUntil(() -> {
			try {
				return message(readId).getInt("read") == 1;
			} catch (Exception e) {
				return false;
			}
		}));
		// The StandIns state, the fragment and the badge each drop by exactly one.
		assertEquals(unread - 1, unreadOnStandIn());
		assertEquals(unread - 1, page.unreadCount);
		assertEquals(String.valueOf(unread - 1), tabs.unreadBadge.getText().toString());

		// The list rebuilt: the row stays read (no unread dot).
		page.adapter.notifyDataSetChanged();
		shadowOf(list).populateItems();
		ViewGroup header = (ViewGroup) list.getChildAt(row).findViewById(R.id.accordion_header);
		// The header's first child is treated as the unread dot, and it must now be INVISIBLE.
		assertEquals(View.INVISIBLE, header.getChildAt(0).getVisibility());

		// Deleting the read message removes it from the list and from the stand-in; the count stays.
		list.getChildAt(row).findViewById(R.id.accordion_delete_button).performClick();
		assertTrue(StandIns.idleUntil(() -> {
			try {
				return message(readId) == null;
			} catch (Exception e) {
				return false;
			}
		}));
		// The adapter loses one row, while the unread count is unchanged because the deleted
		// message was already read.
		assertEquals(total - 1, list.getAdapter().getCount());
		assertEquals(unread - 1, page.unreadCount);
		assertEquals(String.valueOf(unreadOnStandIn()), tabs.unreadBadge.getText().toString());
	}
}
