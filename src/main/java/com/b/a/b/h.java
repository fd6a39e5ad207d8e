package com.b.a.b;

import android.content.Context;

import com.cyrino.saemobile.utils.http.HostRedirect;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Builds g.
 */
public class h
{
	private final ImageLoaderConfiguration.Builder builder;

	public h(Context context)
	{
		builder = new ImageLoaderConfiguration.Builder(context)
				.imageDownloader(new HostRedirect.ImageDownloader(context));
	}

	public h a(int threadPoolSize)
	{
		builder.threadPoolSize(threadPoolSize);
		return this;
	}

	/**
	 * Keeps one size of each image in the memory cache.
	 */
	public h a()
	{
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public h a(com.b.a.a.a.b.a fileNameGenerator)
	{
		builder.diskCacheFileNameGenerator(fileNameGenerator);
		return this;
	}

	public h b(int diskCacheSize)
	{
		builder.diskCacheSize(diskCacheSize);
		return this;
	}

	public h a(com.b.a.b.a.h order)
	{
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
		return this;
	}

	public h b()
	{
		builder.writeDebugLogs();
		return this;
	}

	public g c()
	{
		return new g(builder.build());
	}
}
