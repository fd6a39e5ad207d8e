/*
 * Draws a pill-shaped track, green when checked and grey otherwise, with a white circle whose left
 * edge is at currentX. A click flips checked and passes the new state to SlipButtonScroller, which
 * was given this view. checkedX, the right end of travel, is derived from the size in
 * onSizeChanged.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * An on/off switch: a track with a round thumb that slides to the right end when checked and to
 * the left end when not; a tap toggles it.
 */
public class SlipButton extends View {

	int currentX;
	int checkedX;
	int scrollDuration = 200;
	private boolean checked;
	private final SlipButtonScroller scroller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new SlipButtonScroller(this, context, new DecelerateInterpolator());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checked = !checked;
				scroller.animateTo(checked);
			}
		});
	}

	static int getUncheckedX(SlipButton button) {
		return 0;
	}

	static void moveTo(SlipButton button, int x) {
		button.currentX = x;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The thumb is as wide as the view is tall, so it can travel w - h. For example, 100x40
		// gives 60, and a view taller than it is wide gives 0.
		checkedX = Math.max(0, w - h);
		// On a resize the thumb jumps straight to the end that matches the current state, without
		// animation.
		currentX = checked ? checkedX : getUncheckedX(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		track.set(0, 0, getWidth(), h);
		paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.LTGRAY);
		canvas.drawRoundRect(track, h / 2F, h / 2F, paint);
		paint.setColor(Color.WHITE);
		// A radius of h/2 - 2 leaves a 2 px ring of track around the thumb.
		canvas.drawCircle(currentX + h / 2F, h / 2F, h / 2F - 2F, paint);
	}
}
