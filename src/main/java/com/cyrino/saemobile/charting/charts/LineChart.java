/*
 * Draws each data set as a path through its entries over a grid with Y_STEPS + 1 horizontal lines,
 * y labels, thinned x labels, an optional fill, circles, value texts and highlight lines. Entries
 * are placed by their x index among the data's x values. drawData recomputes gridLeft and
 * gridRight on every draw, and onTouchEvent uses these stored edges to find the entry of data set
 * 0 nearest a tap. phaseX from animateX shortens each line, and phaseY scales point heights toward
 * the bottom.
 */
package com.cyrino.saemobile.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrino.saemobile.charting.data.ChartData;
import com.cyrino.saemobile.charting.data.ChartDataSet;
import com.cyrino.saemobile.charting.data.Entry;
import com.cyrino.saemobile.charting.utils.XLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A line per data set through its points, with y labels on the left, the x labels below, a grid
 * and a legend. A tap highlights the nearest x index of the first data set.
 */
public class LineChart extends Chart<ChartData> {

	/**
	 * 4 steps give 5 y labels and 5 horizontal grid lines.
	 */
	private static final int Y_STEPS = 4;

	private boolean startAtZero = false;
	private boolean drawXLabels = true;
	private boolean drawYLabels = true;
	private boolean drawYValues = true;
	private boolean drawBorder = true;
	/**
	 * BOTTOM is the only border position drawData draws.
	 */
	private AxisBorder[] borderPositions = { AxisBorder.BOTTOM };
	private boolean drawGridBackground = true;
	private boolean drawVerticalGrid = true;
	private boolean drawHorizontalGrid = true;
	private int gridColor = Color.GRAY;
	private boolean highlightIndicatorEnabled = true;
	// The chart has no zoom; these keep what the callers ask for, which is no zoom.
	private boolean dragScaleEnabled = false;
	private boolean doubleTapToZoomEnabled = false;
	// Extra space around the grid, in dp: left, top, right, bottom.
	private float[] offsets = { 0f, 0f, 0f, 0f };
	private final XLabels xLabels = new XLabels();
	private final DecimalFormat format = new DecimalFormat("#,##0.##");
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// The grid's left and right edges as last drawn, for mapping taps to x indices.
	private float gridLeft, gridRight;

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setDrawXLabels(boolean enabled) {
		this.drawXLabels = enabled;
	}

	public void setDrawYLabels(boolean enabled) {
		this.drawYLabels = enabled;
	}

	public void setDrawYValues(boolean enabled) {
		this.drawYValues = enabled;
	}

	public void setDrawBorder(boolean enabled) {
		this.drawBorder = enabled;
	}

	public void setBorderPositions(AxisBorder[] positions) {
		this.borderPositions = positions;
	}

	public void setDrawGridBackground(boolean enabled) {
		this.drawGridBackground = enabled;
	}

	public void setDrawVerticalGrid(boolean enabled) {
		this.drawVerticalGrid = enabled;
	}

	public void setDrawHorizontalGrid(boolean enabled) {
		this.drawHorizontalGrid = enabled;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
		this.highlightIndicatorEnabled = enabled;
	}

	public void setDragScaleEnabled(boolean enabled) {
		this.dragScaleEnabled = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		this.doubleTapToZoomEnabled = enabled;
	}

	public void setOffsets(float left, float top, float right, float bottom) {
		this.offsets = new float[] { left, top, right, bottom };
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public void animateX(int durationMillis) {
		animatePhase(true, durationMillis);
	}

	@Override
	protected List<String> legendLabels() {
		List<String> labels = new ArrayList<String>();
		for (ChartDataSet set : data.getDataSets())
			labels.add(set.getLabel());
		return labels;
	}

	@Override
	protected int legendColor(int index) {
		// A data set's legend colour is its colour at index 0, the same colour used for its line.
		return data.getDataSets().get(index).getColor(0);
	}

	/**
	 * Spreads the x indices evenly from gridLeft to gridRight. With gridLeft 50, gridRight 350 and
	 * 4 x values, index 2 is at 50 + 2*300/3 = 250. One x value sits in the middle.
	 */
	private float xPosition(int xIndex, int xCount) {
		if (xCount <= 1)
			return (gridLeft + gridRight) / 2f;
		return gridLeft + xIndex * (gridRight - gridLeft) / (xCount - 1);
	}

	@Override
	protected void drawData(Canvas canvas, float bottomLimit) {
		// startAtZero lowers the minimum to 0 only when all values are above 0. When every value
		// is equal, for example 5, yMax becomes 6, which keeps the divisions below away from zero.
		float yMin = startAtZero ? Math.min(0f, data.getYMin()) : data.getYMin();
		float yMax = data.getYMax();
		if (yMax <= yMin)
			yMax = yMin + 1f;
		textPaint.setTextSize(dp(10f));
		float textHeight = textPaint.getTextSize();
		String[] yLabels = new String[Y_STEPS + 1];
		float yLabelWidth = 0f;
		for (int i = 0; i <= Y_STEPS; i++) {
			// For example, yMin 0 and yMax 100 give labels 0, 25, 50, 75 and 100.
			yLabels[i] = format.format(yMin + i * (yMax - yMin) / Y_STEPS);
			yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(yLabels[i]));
		}
		// The grid starts right of the widest y label, plus 4dp.
		gridLeft = dp(offsets[0]) + dp(6f) + (drawYLabels ? yLabelWidth + dp(4f) : 0f);
		gridRight = getWidth() - dp(offsets[2]) - dp(6f);
		float top = dp(offsets[1]) + textHeight;
		float bottom = bottomLimit - dp(offsets[3]) - (drawXLabels ? textHeight + dp(6f) : dp(2f));
		// An area too small for the grid draws nothing at all, including the lines.
		if (gridRight <= gridLeft || bottom <= top)
			return;
		List<String> xVals = data.getXVals();
		// At least 1, which keeps the spacing and position maths defined when there are no x
		// values.
		int xCount = Math.max(xVals.size(), 1);

		paint.setStyle(Paint.Style.FILL);
		if (drawGridBackground) {
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(gridLeft, top, gridRight, bottom, paint);
		}
		paint.setColor(gridColor);
		paint.setStrokeWidth(dp(0.5f));
		for (int i = 0; i <= Y_STEPS; i++) {
			// i = 0 lies on bottom and is labelled yMin. Each next step moves up a quarter of the
			// grid.
			float y = bottom - i * (bottom - top) / Y_STEPS;
			if (drawHorizontalGrid)
				canvas.drawLine(gridLeft, y, gridRight, y, paint);
			if (drawYLabels) {
				textPaint.setTextAlign(Paint.Align.RIGHT);
				// Moving the baseline down by a third of the text height roughly centres the label
				// on its line.
				canvas.drawText(yLabels[i], gridLeft - dp(4f), y + textHeight / 3f, textPaint);
			}
		}
		// Every step-th x label is drawn, so that the labels do not overlap.
		float labelWidth = 0f;
		for (String x : xVals)
			labelWidth = Math.max(labelWidth, textPaint.measureText(x == null ? "" : x) + dp(6f));
		float spacing = xCount > 1 ? (gridRight - gridLeft) / (xCount - 1) : gridRight - gridLeft;
		// With a widest label of 60 px and a spacing of 25 px, step is ceil(2.4) = 3, so every
		// third label is drawn. Vertical grid lines are drawn only at those same indices.
		int step = Math.max(1, (int) Math.ceil(labelWidth / spacing));
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xVals.size(); i += step) {
			float x = xPosition(i, xCount);
			if (drawVerticalGrid)
				canvas.drawLine(x, top, x, bottom, paint);
			if (drawXLabels && xVals.get(i) != null)
				canvas.drawText(xVals.get(i), x, bottom + dp(4f) + textHeight, textPaint);
		}
		if (drawBorder && borderPositions != null) {
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(dp(1f));
			for (AxisBorder border : borderPositions)
				if (border == AxisBorder.BOTTOM)
					canvas.drawLine(gridLeft, bottom, gridRight, bottom, paint);
		}

		List<? extends ChartDataSet> sets = data.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			ChartDataSet set = sets.get(s);
			if (set == null)
				continue;
			List<? extends Entry> entries = set.getYVals();
			// phaseX 0.5 with 7 entries draws ceil(3.5) = 4 points.
			int count = (int) Math.ceil(entries.size() * phaseX);
			Path path = new Path();
			for (int i = 0; i < count; i++) {
				Entry e = entries.get(i);
				float x = xPosition(e.getXIndex(), xCount);
				// With bottom 300, top 100, yMin 0, yMax 100 and a value of 50, y is 200 when
				// phaseY is 1. Lower phases pull points toward bottom.
				float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top) * phaseY;
				if (i == 0)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
			}
			// A fill needs a non-zero fill colour and at least two points. The path is closed down
			// to bottom under the first and last points drawn.
			if (set.getFillColor() != 0 && count > 1) {
				Path fill = new Path(path);
				fill.lineTo(xPosition(entries.get(count - 1).getXIndex(), xCount), bottom);
				fill.lineTo(xPosition(entries.get(0).getXIndex(), xCount), bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getFillColor());
				// setAlpha after setColor replaces the colour's own alpha with 60 of 255.
				paint.setAlpha(60);
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(set.getColor(0));
			paint.setStrokeWidth(dp(set.getLineWidth()));
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < count; i++) {
				Entry e = entries.get(i);
				float x = xPosition(e.getXIndex(), xCount);
				float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top) * phaseY;
				paint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, dp(set.getCircleSize()), paint);
				if (drawYValues) {
					textPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(format.format(e.getVal()), x, y - dp(set.getCircleSize()) - dp(3f), textPaint);
				}
				// A highlighted entry gets a line through the full grid height at its x.
				if (highlightIndicatorEnabled && isHighlighted(e.getXIndex(), s)) {
					paint.setColor(Color.rgb(255, 187, 115));
					paint.setStrokeWidth(dp(1f));
					canvas.drawLine(x, top, x, bottom, paint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || isEmpty())
			return false;
		// Only a finger lift selects. Before the first draw both edges are 0, so the check fails
		// and taps are ignored.
		if (event.getAction() == MotionEvent.ACTION_UP && highlightEnabled && gridRight > gridLeft) {
			// The entry of the first data set whose x is nearest the tap.
			List<? extends Entry> entries = data.getDataSets().get(0).getYVals();
			int xCount = Math.max(data.getXVals().size(), 1);
			int nearest = -1;
			float best = Float.MAX_VALUE;
			for (int i = 0; i < entries.size(); i++) {
				float d = Math.abs(xPosition(entries.get(i).getXIndex(), xCount) - event.getX());
				if (d < best) {
					best = d;
					nearest = i;
				}
			}
			// nearest is an index into the entries, which select expects. It stays -1 when data
			// set 0 has no entries, which clears the highlight.
			select(nearest, 0);
		}
		// The event is consumed, so this view keeps getting the rest of the gesture, including
		// ACTION_UP.
		return true;
	}
}
