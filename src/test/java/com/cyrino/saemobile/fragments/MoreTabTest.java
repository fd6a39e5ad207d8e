/*
 * Exercises the more tab of the main screen: version check and APK download, a download cut off
 * midway, the About and FAQ screens, and logout. openMoreTab builds the screen, switches tabs and
 * drains already started activities, so each next started intent comes from the test's own click.
 * Robolectric records started services and activities without running them, so the tests build
 * UpdateService and the About screen themselves from the captured intents. Local HttpServer
 * instances on a free port serve the broken download.
 */
package com.cyrino.saemobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.activities.ActivityLaunch;
import com.cyrino.saemobile.activities.ActivityMainTabs;
import com.cyrino.saemobile.activities.ActivityMoreAboutus;
import com.cyrino.saemobile.activities.ActivityMoreFAQ;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.service.UpdateService;
import com.cyrino.saemobile.utils.ApkStorage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/** The more tab's version check and update, About, FAQ and logout. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openMoreTab and used afterwards to click the tab's rows.
	 */
	private ActivityMainTabs tabs;

	private void openMoreTab() {
		tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
		StandIns.idleFor(100);
		tabs.findViewById(R.id.tab_item_more).performClick();
		StandIns.idleFor(100);
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only the screens started from here count
		}
	}

	/**
	 * Any failure reading the devices counts as not registered, so a polling wait keeps trying
	 * instead of aborting.
	 */
	private static boolean registered(String deviceToken) {
		try {
			return StandIns.sae().api().devices().containsKey(deviceToken);
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void versionCheckOffersTheUpdateAndDownloadsIt() throws Exception {
		// External storage is marked mounted so the update can write the APK.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		openMoreTab();
		// The main screen's own check has offered it already.
		assertTrue(StandIns.idleUntil(() -> StandIns.shownDialog("发现新版本。建议立即更新") != null));
		tabs.findViewById(R.id.ll_more_versionCheck).performClick();
		final Dialog[] dialog = new Dialog[1];
		// The manual check opens a second dialog, matched by its title, which must hold an update
		// button.
		assertTrue(StandIns.idleUntil(() -> (dialog[0] = StandIns.shownDialog("软件升级")) != null));
		assertNotNull(StandIns.findText(dialog[0].getWindow().getDecorView(), "更新"));

		StandIns.findText(dialog[0].getWindow().getDecorView(), "更新").performClick();
		Intent service = null;
		// Drains every started service, keeping the last one aimed at UpdateService.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (UpdateService.class.getName().equals(i.getComponent().getClassName())) {
				service = i;
			}
		}
		assertNotNull("the update button starts UpdateService", service);
		// Runs the captured intent through create and startCommand, which Robolectric does not do
		// on its own.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);

		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download reports through notification id 0, and the wait ends when its text shows
		// completion.
		assertTrue(StandIns.idleUntil(() -> {
			Notification n = shadowOf(nm).getNotification(0);
			return n != null && "下载完成，点击安装".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		}));
		// The finished download left a non-empty APK file.
		assertTrue(ApkStorage.apkFile.length() > 0);
	}

	@Test
	public void aDownloadBrokenOffShowsTheFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A length of 0 means a chunked body. After 4096 bytes the handler throws, so the download
		// ends before the body is complete.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[4096]);
			exchange.getResponseBody().flush();
			throw new IOException("the connection drops partway");
		});
		server.start();
		try {
			// The service is started directly with down_url aimed at the failing server, with no
			// screen involved.
			Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class).putExtra("down_url",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/saemobile.apk")).create().startCommand(0, 1);
			final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// The failure shows on the same notification id 0.
			assertTrue(StandIns.idleUntil(() -> "下载失败".equals(String.valueOf(
					shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT)))));
		} finally {
			// Stopped in finally so the port is freed even if the wait fails.
			server.stop(0);
		}
	}

	@Test
	public void aboutShowsTheLinksAndFaqOpens() throws Exception {
		openMoreTab();
		tabs.findViewById(R.id.ll_more_about).performClick();
		// After openMoreTab drained earlier starts, this is the About intent from the click.
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityMoreAboutus.class.getName(), about.getComponent().getClassName());
		// The About screen is built from the captured intent because Robolectric only records the
		// start.
		final ActivityMoreAboutus screen = Robolectric.buildActivity(ActivityMoreAboutus.class, about).setup().get();
		final JSONObject seeded = StandIns.state().getJSONObject("about");
		// Waits until the site text appears, since the About data loads after setup.
		assertTrue(StandIns.idleUntil(() -> StandIns.findText(screen.getWindow().getDecorView(), seeded.optString("site")) != null));
		assertEquals(seeded.getString("site"), StandIns.text(screen, R.id.about_website));
		assertEquals(seeded.getString("weibo"), StandIns.text(screen, R.id.about_weibo));
		// The seeded email is expected in the about_copyright view.
		assertEquals(seeded.getString("email"), StandIns.text(screen, R.id.about_copyright));
		screen.findViewById(R.id.about_website).performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		// Tapping the site sends a view intent for the site address.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(seeded.getString("site"), view.getDataString());

		tabs.findViewById(R.id.ll_more_faq).performClick();
		assertEquals(ActivityMoreFAQ.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutRemovesTheDeviceAndReturnsToLaunch() throws Exception {
		// The main screen registers the push token stored for this device (sae/userDevice.json).
		AccountPrefs.save(app, AccountPrefs.KEY_DEVICE_TOKEN, "more-tab-device");
		// The device token must be saved before the screen opens, because the screen registers the
		// token stored at that time.
		openMoreTab();
		assertTrue(StandIns.idleUntil(() -> registered("more-tab-device")));

		tabs.findViewById(R.id.button_account_logout).performClick();
		final Intent[] next = new Intent[1];
		// Logout starts the launch screen after its requests, so the started intent is polled for.
		assertTrue(StandIns.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(ActivityLaunch.class.getName(), next[0].getComponent().getClassName());
		assertTrue(tabs.isFinishing());
		// The device is removed from the StandIns devices, and both stored prefs read back as the
		// text null.
		assertTrue(StandIns.idleUntil(() -> !registered("more-tab-device")));
		assertEquals("null", AccountPrefs.getString(app, AccountPrefs.KEY_USER_INFO));
		assertEquals("null", AccountPrefs.getString(app, AccountPrefs.KEY_ACCESS_TOKEN));
	}
}
