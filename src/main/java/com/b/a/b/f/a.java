/*
 * Gives all four ImageLoadingListener events (started, complete, failed, cancelled) empty bodies.
 * A subclass inherits a no-op for every event it leaves alone, and the loader can still call each
 * event on it.
 */
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Callbacks that do nothing; subclasses override the ones they need.
 */
public class a implements ImageLoadingListener
{
	public void onLoadingStarted(String imageUri, View view)
	{
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
	}

	public void onLoadingCancelled(String imageUri, View view)
	{
	}
}
