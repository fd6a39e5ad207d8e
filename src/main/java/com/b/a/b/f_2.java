package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * The process-wide image loader: loads images into views, from memory, disk or network.
 */
public class f_2
{
	private static final f_2 instance = new f_2();

	private final ImageLoader loader = ImageLoader.getInstance();

	public static f_2 a()
	{
		return instance;
	}

	/**
	 * Must run once before the first display.
	 */
	public void a(g config)
	{
		loader.init(config.configuration);
	}

	public void a(String uri, ImageView imageView, d_2 options, com.b.a.b.f.a listener)
	{
		a(uri, imageView, options, listener, null);
	}

	/**
	 * Either listener may be null.
	 */
	public void a(String uri, ImageView imageView, d_2 options, com.b.a.b.f.a listener,
			com.b.a.b.f.b progressListener)
	{
		loader.displayImage(uri, imageView, options.options,
				listener == null ? null : new LoadingForwarder(listener),
				progressListener == null ? null : new ProgressForwarder(progressListener));
	}

	/**
	 * Stops the running and queued tasks; a later display starts them again.
	 */
	public void b()
	{
		loader.stop();
	}

	/**
	 * Hands the library's loading callbacks on to the shorter ones; a cancelled load is not told.
	 */
	private static final class LoadingForwarder implements ImageLoadingListener
	{
		private final com.b.a.b.f.a listener;

		LoadingForwarder(com.b.a.b.f.a listener)
		{
			this.listener = listener;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
			listener.a();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			listener.a(view, new com.b.a.b.a.b(failReason));
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			listener.a(view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
		}
	}

	private static final class ProgressForwarder implements ImageLoadingProgressListener
	{
		private final com.b.a.b.f.b listener;

		ProgressForwarder(com.b.a.b.f.b listener)
		{
			this.listener = listener;
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total)
		{
			listener.a(current, total);
		}
	}
}
