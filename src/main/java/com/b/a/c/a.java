/*
 * Computes image decoding sizes for the image loader: integer sample sizes for subsampled
 * decoding, a target size for a view, and a float scale for resizing after decoding. Both
 * sample-size methods are capped by maxBitmapSize, which the static initializer reads once from
 * the OpenGL texture limit. computeImageSampleSize first fits the source to the target by view
 * scale type, then raises the sample until the result fits that cap.
 */
package com.b.a.c;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class a
{
	private static ImageSize maxBitmapSize;

	static
	{
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		// The limit is never below 2048. If the query leaves 0 or reports a smaller limit, 2048 is
		// used, so the divisors in the sample-size methods are never zero.
		int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
		maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
	}

	/**
	 * Rounds each axis up and takes the larger. With a 2048 limit, 4096x3000 gives ceil(2.0)=2 and
	 * ceil(1.46)=2, so the result is 2.
	 */
	public static int computeMinImageSampleSize(ImageSize srcSize)
	{
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = maxBitmapSize.getWidth();
		int targetHeight = maxBitmapSize.getHeight();

		int widthScale = (int) Math.ceil((float) srcWidth / targetWidth);
		int heightScale = (int)Math.ceil((float)srcHeight / targetHeight);

		return Math.max(widthScale, heightScale);
	}

	public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale)
	{
		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType)
		{
			case FIT_INSIDE:
				if (powerOf2Scale)
				{
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Doubles until both halved sides fit. 1000x800 into 100x100 halves to 500x400
					// and stops at scale 8 (62x50).
					while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight)
					{
						scale *= 2;
					}
				}
				else
				{
					scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
				}
				break;
			case CROP:
				if (powerOf2Scale)
				{
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Stops as soon as either halved side fits, so the other side stays at least
					// as large as the target. 1000x800 into 100x100 stops at 4 (125x100).
					while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight)
					{
						scale *= 2;
					}
				}
				else
				{
					scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
				}
				break;
		}

		// A source smaller than the target gives 0 from the divisions, and scale types other than
		// these two leave 1. Either way the result is raised to 1.
		if (scale < 1)
		{
			scale = 1;
		}

		// Examine bitmap size in relation to maximum size that can be loaded by OpenGL and make more inSampleSize if it's needed.
		final int maxWidth = maxBitmapSize.getWidth();
		final int maxHeight = maxBitmapSize.getHeight();
		while (srcWidth / scale > maxWidth || srcHeight / scale > maxHeight)
		{
			if (powerOf2Scale)
			{
				scale *= 2;
			}
			else
			{
				scale++;
			}
		}

		return scale;
	}

	public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize maxImageSize)
	{
		int width = imageAware.getWidth();
		if (width <= 0)
		{
			width = maxImageSize.getWidth();
		}
		int height = imageAware.getHeight();
		if (height <= 0)
		{
			height = maxImageSize.getHeight();
		}

		return new ImageSize(width, height);
	}

	/**
	 * Returns targetWidth / srcWidth. FIT_INSIDE follows the larger ratio and CROP the smaller,
	 * and the other target side is recomputed to keep the aspect ratio. For example, 1000x500 into
	 * 200x200 with FIT_INSIDE gives ratios 5 and 2.5, so the height becomes 100 and the result is
	 * 0.2.
	 */
	public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch)
	{
		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		float scale;
		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float)srcHeight / targetHeight;

		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
				|| (viewScaleType == ViewScaleType.CROP && widthScale < heightScale))
		{
			scale = widthScale;
			targetHeight = (int)(srcHeight / scale);
		}
		else
		{
			scale = heightScale;
			targetWidth = (int)(srcWidth / scale);
		}

		// Without stretch, only shrinking is returned; a target at or above the source on either
		// side yields 1.0. With stretch, any change on both sides is returned, enlargement
		// included.
		if ((!stretch && targetWidth < srcWidth && targetHeight < srcHeight)
				|| (stretch && targetWidth != srcWidth && targetHeight != srcHeight))
		{
			return (float) targetWidth / srcWidth;
		}

		return 1.0F;
	}
}
