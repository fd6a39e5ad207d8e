/*
 * Draws one PieDataSet as a pie and lets the user turn it by dragging or pick a slice by tapping.
 * drawData takes the slice sweeps from the values and the animation phase and stores the pie's
 * bounds in circle. The touch code reuses that circle and the same sweeps, so a hit test matches
 * the last frame drawn. A drag changes rotationAngle, and both the next draw and the next tap
 * count slices from it.
 */
package com.cyrino.saemobile.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.cyrino.saemobile.charting.data.Entry;
import com.cyrino.saemobile.charting.data.PieChartData;
import com.cyrino.saemobile.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Slices in proportion to their values, clockwise from the top, with an optional hole and centre
 * text. A tap on a slice highlights it and reports it to the value listener.
 */
public class PieChart extends Chart<PieChartData> {

	private float holeRadius = 50f;
	private boolean drawHole = true;
	private String centerText = "";
	private boolean drawCenterText = true;
	private boolean drawXValues = true;
	private boolean drawYValues = true;
	private boolean usePercentValues = false;
	private boolean rotationEnabled = true;
	private int valueTextColor = Color.WHITE;
	private float valueTextSize = 13f;
	// Where the first slice starts, in degrees clockwise from three o'clock.
	private float rotationAngle = 270f;
	/**
	 * At most one decimal, with grouping: 1234.56 shows as 1,234.6 and 25 as 25.
	 */
	private final DecimalFormat format = new DecimalFormat("#,##0.#");
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds the pie's bounds from the last drawData. Before the first draw it is empty, so indexAt
	 * sees radius 0 and every tap misses.
	 */
	private final RectF circle = new RectF();
	/**
	 * Set on ACTION_DOWN. lastAngle is the finger's angle at the previous event, so each move adds
	 * only its change to rotationAngle.
	 */
	private float downX, downY, lastAngle;
	private boolean moved;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The hole's radius in percent of the pie's. */
	public void setHoleRadius(float percent) {
		this.holeRadius = percent;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		this.drawHole = enabled;
	}

	public void setCenterText(String text) {
		this.centerText = text == null ? "" : text;
	}

	public void setDrawCenterText(boolean enabled) {
		this.drawCenterText = enabled;
	}

	public void setDrawXValues(boolean enabled) {
		this.drawXValues = enabled;
	}

	public void setDrawYValues(boolean enabled) {
		this.drawYValues = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		this.usePercentValues = enabled;
	}

	public void setRotationEnabled(boolean enabled) {
		this.rotationEnabled = enabled;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		animatePhase(true, durationMillisX);
		animatePhase(false, durationMillisY);
	}

	@Override
	protected List<String> legendLabels() {
		// One label per entry, looked up by the entry's x index so it lines up with
		// legendColor(i); an index past the x labels gives "".
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < data.getDataSet().getEntryCount(); i++) {
			int x = data.getDataSet().getYVals().get(i).getXIndex();
			labels.add(x < data.getXVals().size() ? data.getXVals().get(x) : "");
		}
		return labels;
	}

	@Override
	protected int legendColor(int index) {
		return data.getDataSet().getColor(index);
	}

	/** The sweep of each slice in degrees, as drawn at the current phase. */
	private float[] sweeps() {
		PieDataSet set = data.getDataSet();
		// The total sums magnitudes, so a negative value takes a slice by its size. Values 1 and 3
		// at phase 1 give 90 and 270; a zero total gives all zeros.
		float total = set.getYValueSum();
		float[] sweeps = new float[set.getEntryCount()];
		for (int i = 0; i < sweeps.length; i++)
			sweeps[i] = total == 0f ? 0f : Math.abs(set.getYVals().get(i).getVal()) / total * 360f * phaseY;
		return sweeps;
	}

	@Override
	protected void drawData(Canvas canvas, float bottom) {
		// Fits the smaller of the width and the height above bottom, less an 8 dp margin; a view
		// too small for that draws nothing.
		float radius = Math.min(getWidth(), bottom) / 2f - dp(8f);
		if (radius <= 0f)
			return;
		float cx = getWidth() / 2f;
		float cy = bottom / 2f;
		circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
		PieDataSet set = data.getDataSet();
		float[] sweeps = sweeps();
		float space = set.getSliceSpace();
		float angle = rotationAngle;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < sweeps.length; i++) {
			paint.setColor(set.getColor(i));
			RectF oval = circle;
			if (isHighlighted(set.getYVals().get(i).getXIndex(), 0)) {
				// A highlighted slice stands out from the pie along its middle.
				double mid = Math.toRadians(angle + sweeps[i] / 2f);
				float shift = dp(8f);
				oval = new RectF(circle);
				oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
			}
			// A slice gives up sliceSpace, half on each side: 90° with 2° space is drawn from
			// angle+1 over 88°. A slice no wider than the space is skipped, but angle still
			// advances.
			if (sweeps[i] > space)
				canvas.drawArc(oval, angle + space / 2f, sweeps[i] - space, true, paint);
			angle += sweeps[i];
		}
		// Radius 100 and holeRadius 50 give a 50 px hole, painted white over the slices' centres.
		float hole = drawHole ? radius * holeRadius / 100f : 0f;
		if (drawHole) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, hole, paint);
		}
		if (drawXValues || drawYValues) {
			paint.setColor(valueTextColor);
			paint.setTextSize(dp(valueTextSize));
			paint.setTextAlign(Paint.Align.CENTER);
			float total = set.getYValueSum();
			// Labels sit midway across the ring: (100 + 50) / 2 = 75 px out with that hole, 50 px
			// without one.
			float labelRadius = (radius + hole) / 2f;
			angle = rotationAngle;
			for (int i = 0; i < sweeps.length; i++) {
				Entry e = set.getYVals().get(i);
				double mid = Math.toRadians(angle + sweeps[i] / 2f);
				float x = cx + (float) Math.cos(mid) * labelRadius;
				float y = cy + (float) Math.sin(mid) * labelRadius;
				if (drawXValues && e.getXIndex() < data.getXVals().size()) {
					canvas.drawText(String.valueOf(data.getXVals().get(e.getXIndex())), x, y, paint);
					y += paint.getTextSize();
				}
				if (drawYValues) {
					String value = usePercentValues
							? format.format(total == 0f ? 0f : Math.abs(e.getVal()) / total * 100f) + " %"
							: format.format(e.getVal());
					canvas.drawText(value, x, y, paint);
				}
				angle += sweeps[i];
			}
		}
		if (drawCenterText && centerText.length() > 0) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(dp(12f));
			String[] lines = centerText.split("\n");
			float lineHeight = textPaint.getTextSize() * 1.2f;
			// Centres the lines on cy: with 3 lines the first baseline is one lineHeight above cy,
			// and the extra third of the text size lowers the glyphs onto the middle.
			float y = cy - (lines.length - 1) * lineHeight / 2f + textPaint.getTextSize() / 3f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, textPaint);
				y += lineHeight;
			}
		}
	}

	/** The angle of a point around the pie's centre, in degrees clockwise from three o'clock. */
	private float angleOf(float x, float y) {
		// atan2 gives -180 to 180; screen y grows downward, so angles run clockwise. Adding 360
		// before the modulo maps -90 (twelve o'clock) to 270.
		double angle = Math.toDegrees(Math.atan2(y - circle.centerY(), x - circle.centerX()));
		return (float) ((angle + 360.0) % 360.0);
	}

	/** The index of the slice under the point, or -1 outside the pie or in its hole. */
	private int indexAt(float x, float y) {
		float radius = circle.width() / 2f;
		float distance = (float) Math.hypot(x - circle.centerX(), y - circle.centerY());
		if (radius <= 0f || distance > radius || (drawHole && distance < radius * holeRadius / 100f))
			return -1;
		// Counts from the first slice's start: with rotationAngle 270, a touch at three o'clock
		// gives (0 - 270 + 720) % 360 = 90.
		float angle = (angleOf(x, y) - rotationAngle + 720f) % 360f;
		float[] sweeps = sweeps();
		float end = 0f;
		// With sweeps 90 and 270, angle 90 is not below 90, so it lands in slice 1. While the
		// phase is below 1 the sweeps stop short of 360, and angles past the last end give -1.
		for (int i = 0; i < sweeps.length; i++) {
			end += sweeps[i];
			if (angle < end)
				return i;
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || isEmpty())
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			lastAngle = angleOf(downX, downY);
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once past the touch slop, moved stays true for the rest of the gesture, so a drag
			// never ends in a selection.
			if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				moved = true;
			if (moved && rotationEnabled) {
				float angle = angleOf(event.getX(), event.getY());
				// The change since the last event lies between -360 and 360, so the +360 keeps the
				// sum non-negative before the modulo.
				rotationAngle = (rotationAngle + angle - lastAngle + 360f) % 360f;
				lastAngle = angle;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && highlightEnabled)
				select(indexAt(event.getX(), event.getY()), 0);
			break;
		default:
			break;
		}
		// Consuming ACTION_DOWN makes Android deliver the later MOVE and UP events of the gesture.
		return true;
	}
}
