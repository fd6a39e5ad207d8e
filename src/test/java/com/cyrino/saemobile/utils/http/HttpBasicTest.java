/*
 * Checks the application class that the manifest declares: image loading initialised, an HTTP
 * client built, default request params and API credentials taken from system properties, and the
 * client still answering after onLowMemory. The second test starts the StandIns server itself and
 * stops it in finally, since no rule does it here.
 */
package com.cyrino.saemobile.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrino.saemobile.StandIns;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpBasicTest {

	/** The accessKey stand-in hands back the settings that the build gives (pom.xml, surefire). */
	@Test
	public void applicationFromTheManifestSetsUpImagesHttpAndCredentials() {
		// Robolectric builds the manifest's application class, so the checks see its real startup.
		Application app = RuntimeEnvironment.getApplication();

		assertTrue(app instanceof HttpBasic);
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(((HttpBasic) app).getHttpClient());
		// The default params must carry client_id as set in the sae.client_id system property.
		assertTrue(HttpBasic.buildDefaultParams().toString()
				.contains("client_id=" + System.getProperty("sae.client_id")));
		assertEquals(System.getProperty("sae.client_secret"), ApiCredentials.apiValue);
		assertEquals(System.getProperty("sae.aes_password"), ApiCredentials.aesPassword);
	}

	@Test
	public void clientStillAnswersAfterLowMemory() throws Exception {
		HttpBasic app = (HttpBasic) RuntimeEnvironment.getApplication();
		try {
			// The low-memory callback runs first, and then a real request through the same client
			// must still get a 200.
			app.onLowMemory();
			HttpResponse response = app.getHttpClient().execute(
					new HttpGet("http://" + StandIns.start().address() + "/sae/about.json"));
			assertEquals(200, response.getStatusLine().getStatusCode());
		} finally {
			StandIns.stop();
		}
	}
}
