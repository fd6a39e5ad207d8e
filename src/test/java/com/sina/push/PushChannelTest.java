/*
 * Runs the push library's service under Robolectric against a local PushServer and checks the
 * channel end to end: connect, login and heartbeat, pushed messages, feedback frames, service
 * commands, reconnects, provider storage, preferences and downloads. setUp clears the library's
 * static singletons, starts the server through StandIns.startPush and records broadcasts on the
 * cert-id action. startChannel calls initChannel, takes the service intent it started and drives
 * SinaPushService through controller, which tearDown destroys. Tests then wait on server.await for
 * frames by type, such as 21 connect, 14 login, 16 heartbeat, 18 feedback, 22 click and 29 delete.
 */
package com.sina.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.sina.push.net.http.HttpManager;
import com.sina.push.net.http.NetworkState;
import com.sina.push.packetprocess.ImageDialogBuilder;
import com.sina.push.parser.PushDataParser;
import com.sina.push.response.ACTS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.SinaPushUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private PushServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<SinaPushService> controller;
	private final List<Intent> broadcasts = new CopyOnWriteArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		// Singletons left by an earlier test could still hold its Application and state, so they
		// are cleared before every test.
		PushTestSupport.resetSingletons();
		server = StandIns.startPush();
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
	}

	/** Starts the channel the way ActivityMainTabs does and runs the service it asks for. */
	private SinaPushService startChannel() {
		String certId = app.getString(R.string.push_cert_id);
		PushManager.getInstance(app).initChannel(certId, certId, "100", "100");
		// initChannel must have started a service. Robolectric does not run it by itself, so it is
		// built here and given startId 1.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("initChannel starts the push service", started);
		controller = Robolectric.buildService(SinaPushService.class, started).create().startCommand(0, 1);
		return controller.get();
	}

	@Test
	public void serviceConnectsThroughDispatcherLogsInAndSendsHeartbeat() throws Exception {
		startChannel();

		// Each await blocks for up to 10 s of real time, because the client reaches the server
		// over loopback sockets.
		PushServer.Frame connect = server.await(21, 10000);
		assertNotNull("connect frame reached the dispatcher", connect);
		assertEquals(20001, connect.fields.get(3));
		PushServer.Frame login = server.await(14, 10000);
		assertNotNull("login frame reached the gateway", login);
		PushServer.Frame heartbeat = server.await(16, 10000);
		assertNotNull("heartbeat reached the gateway", heartbeat);
		// Heartbeat field 0 and login field 2 both hold the aid, so the heartbeat must carry the
		// aid the dispatcher handed out, which begins with stub-aid-.
		assertEquals(login.fields.get(2), heartbeat.fields.get(0));
		assertTrue(((String) heartbeat.fields.get(0)).startsWith("stub-aid-"));
		assertEquals(1, server.loggedInCount());
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			assertTrue("alarm intents are immutable", shadowOf(alarm.operation).isImmutable());
		}
	}

	/**
	 * Returns the first posted notification whose EXTRA_TITLE equals title, or null when none
	 * matches yet, so it can serve as an idleUntil condition.
	 */
	private static Notification notification(NotificationManager nm, String title) {
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TITLE);
			if (t != null && title.equals(t.toString())) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Returns the first recorded broadcast whose int extra action equals the code, or null;
	 * intents without the extra read as -1 and match no code the tests ask for.
	 */
	private Intent broadcast(int action) {
		for (Intent i : broadcasts) {
			if (i.getIntExtra("action", -1) == action) {
				return i;
			}
		}
		return null;
	}

	/** Starts the channel and waits until it is in its data state on the gateway. */
	private SinaPushService startConnected() throws Exception {
		SinaPushService service = startChannel();
		// The first test shows that the heartbeat follows login, so waiting for it tells later
		// tests the connection is up.
		assertNotNull("heartbeat reached the gateway", server.await(16, 10000));
		return service;
	}

	private void command(int cmdCode, String param) {
		Intent intent = new Intent("sina.push.action.service." + app.getString(R.string.push_cert_id));
		intent.putExtra("key.command", cmdCode);
		intent.putExtra("key.command.param", param);
		// Delivers the command to the same running service instance, under the service action for
		// this cert id, with startId 2.
		controller.withIntent(intent).startCommand(0, 2);
	}

	@Test
	public void pushedMessageIsBroadcastToTheAppAndAcknowledged() throws Exception {
		startConnected();

		String json = "{\"app-id\":20001,\"mps\":{\"title\":\"Build done\",\"content\":\"v2 is live\"},"
				+ "\"extra\":{\"handle_by_app\":\"1\",\"url\":\"http://example.invalid/app\"}}";
		// push returns how many logged-in clients got the frame, so 1 means the single client is
		// logged in; feedback is on, and a type 18 frame is expected later.
		assertEquals(1, server.push("msg-1", json, true));

		// With handle_by_app set to 1, the packet must reach the app as a 10001 broadcast that
		// keeps the message id and the raw JSON.
		assertTrue("push data broadcast (10001)", StandIns.idleUntil(() -> broadcast(10001) != null));
		PushDataPacket packet = broadcast(10001).getParcelableExtra("KEY_MSG_MPS_PUSH_DATA");
		assertEquals("msg-1", packet.getMsgId());
		assertEquals(json, packet.getSrcJson());
		assertEquals("Build done", packet.getMps().getTextList().get(0));
		assertEquals("v2 is live", packet.getMps().getData());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("SDKMsgReceiver shows it", StandIns.idleUntil(() -> notification(nm, "Build done") != null));
		assertEquals("v2 is live", notification(nm, "Build done").extras
				.getCharSequence(Notification.EXTRA_TEXT).toString());

		PushServer.Frame feedback = server.await(18, 10000);
		assertNotNull("push feedback reached the server", feedback);
		assertEquals("msg-1", feedback.fields.get(0));
	}

	@Test
	public void messageLeftToTheLibraryShowsItsNotificationAndDeleteSendsFeedback() throws Exception {
		startConnected();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		server.push("msg-2", "{\"app-id\":20001,\"mps\":{\"title\":\"Quota\",\"content\":\"90% used\"}}", false);

		assertTrue("notification shown", StandIns.idleUntil(() -> notification(nm, "Quota") != null));
		Notification n = notification(nm, "Quota");
		assertEquals("90% used", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue("the delete intent is immutable", shadowOf(n.deleteIntent).isImmutable());

		// Sending the delete intent and idling the main looper delivers it, which must produce a
		// type 29 frame naming msg-2.
		n.deleteIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		PushServer.Frame deleted = server.await(29, 10000);
		assertNotNull("delete feedback reached the server", deleted);
		assertEquals("msg-2", deleted.fields.get(0));
	}

	@Test
	public void aidFromTheDispatcherRegistersTheDevice() throws Exception {
		startConnected();
		// A timeout of 0 makes await return at once: the login frame is already recorded, since
		// startConnected waited for the later heartbeat.
		String aid = (String) server.await(14, 0).fields.get(2);

		assertTrue("aid broadcast (10006)", StandIns.idleUntil(() -> broadcast(10006) != null));
		assertEquals(aid, broadcast(10006).getStringExtra("KEY_MSG_SAE_DATA"));
		assertTrue("sae/userDevice.json registered it",
				StandIns.idleUntil(() -> StandIns.sae().api().devices().containsKey(aid)));
		assertEquals(aid, AccountPrefs.getString(app, AccountPrefs.KEY_DEVICE_TOKEN));
	}

	@Test
	public void clickFeedbackCommandReachesTheServer() throws Exception {
		startConnected();

		command(606, "msg-7");

		PushServer.Frame click = server.await(22, 10000);
		assertNotNull("click feedback reached the server", click);
		assertEquals("msg-7", click.fields.get(0));
	}

	@Test
	public void stopCommandClosesTheConnectionAndStopsTheService() throws Exception {
		SinaPushService service = startConnected();

		command(501, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue("service stopped itself", shadowOf(service).isStoppedBySelf());
		// The server drops a client from loggedIn when its read loop ends, so a count of 0 shows
		// the socket closed.
		assertTrue("gateway connection closed", StandIns.idleUntil(() -> server.loggedInCount() == 0));
	}

	@Test
	public void networkChangeReconnectsAtOnceAfterTheConnectionWasLost() throws Exception {
		startConnected();
		// Going unavailable closes the open sockets; every reconnect after that is hung up at once
		// and counted.
		server.setAvailable(false);
		// once a reconnect has failed, the client waits 10 to 20 s before the next one
		long end = System.currentTimeMillis() + 10000;
		while (server.hungUpCount() < 1 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// Exactly one hang-up means one reconnect was refused, so the client is now in its 10 to
		// 20 s pause.
		assertEquals(1, server.hungUpCount());
		Thread.sleep(500);
		server.setAvailable(true);

		// The connectivity broadcast must make the library start its service with command 505,
		// which is then run with startId 3.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent check = shadowOf(app).getNextStartedService();
		assertEquals(505, check.getIntExtra("key.command", -1));
		controller.withIntent(check).startCommand(0, 3);

		// The second login must arrive within 5 s, inside the 10 s minimum pause, so it came from
		// the network change and not from the timed retry.
		assertNotNull("logged in again well before the next retry", server.await(14, 2, 5000));
	}

	@Test
	public void providerAnswersFromTheLibraryTables() throws Exception {
		startChannel();

		assertEquals(app.getString(R.string.push_cert_id), storedAppId());
	}

	private String storedAppId() {
		Cursor c = app.getContentResolver().query(
				Uri.parse("content://com.sina.push.pushprovider.20001/push/appid"), null, null, null, null);
		assertTrue("a row holds the values", c.moveToFirst());
		String appId = c.getString(0);
		c.close();
		return appId;
	}

	@Test
	public void providerKeepsValuesAfterUpgradingAFirstVersionDatabase() throws Exception {
		// A version-1 sinapush.db holding only the preference table exists before the service
		// starts, so the library must upgrade it and still store the app id.
		SQLiteDatabase v1 = app.openOrCreateDatabase("sinapush.db", Context.MODE_PRIVATE, null);
		v1.execSQL("create table sinapush_preference(key text,value text)");
		v1.setVersion(1);
		v1.close();

		startChannel();

		assertEquals(app.getString(R.string.push_cert_id), storedAppId());
	}

	@Test
	public void secondInitChannelReplacesTheConnection() throws Exception {
		startConnected();
		String certId = app.getString(R.string.push_cert_id);

		PushManager.getInstance(app).initChannel(certId, certId, "100", "100");
		controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

		// The second initChannel must log in again (the second type 14 frame) and close the first
		// connection, leaving one logged-in client.
		assertNotNull("logged in again", server.await(14, 2, 10000));
		assertTrue("the first connection closed", StandIns.idleUntil(() -> server.loggedInCount() == 1));
	}

	@Test
	public void canPushIsReadBackAfterARestart() throws Exception {
		PreferenceUtil.getInstance(app).setCanPush(1);
		// Clearing the singletons forces a new PreferenceUtil, so the value must come back from
		// storage and not from memory.
		PushTestSupport.resetSingletons();

		assertEquals(1, PreferenceUtil.getInstance(app).getCanPush());
	}

	@Test
	public void cachedIdOfTheSecondConfigTypeIsReadBackAfterARestart() throws Exception {
		PreferenceUtil.getInstance(app).setChannelId("1104");
		PushTestSupport.resetSingletons();
		// The channel id is stored first, with a reset between, so the cached id is written under
		// that stored setting and must survive another reset.
		PreferenceUtil.getInstance(app).setCachedId("gx-gdid-1");
		PushTestSupport.resetSingletons();

		assertEquals("gx-gdid-1", PreferenceUtil.getInstance(app).getCachedId());
	}

	@Test
	public void textContentWithoutTtsKeepsItsText() throws Exception {
		PushDataPacket packet = PushDataParser.parseDataPacket("msg-3", "{\"app-id\":20001,"
				+ "\"mps\":{\"title\":\"Build\",\"content\":{\"type\":\"text/html\",\"text\":\"v3 is live\"}}}");

		assertEquals("v3 is live", packet.getMps().getData());
	}

	@Test
	public void apkSentWithoutALengthIsDownloaded() throws Exception {
		NetworkState.init(app);
		ACTS act = new ACTS();
		act.addArg("http://api.sinaapp.com/download/app.apk?chunked=1");
		act.addArg("app.apk");
		List<Uri> done = new CopyOnWriteArrayList<Uri>();

		// done is checked right after downloadApk returns, so the download must finish within the
		// call.
		HttpManager.downloadApk(act, new ImageDialogBuilder.DownloadApkNotifyListener() {
			@Override
			public void onFileName(String name) {
			}

			@Override
			public void onDownloadComplete(Uri uri) {
				done.add(uri);
			}

			@Override
			public void onProgress(int ratio) {
			}
		});

		assertEquals(1, done.size());
		assertTrue(new File(done.get(0).getPath()).length() > 0);
	}

	/** Descriptors of this process open on files under dir (Linux). */
	private static int openFilesUnder(File dir) throws IOException {
		int open = 0;
		// Each entry of /proc/self/fd links to what that descriptor has open; one closed between
		// listing and reading throws and is skipped. The canonical path matches the resolved link
		// targets, and Path.startsWith compares whole name elements, so a sibling such as icon2 is
		// not counted.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				try {
					open += Files.readSymbolicLink(fd).startsWith(dir.getCanonicalPath()) ? 1 : 0;
				} catch (IOException gone) {
				}
			}
		}
		return open;
	}

	@Test
	public void savedIconLeavesNoFileOpen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		SinaPushUtil.saveIcon("http://tp1.sinaimg.cn/icon.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

		File icons = new File(Environment.getExternalStorageDirectory(), "sina/mps/icon");
		// The mounted external storage must hold exactly one saved icon file, and no descriptor
		// may still be open on it.
		assertEquals(1, icons.list().length);
		assertEquals(0, openFilesUnder(icons));
	}

	private static boolean imageDialogTaskRunning() {
		// The prefix match also catches ImageDialogBuilder's nested classes, whose names start
		// with its name followed by $.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(ImageDialogBuilder.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void imageDialogDownloadButtonSavesTheApkAndFreesItsPoolThread() throws Exception {
		NetworkState.init(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PushDataPacket packet = PushDataParser.parseDataPacket("msg-4", "{\"app-id\":20001,\"mps\":{\"title\":\"v4\","
				+ "\"content\":{\"type\":\"image/png\",\"url\":\"http://tp1.sinaimg.cn/v4.png\"}},"
				+ "\"acts\":[\"6,http://api.sinaapp.com/download/app.apk,app.apk\"]}");
		AlertDialog dialog = new ImageDialogBuilder(app, packet).createDialog();
		dialog.show();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// Clicking the positive button must download app.apk into Download and post a notification
		// titled with the file name.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue("the download ended", StandIns.idleUntil(() -> notification(manager, "app.apk") != null));
		Notification done = notification(manager, "app.apk");
		assertEquals("下载成功，请点击安装！", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/app.apk");
		assertTrue(apk.length() > 0);
		Intent open = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(apk), open.getData());
		assertEquals("application/vnd.android.package-archive", open.getType());
		// The download task must leave its thread, so no live stack may hold an ImageDialogBuilder
		// frame any more.
		assertTrue("its pool thread is free again", StandIns.idleUntil(() -> !imageDialogTaskRunning()));
	}
}
