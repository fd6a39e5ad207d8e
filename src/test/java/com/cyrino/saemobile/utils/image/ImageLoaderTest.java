/*
 * Tests ImageLoader against a local HttpServer that counts requests for a 40 by 30 PNG. The first
 * display loads from the network while the test polls the main looper. A second load for the same
 * URL must come straight from the memory cache without another request. A separate test checks
 * that an ImageCache opened with a size of 1 keeps no bitmap.
 */
package com.cyrino.saemobile.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private HttpServer server;
	/**
	 * Atomic because the server's handler thread increments it while the test thread reads it.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		// The PNG is encoded once, and every request gets the same bytes.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Port 0 picks a free port, which the test reads back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/avatar.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Returns null until the view shows a BitmapDrawable, which serves as the polling condition.
	 */
	private static Bitmap shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void showsAnImageFromTheNetworkThenFromItsCache() throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
		ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
		ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		loader.display(first, url, 0, false);

		// Polls for up to 10 s, idling the main looper so that posted results reach the view.
		long deadline = System.currentTimeMillis() + 10000;
		while (shown(first) == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(40, shown(first).getWidth());
		assertEquals(30, shown(first).getHeight());
		// Exactly one network request was made for the first view.
		assertEquals(1, requests.get());

		// a second view gets it at once from memory, without another request
		ImageView second = new ImageView(RuntimeEnvironment.getApplication());
		assertNull(shown(second));
		// Asserted right after the call with no idling, so the bitmap must be set synchronously
		// from memory.
		ImageLoader.getInstance(RuntimeEnvironment.getApplication()).loadAvatar(second, url, 0, false);
		assertEquals(40, shown(second).getWidth());
		assertEquals(1, requests.get());
		// The memory cache is keyed by the full URL.
		assertTrue(loader.memoryCache.get(url) != null);
	}

	@Test
	public void diskCacheKeepsToTheSizeItIsOpenedWith() {
		// Opens a disk cache named tiny with a limit of 1, and expects a 40 by 30 bitmap put into
		// it not to be readable back.
		ImageCache cache = ImageCache.open(ImageCache.getDiskCacheDir(RuntimeEnvironment.getApplication(), "tiny"), 1);
		cache.putBitmap("avatar", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		assertNull(cache.getBitmap("avatar"));
	}
}
