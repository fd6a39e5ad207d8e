/*
 * Checks two screens of the more tab against the server. The FAQ list loads its groups and
 * questions as the list expands, and a question opens an HTML answer. The feedback form is reached
 * from the real FragmentMorePage row and is checked through the feedback the server recorded. Each
 * step waits with waitUntil for the asynchronous loads.
 */
package com.cyrino.saemobile.activities;

import static com.cyrino.saemobile.StandIns.sae;
import static com.cyrino.saemobile.StandIns.state;
import static com.cyrino.saemobile.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.fragments.FragmentMorePage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * FAQ and feedback from the more tab (About is in MoreTabTest) against the SAE
 * API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoreScreensTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();

	@Test
	public void faqLoadsQuestionsOnExpandingAndShowsTheAnswer() throws Exception {
		ActivityMoreFAQ faq = Robolectric.setupActivity(ActivityMoreFAQ.class);
		// The seeded FAQ has three sorts, one group each.
		waitUntil(() -> faq.faqAdapter.getGroupCount() == 3);
		ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.faq_list);
		// populateItems lays out the list's rows, which getChildAt needs.
		shadowOf(list).populateItems();
		assertEquals(state().getJSONObject("faq").getJSONArray("sorts").getJSONObject(0).getString("title"),
				((TextView) list.getChildAt(0).findViewById(R.id.faqTypeName)).getText().toString());
		// Clicking flat position 0 expands the first group and starts loading its questions.
		list.performItemClick(null, 0, 0);
		waitUntil(() -> faq.faqAdapter.getChildrenCount(0) == 2);
		assertEquals("什么是云豆？", faq.faqAdapter.getChildItem(0, 0).title);

		// With group 0 expanded, flat position 1 is its first question, so the click opens the
		// answer screen.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(faq).getNextStartedActivity();
		ActivityMoreFAQContent content = Robolectric.buildActivity(ActivityMoreFAQContent.class, open)
				.setup().get();
		WebView web = (WebView) content.findViewById(R.id.faq_content);
		// The answer arrives asynchronously and is written with loadDataWithBaseURL, and the test
		// reads back the HTML it was given.
		waitUntil(() -> ((ShadowWebView) shadowOf(web)).getLastLoadDataWithBaseURL() != null);
		String html = ((ShadowWebView) shadowOf(web)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<header>什么是云豆？</header>"));
		assertTrue(html.contains("1 元 = 100 云豆"));
	}

	@Test
	public void feedbackIsRecorded() throws Exception {
		// The more tab's suggestion row opens the feedback screen.
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new FragmentMorePage()).commit();
		// Runs the commit now, so the fragment's views exist before findViewById.
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.ll_more_suggest).performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivityMoreFeedback.class.getName(), open.getComponent().getClassName());

		ActivityMoreFeedback feedback = Robolectric.buildActivity(ActivityMoreFeedback.class, open)
				.setup().get();
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望支持夜间模式");
		((EditText) feedback.findViewById(R.id.feedback_email)).setText("me@sae.example");
		feedback.findViewById(R.id.activity_submit_btn).performClick();
		// Submitting finishes the screen once the server accepts, and the first recorded feedback
		// holds the typed text.
		waitUntil(feedback::isFinishing);
		assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(sae().api().feedbacks().get(0).contains("希望支持夜间模式"));
	}
}
