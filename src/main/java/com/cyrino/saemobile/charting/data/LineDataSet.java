package com.cyrino.saemobile.charting.data;

import java.util.List;

/**
 * A ChartDataSet under the names some callers use; a fill colour shades the area under its line.
 */
public class LineDataSet extends ChartDataSet {

	public LineDataSet(List<? extends Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setCircleRadius(float radius) {
		setCircleSize(radius);
	}

	public void setFillColor(int color) {
		this.fillColor = color;
	}
}
