package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Builds d_2.
 */
public class e_2
{
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/**
	 * Shown when the URI is empty.
	 */
	public e_2 a(int imageRes)
	{
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	/**
	 * Shown when loading fails.
	 */
	public e_2 b(int imageRes)
	{
		builder.showImageOnFail(imageRes);
		return this;
	}

	public e_2 a(boolean resetViewBeforeLoading)
	{
		builder.resetViewBeforeLoading(resetViewBeforeLoading);
		return this;
	}

	public e_2 b(boolean cacheInMemory)
	{
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	public e_2 c(boolean cacheOnDisk)
	{
		builder.cacheOnDisk(cacheOnDisk);
		return this;
	}

	public e_2 d(boolean considerExifParams)
	{
		builder.considerExifParams(considerExifParams);
		return this;
	}

	public e_2 a(com.b.a.b.a.e scaleType)
	{
		builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
		return this;
	}

	public e_2 a(Bitmap.Config bitmapConfig)
	{
		builder.bitmapConfig(bitmapConfig);
		return this;
	}

	public e_2 a(com.b.a.b.c.a displayer)
	{
		builder.displayer(displayer);
		return this;
	}

	public d_2 a()
	{
		return new d_2(builder.build());
	}
}
