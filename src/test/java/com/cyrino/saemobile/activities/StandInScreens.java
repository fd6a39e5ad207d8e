package com.cyrino.saemobile.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.cyrino.saemobile.utils.http.HttpBasic;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.sae.SaeServer;

/**
 * What the screen tests share: the SAE API stand-in, started fresh for each test with the seeded
 * user signed in, and a bounded wait that runs the main looper until loopj's answer has arrived.
 */
final class StandInScreens {
	private StandInScreens() {
	}

	static SaeServer start() throws Exception {
		SaeServer server = SaeServer.startForTest();
		HttpBasic.accessToken = server.api().issueToken();
		return server;
	}

	static JSONObject state(SaeServer server) throws Exception {
		return new JSONObject(server.api().stateJson());
	}

	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the stand-in's answer");
			}
			// Advancing the clock a little also runs the layout passes and short delays.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
