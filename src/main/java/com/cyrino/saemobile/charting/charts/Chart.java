/*
 * Base view for charts. Subclasses give the legend labels and colours and draw their data above a
 * bottom edge. onDraw shows the "no data" text when empty; otherwise it wraps the legend into rows
 * at the bottom, hands the space above to drawData and writes the description above the legend.
 * select toggles a single highlight and tells the listener, while setData and clear drop
 * highlights. animatePhase moves phaseX or phaseY from 0 to 1 and redraws each frame, so
 * subclasses scale their drawing by the phases.
 */
package com.cyrino.saemobile.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyrino.saemobile.charting.data.ChartData;
import com.cyrino.saemobile.charting.data.Entry;
import com.cyrino.saemobile.charting.listener.OnChartValueListener;
import com.cyrino.saemobile.charting.utils.ChartHighlight;
import com.cyrino.saemobile.charting.utils.ChartLegend;
import com.cyrino.saemobile.charting.utils.LegendPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * What the line and the pie chart share: the data, the "no data" text, the legend below the chart,
 * the description, highlights, the value listener and the grow-in animation.
 */
public abstract class Chart<T extends ChartData> extends View {

	protected T data;
	protected String description = "";
	protected String noDataText = "No chart data available.";
	protected boolean touchEnabled = true;
	protected boolean highlightEnabled = true;
	protected boolean drawLegend = true;
	/**
	 * null means nothing is highlighted.
	 */
	protected ChartHighlight[] highlights;
	protected OnChartValueListener valueListener;
	protected final ChartLegend legend = new ChartLegend();
	// The part of the data drawn while animating, 0 to 1.
	protected float phaseX = 1f;
	protected float phaseY = 1f;
	/**
	 * Cached once, so dp(v) is v times density. For example, dp(12) at density 2 is 24 px.
	 */
	protected final float density;
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		this(context, null);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.DKGRAY);
		// onDraw sets the size again, because subclasses change it while drawing.
		textPaint.setTextSize(dp(12f));
	}

	protected final float dp(float value) {
		return value * density;
	}

	public void setData(T data) {
		this.data = data;
		this.highlights = null;
		invalidate();
	}

	public T getData() {
		return data;
	}

	/** Drops the data; the chart shows its "no data" text. */
	public void clear() {
		data = null;
		highlights = null;
		invalidate();
	}

	public boolean isEmpty() {
		// Empty when there is no data or it has no y values. Both cases draw only noDataText.
		return data == null || data.getYValCount() <= 0;
	}

	public ChartLegend getLegend() {
		return legend;
	}

	public void setDescription(String description) {
		// null is stored as "", so onDraw can test its length.
		this.description = description == null ? "" : description;
	}

	public void setNoDataText(String text) {
		this.noDataText = text;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		this.highlightEnabled = enabled;
	}

	public void setDrawLegend(boolean enabled) {
		this.drawLegend = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueListener listener) {
		this.valueListener = listener;
	}

	/** Highlights the values given; null clears the highlight. */
	public void highlightValues(ChartHighlight[] highlights) {
		this.highlights = highlights;
		invalidate();
	}

	protected final boolean isHighlighted(int xIndex, int dataSetIndex) {
		// A linear scan that skips null entries. It matches on x index and data set, not on the
		// position in the list.
		if (highlights == null)
			return false;
		for (ChartHighlight h : highlights)
			if (h != null && h.getXIndex() == xIndex && h.getDataSetIndex() == dataSetIndex)
				return true;
		return false;
	}

	/**
	 * Highlights the entry at entryIndex of the data set, or nothing when entryIndex is -1 or the
	 * entry is highlighted already, and tells the listener.
	 */
	protected final void select(int entryIndex, int dataSetIndex) {
		// entryIndex is a position in the data set's y values. The highlight itself is stored by
		// the entry's x index.
		Entry entry = entryIndex < 0 ? null : data.getDataSets().get(dataSetIndex).getYVals().get(entryIndex);
		// Selecting the entry that is already highlighted clears it, so a second tap toggles it
		// off.
		if (entry == null || isHighlighted(entry.getXIndex(), dataSetIndex)) {
			highlightValues(null);
			if (valueListener != null)
				valueListener.onNothingSelected();
			return;
		}
		// Any earlier highlight is replaced by this single one.
		highlightValues(new ChartHighlight[] { new ChartHighlight(entry.getXIndex(), dataSetIndex) });
		if (valueListener != null)
			valueListener.onValueSelected(entry, dataSetIndex);
	}

	protected final void animatePhase(final boolean xAxis, int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The flag picks which phase the animator drives. The other phase keeps its value.
				if (xAxis)
					phaseX = (Float) animation.getAnimatedValue();
				else
					phaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/** The legend's labels and colours, one each per entry of the legend. */
	protected abstract List<String> legendLabels();

	protected abstract int legendColor(int index);

	/** Draws the data above bottom (the legend takes the space below it). */
	protected abstract void drawData(Canvas canvas, float bottom);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Resets the size that drawData may have changed during the last draw.
		textPaint.setTextSize(dp(12f));
		if (isEmpty()) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
			return;
		}
		List<float[]> rows = drawLegend ? legendRows() : new ArrayList<float[]>();
		// Each legend row is 1.6 times the legend text size.
		float rowHeight = dp(legend.getTextSize()) * 1.6f;
		// For example, a height of 400 with 2 rows of 24 px at density 1 gives 400 - 48 - 4 = 348.
		// With no rows the data gets the full height.
		float legendTop = getHeight() - rows.size() * rowHeight - (rows.isEmpty() ? 0 : dp(4f));
		drawData(canvas, legendTop);
		drawLegend(canvas, rows, legendTop, rowHeight);
		if (description.length() > 0) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			// Right-aligned 10dp from the right edge and 4dp above the legend.
			canvas.drawText(description, getWidth() - dp(10f), legendTop - dp(4f), textPaint);
		}
	}

	private Paint legendPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(dp(legend.getTextSize()));
		return paint;
	}

	/**
	 * The colour box is a square as wide as the text size, followed by a 4dp gap, the label and
	 * 10dp of trailing space. A 12 px size and a 30 px label at density 1 give 56.
	 */
	private float entryWidth(Paint paint, String label) {
		float box = paint.getTextSize();
		return box + dp(4f) + paint.measureText(label == null ? "" : label) + dp(10f);
	}

	/** Lays the legend entries out in rows of {first index, end index, width} within the view's width. */
	private List<float[]> legendRows() {
		List<float[]> rows = new ArrayList<float[]>();
		List<String> labels = legendLabels();
		Paint paint = legendPaint();
		float max = getWidth() - dp(20f);
		int first = 0;
		float width = 0f;
		for (int i = 0; i < labels.size(); i++) {
			float w = entryWidth(paint, labels.get(i));
			if (i > first && width + w > max) {
				rows.add(new float[] { first, i, width });
				first = i;
				width = 0f;
			}
			width += w;
		}
		// Closes the last row. No labels means no rows.
		if (first < labels.size())
			rows.add(new float[] { first, labels.size(), width });
		return rows;
	}

	private void drawLegend(Canvas canvas, List<float[]> rows, float top, float rowHeight) {
		List<String> labels = legendLabels();
		Paint paint = legendPaint();
		float box = paint.getTextSize();
		for (int r = 0; r < rows.size(); r++) {
			float[] row = rows.get(r);
			// Centred rows use the row's measured width; otherwise rows start 10dp from the left.
			float x = legend.getPosition() == LegendPosition.BELOW_CHART_CENTER ? (getWidth() - row[2]) / 2f : dp(10f);
			float baseline = top + dp(4f) + r * rowHeight + box;
			for (int i = (int) row[0]; i < (int) row[1]; i++) {
				paint.setColor(legendColor(i));
				canvas.drawRect(x, baseline - box, x + box, baseline, paint);
				paint.setColor(legend.getTextColor());
				String label = labels.get(i) == null ? "" : labels.get(i);
				canvas.drawText(label, x + box + dp(4f), baseline, paint);
				// Measures the label after null is turned into "", so the widths match those in
				// legendRows.
				x += entryWidth(paint, label);
			}
		}
	}
}
