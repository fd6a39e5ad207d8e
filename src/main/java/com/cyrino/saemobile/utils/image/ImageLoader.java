package com.cyrino.saemobile.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.http.HostRedirect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Puts the image of a URL on an ImageView: from the memory cache at once, else from the disk
 * cache or the network on the decode thread (DecodeHandler), one request at a time; the result
 * comes back to ImageResultHandler on the thread that made the loader.
 */
public final class ImageLoader {
	private final static int IMAGE_DECODE_REQUEST = 1;
	private final static int DISK_CACHE_SIZE = 20 * 1024 * 1024;
	private static ImageLoader instance;

	ImageCache diskCache;
	BitmapLruCache memoryCache;
	/**
	 * Set by the decode thread when a bitmap came from the network.
	 */
	volatile boolean newlyDecoded = false;
	DecodeHandler decodeHandler;
	ImageResultHandler resultHandler;
	/**
	 * Requests handed to the decode thread, oldest first.
	 */
	final LinkedList requestQueue = new LinkedList();
	/**
	 * Requests not yet handed over.
	 */
	private final LinkedList waitingQueue = new LinkedList();
	private boolean canSend = true;

	/**
	 * Must be called on a thread with a looper (the UI thread): results are shown there.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	public static void init(Context context) {
		getInstance(context);
	}

	private ImageLoader(Context context) {
		memoryCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		diskCache = ImageCache.open(ImageCache.getDiskCacheDir(context, "images"), DISK_CACHE_SIZE);
		HandlerThread decodeThread = new HandlerThread("ImageLoader");
		decodeThread.start();
		decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
		resultHandler = new ImageResultHandler(this);
	}

	/**
	 * The view is tagged with the url; only the image of its latest url is shown on it.
	 */
	public final void display(ImageView imageView, String url, int position, boolean compress) {
		imageView.setTag(url);
		Bitmap bitmap = (Bitmap) memoryCache.get(url);
		if (bitmap != null) {
			showImageOnView(imageView, compress ? ToastUtils.compressBitmap(bitmap) : bitmap, false);
			return;
		}
		waitingQueue.add(new LoadRequest(this, imageView, url, null, position, compress));
		processNext();
	}

	public final void loadAvatar(ImageView imageView, String url, int position, boolean compress) {
		display(imageView, url, position, compress);
	}

	/**
	 * Hands the next waiting request to the decode thread, unless one is still being decoded.
	 */
	final void processNext() {
		if (!canSend || waitingQueue.isEmpty()) {
			return;
		}
		LoadRequest request = (LoadRequest) waitingQueue.removeFirst();
		requestQueue.add(request);
		flowControl(false);
		decodeHandler.sendMessage(decodeHandler.obtainMessage(IMAGE_DECODE_REQUEST, request));
	}

	/**
	 * true lets the next request go to the decode thread.
	 */
	final void flowControl(boolean ready) {
		canSend = ready;
	}

	/**
	 * A bitmap fresh from the network fades in.
	 */
	final void showImageOnView(ImageView imageView, Bitmap bitmap, boolean fadeIn) {
		imageView.setImageBitmap(bitmap);
		if (fadeIn) {
			AlphaAnimation animation = new AlphaAnimation(0f, 1f);
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}

	/**
	 * The body of a GET of url, or null when it cannot be had.
	 */
	final byte[] getDataByURL(String url) {
		HttpURLConnection connection = null;
		try {
			connection = HostRedirect.open(new URL(url));
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
