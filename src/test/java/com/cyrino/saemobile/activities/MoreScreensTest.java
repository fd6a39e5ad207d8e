package com.cyrino.saemobile.activities;

import static com.cyrino.saemobile.activities.StandInScreens.state;
import static com.cyrino.saemobile.activities.StandInScreens.text;
import static com.cyrino.saemobile.activities.StandInScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.cyrino.saemobile.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.sae.SaeServer;

/**
 * FAQ, feedback and about from the more tab (issue 10, jobs 6 and 7) against the SAE API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoreScreensTest {
	private SaeServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInScreens.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void faqLoadsQuestionsOnExpandingAndShowsTheAnswer() {
		ActivityMoreFAQ faq = Robolectric.setupActivity(ActivityMoreFAQ.class);
		waitUntil(() -> faq.faqAdapter.getGroupCount() == 3);
		assertEquals("1", faq.faqAdapter.getGroupItem(0).sort);
		ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.faq_list);
		list.performItemClick(null, 0, 0);
		waitUntil(() -> faq.faqAdapter.getChildrenCount(0) == 2);
		assertEquals("什么是云豆？", faq.faqAdapter.getChildItem(0, 0).title);

		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(faq).getNextStartedActivity();
		ActivityMoreFAQContent content = Robolectric.buildActivity(ActivityMoreFAQContent.class, open)
				.setup().get();
		WebView web = (WebView) content.findViewById(R.id.faq_content);
		waitUntil(() -> ((ShadowWebView) shadowOf(web)).getLastLoadDataWithBaseURL() != null);
		String html = ((ShadowWebView) shadowOf(web)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<header>什么是云豆？</header>"));
		assertTrue(html.contains("1 元 = 100 云豆"));
	}

	@Test
	public void feedbackIsRecordedAndAboutShowsTheSiteWeiboAndEmail() throws Exception {
		ActivityMoreFeedback feedback = Robolectric.setupActivity(ActivityMoreFeedback.class);
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望支持夜间模式");
		((EditText) feedback.findViewById(R.id.feedback_email)).setText("me@sae.example");
		feedback.findViewById(R.id.activity_submit_btn).performClick();
		waitUntil(feedback::isFinishing);
		assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.api().feedbacks().get(0).contains("希望支持夜间模式"));

		JSONObject about = state(server).getJSONObject("about");
		ActivityMoreAboutus aboutus = Robolectric.setupActivity(ActivityMoreAboutus.class);
		waitUntil(() -> text(aboutus, R.id.about_copyright).equals(about.optString("email")));
		assertEquals(about.getString("site"), text(aboutus, R.id.about_website));
		assertEquals(about.getString("weibo"), text(aboutus, R.id.about_weibo));
	}
}
