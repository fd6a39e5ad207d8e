/*
 * Walks from the analysis screen of "demoapp" to the Weibo share screen and posts from it. The
 * test waits until all three charts hold data, then clicks submit and builds ActivityWeiboShare
 * from the intent that was started. It checks the screenshot and the prefilled text, replaces the
 * text and clicks broadcast. The post is the one new entry in WeiboService.statuses(), and its
 * picture must be as wide as the screenshot.
 */
package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.sina.weibo.sdk.net.WeiboService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing an app's analysis to Weibo with the edited text and a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void postsTheEditedTextWithAScreenshot() throws Exception {
		final ActivityAppDataAnalyse analyse = AppScreens.openAnalyse(app, "demoapp");
		assertTrue(StandIns.idleUntil(() -> analyse.beanChart.getData() != null && analyse.pvChart.getData() != null
				&& analyse.uipChart.getData() != null));
		analyse.findViewById(R.id.header_submit_btn).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityWeiboShare.class.getName(), intent.getComponent().getClassName());

		final ActivityWeiboShare share = Robolectric.buildActivity(ActivityWeiboShare.class, intent).setup().get();
		// Advances the clock by 800 ms so the share screen's pending work runs before the
		// screenshot is checked.
		StandIns.idleFor(800);
		assertNotNull(share.screenshot);
		EditText content = (EditText) share.findViewById(R.id.content);
		assertTrue(content.getText().toString().contains("demoapp"));
		// The bean figure that the analysis screen shows, not the PV count.
		assertTrue(content.getText().toString().contains("共消耗" + analyse.rateTitle.getText() + "云豆"));
		content.setText("demoapp 本月数据 #掌上SAE#");

		// Counting the statuses first makes index before the new post, whatever earlier tests have
		// posted.
		final int before = WeiboService.statuses().size();
		share.findViewById(R.id.broadcastTextview).performClick();
		assertTrue(StandIns.idleUntil(() -> WeiboService.statuses().size() == before + 1));
		WeiboService.Status posted = WeiboService.statuses().get(before);
		assertEquals("demoapp 本月数据 #掌上SAE#", posted.text);
		assertNotNull(posted.picture);
		assertEquals(share.screenshot.getWidth(), posted.picture.getWidth());
		// Finishing the share screen is the last step of a successful post.
		assertTrue(share.isFinishing());
		// The analysis screen must be left with both header buttons visible after the share.
		assertEquals(View.VISIBLE, analyse.findViewById(R.id.back_btn).getVisibility());
		assertEquals(View.VISIBLE, analyse.findViewById(R.id.header_submit_btn).getVisibility());
	}
}
