/*
 * The README's start command (not a stand-in): brings up the stand-ins, the SAE API server
 * (stubs.sae.SaeServer, seeded from stubs/sae-data.json) and the push server
 * (stubs.push.PushServer), each on a free loopback port, points the app at them (stub.http,
 * stub.push) and gives the libaccessKey stand-in its values; then runs StartScreen under
 * Robolectric, which starts the app from its manifest's launcher entry and prints the screen it
 * reaches.
 */
package stubs.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubs.push.PushServer;
import stubs.sae.SaeServer;

public final class StartApp {
	private StartApp() {
	}

	public static void main(String[] args) throws Exception {
		String clientId = System.getProperty("sae.client_id", "sae-start-client");
		String clientSecret = System.getProperty("sae.client_secret", "sae-start-secret");
		String aesPassword = System.getProperty("sae.aes_password", "sae-start-aes-password");
		System.setProperty("sae.client_id", clientId);
		System.setProperty("sae.client_secret", clientSecret);
		System.setProperty("sae.aes_password", aesPassword);

		SaeServer sae = new SaeServer(SaeServer.defaultDataFile(), clientId, clientSecret, aesPassword);
		sae.start();
		System.setProperty("stub.http", sae.address());
		PushServer push = new PushServer();
		System.setProperty("stub.push", push.address());
		System.out.println("SAE API stand-in on " + sae.address() + ", push stand-in on " + push.address()
				+ "; seeded user " + sae.api().user().email + " / " + sae.api().user().password);

		Result result;
		try {
			result = new JUnitCore().run(StartScreen.class);
		} finally {
			push.close();
			sae.stop();
		}
		for (Failure failure : result.getFailures()) {
			System.out.println("Start failed: " + failure.getMessage());
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
