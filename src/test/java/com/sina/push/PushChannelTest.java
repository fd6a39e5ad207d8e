package com.sina.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cyrino.saemobile.R;
import com.sina.push.service.SinaPushService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.push.PushServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until the app's HttpBasic compiles
public class PushChannelTest {

	private PushServer server;
	private Application app;
	private ServiceController<SinaPushService> controller;
	private final List<Intent> broadcasts = new CopyOnWriteArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		PushTestSupport.resetSingletons();
		server = new PushServer();
		System.setProperty("stub.push", server.address());
		app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter("com.sina.push.msg.broadcast." + app.getString(R.string.push_cert_id)));
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		server.close();
		System.clearProperty("stub.push");
	}

	/** Starts the channel the way ActivityMainTabs does and runs the service it asks for. */
	private SinaPushService startChannel() {
		String certId = app.getString(R.string.push_cert_id);
		PushManager.getInstance(app).initChannel(certId, certId, "100", "100");
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("initChannel starts the push service", started);
		controller = Robolectric.buildService(SinaPushService.class, started).create().startCommand(0, 1);
		return controller.get();
	}

	@Test
	public void serviceConnectsThroughDispatcherLogsInAndSendsHeartbeat() throws Exception {
		startChannel();

		PushServer.Frame connect = server.await(21, 10000);
		assertNotNull("connect frame reached the dispatcher", connect);
		assertEquals(20001, connect.fields.get(3));
		PushServer.Frame login = server.await(14, 10000);
		assertNotNull("login frame reached the gateway", login);
		PushServer.Frame heartbeat = server.await(16, 10000);
		assertNotNull("heartbeat reached the gateway", heartbeat);
		assertEquals(login.fields.get(2), heartbeat.fields.get(0));
		assertTrue(((String) heartbeat.fields.get(0)).startsWith("stub-aid-"));
		assertEquals(1, server.loggedInCount());
	}
}
