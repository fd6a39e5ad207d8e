package com.cyrino.saemobile.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

/**
 * The entries of one line (or of the pie) with its label and how it is drawn. Sizes are in dp.
 */
public class ChartDataSet {

	private final List<? extends Entry> yVals;
	private final String label;
	private int color = Color.rgb(140, 234, 255);
	private int circleColor = Color.rgb(140, 234, 255);
	private float lineWidth = 1f;
	private float circleSize = 3f;
	// 0 draws no fill under the line.
	int fillColor = 0;

	public ChartDataSet(List<? extends Entry> yVals, String label) {
		this.yVals = yVals == null ? Collections.<Entry> emptyList() : yVals;
		this.label = label;
	}

	public List<? extends Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int getEntryCount() {
		return yVals.size();
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (Entry e : yVals)
			min = Math.min(min, e.getVal());
		return min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (Entry e : yVals)
			max = Math.max(max, e.getVal());
		return max;
	}

	public float getYValueSum() {
		float sum = 0f;
		for (Entry e : yVals)
			sum += Math.abs(e.getVal());
		return sum;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/** The colour of the entry at index; one colour for the whole set unless a subclass has more. */
	public int getColor(int index) {
		return color;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float circleSize) {
		this.circleSize = circleSize;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public int getFillColor() {
		return fillColor;
	}
}
