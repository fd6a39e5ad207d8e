package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks that do nothing; subclasses override the ones they need.
 */
public class a
{
	public void a()
	{
	}

	/**
	 * Both view callbacks ignore their arguments here; override to react.
	 */
	public void a(View view, Bitmap bitmap)
	{
	}

	public void a(View view, com.b.a.b.a.b reason)
	{
	}
}
