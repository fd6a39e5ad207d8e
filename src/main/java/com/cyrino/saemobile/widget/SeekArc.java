/*
 * Draws a progress ring. The padded square area, inset by half the wider stroke, bounds a full
 * track drawn with the arc paint. On top of it, from the same start, a sweep proportional to
 * progress/max is drawn with the progress paint. Attributes from R.styleable.SeekArc override the
 * defaults in the constructor; arc rotation is not read from them. Each setter calls invalidate so
 * that onDraw runs again.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyrino.saemobile.R;

/**
 * A circular arc showing progress: a grey arc of sweepAngle degrees starting at startAngle (0 is
 * twelve o'clock), turned by the arc rotation, over which the progress part is drawn in blue.
 */
public class SeekArc extends View {

	private int max = 100;
	private float progress = 0F;
	private int arcWidth = 2;
	private int progressWidth = 4;
	private int startAngle = 0;
	private int sweepAngle = 360;
	private int arcRotation = 0;
	private boolean clockwise = true;
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();

	public SeekArc(Context context) {
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The default widths are in dp and are turned into pixels by truncation. At density 1.5, 2
		// becomes 3 and 4 becomes 6. Any XML dimension read below replaces them in pixels.
		arcWidth = (int) (arcWidth * density);
		progressWidth = (int) (progressWidth * density);
		int arcColor = Color.LTGRAY;
		int progressColor = Color.rgb(35, 159, 242);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc);
			max = a.getInteger(R.styleable.SeekArc_max, max);
			// The XML progress is not clamped to 0..max the way setProgress clamps it.
			progress = a.getInteger(R.styleable.SeekArc_progress, 0);
			progressWidth = (int) a.getDimension(R.styleable.SeekArc_progressWidth, progressWidth);
			arcWidth = (int) a.getDimension(R.styleable.SeekArc_arcWidth, arcWidth);
			startAngle = a.getInt(R.styleable.SeekArc_startAngle, startAngle);
			sweepAngle = a.getInt(R.styleable.SeekArc_sweepAngle, sweepAngle);
			arcColor = a.getColor(R.styleable.SeekArc_arcColor, arcColor);
			progressColor = a.getColor(R.styleable.SeekArc_progressColor, progressColor);
			clockwise = a.getBoolean(R.styleable.SeekArc_clockwise, clockwise);
			a.recycle();
		}
		arcPaint.setColor(arcColor);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(arcWidth);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(progressWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Strokes are centred on the rectangle's edge, so shrinking the rectangle by half the
		// wider stroke keeps both strokes inside the view. For example, widths 3 and 6 give an
		// inset of 3.
		float inset = Math.max(arcWidth, progressWidth) / 2F;
		float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - 2 * inset;
		// This centres the square in the full view. For example, a 200x100 view with no padding
		// and an inset of 3 gives a size of 94 and the rectangle (53, 3, 147, 97).
		arcRect.set((w - size) / 2F, (h - size) / 2F, (w + size) / 2F, (h + size) / 2F);
		if (!clockwise)
			canvas.scale(-1F, 1F, arcRect.centerX(), arcRect.centerY());
		// Canvas angles start at three o'clock; the arc's 0 is twelve o'clock.
		float start = startAngle + arcRotation - 90F;
		// With a sweep of 360, progress 25 and max 100, the progress sweep is 90 degrees. The max
		// <= 0 check avoids dividing by zero.
		float progressSweep = max <= 0 ? 0F : sweepAngle * progress / max;
		canvas.drawArc(arcRect, start, sweepAngle, false, arcPaint);
		canvas.drawArc(arcRect, start, progressSweep, false, progressPaint);
	}

	public void setProgress(float progress) {
		// Clamps to 0..max, so 150 with max 100 is stored as 100, and -5 is stored as 0.
		this.progress = Math.max(0F, Math.min(progress, max));
		invalidate();
	}

	public void setSweepAngle(int sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
		invalidate();
	}

	public void setArcRotation(int rotation) {
		this.arcRotation = rotation;
		invalidate();
	}

	/**
	 * Widths passed here are taken as pixels, with no density conversion. The paint is updated
	 * along with the field so that the next inset uses the new width.
	 */
	public void setArcWidth(int width) {
		this.arcWidth = width;
		arcPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setProgressWidth(int width) {
		this.progressWidth = width;
		progressPaint.setStrokeWidth(width);
		invalidate();
	}
}
