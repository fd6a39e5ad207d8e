package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.sina.push.PushTestSupport;
import com.sina.push.service.SinaPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Opening the main screen registers the device for push and joins the activities. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPushTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<SinaPushService> push;

	@Before
	public void setUp() throws Exception {
		StandIns.startPush();
		// A new process: the push library's singletons start empty, as on a device.
		PushTestSupport.resetSingletons();
	}

	@After
	public void tearDown() {
		if (push != null) {
			push.destroy();
		}
	}

	/** The stand-in's answer to MobileActivity/call.json for item, asked directly. */
	private static String callActivity(String item) throws Exception {
		String[] hostPort = StandIns.sae().address().split(":");
		URL url = new URL("http://api.cloudplatform.example/MobileActivity/call.json?item=" + item);
		HttpURLConnection c = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP,
				new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1]))));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void registersPushDeviceAndCallsActivities() throws Exception {
		Robolectric.buildActivity(ActivityMainTabs.class).setup();
		// The push commands the main screen sends (initChannel, then refreshSocket from onResume)
		// reach the push service in order.
		int startId = 0;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (SinaPushService.class.getName().equals(i.getComponent().getClassName())) {
				push = push == null ? Robolectric.buildService(SinaPushService.class, i).create()
						: push.withIntent(i);
				push.startCommand(0, ++startId);
			}
		}
		assertNotNull("the main screen starts the push channel", push);
		assertNotNull("the client logged in at the push gateway", StandIns.push().await(14, 10000));

		// The aid handed out by the push server is stored and registered with SAE (userDevice.json).
		assertTrue(StandIns.idleUntil(() -> {
			String aid = AccountPrefs.getString(app, AccountPrefs.KEY_DEVICE_TOKEN);
			try {
				return !"null".equals(aid) && StandIns.sae().api().devices().containsKey(aid);
			} catch (Exception e) {
				return false;
			}
		}));

		// MobileActivity/lists.json was read and each listed activity called (by now, long after the
		// main screen's first requests): the stand-in refuses a second call of the seeded activity.
		assertEquals(false, new org.json.JSONObject(callActivity("spring_beans")).getBoolean("data"));
	}
}
