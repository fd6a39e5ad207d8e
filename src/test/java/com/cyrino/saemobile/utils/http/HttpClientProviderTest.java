package com.cyrino.saemobile.utils.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the client needs nothing of the app's start
public class HttpClientProviderTest {

	@Test
	public void authorizedClientSendsTheNativeCredentialsAsBasicAuth() throws Exception {
		AtomicReference<String> authorization = new AtomicReference<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			AtomicInteger status = new AtomicInteger();
			HttpClientProvider.getClient(true).get(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/oauth2/access_token",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] body) {
							status.set(statusCode);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
							status.set(-1);
						}
					});
			for (int i = 0; i < 200 && status.get() == 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			assertEquals(200, status.get());
			assertEquals("Basic " + Base64.getEncoder().encodeToString((System.getProperty("sae.client_id")
					+ ":" + System.getProperty("sae.client_secret")).getBytes()),
					authorization.get());
			// The accessKey stand-in hands back the settings that the build gives (pom.xml, surefire).
			assertEquals(System.getProperty("sae.aes_password"), ApiCredentials.aesPassword);
		} finally {
			server.stop(0);
		}
	}
}
