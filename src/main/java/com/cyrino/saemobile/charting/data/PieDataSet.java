package com.cyrino.saemobile.charting.data;

import java.util.List;

/**
 * The slices of a pie: a colour per entry, taken in turn from the colours given, and the gap
 * between slices in degrees.
 */
public class PieDataSet extends ChartDataSet {

	private int[] colors;
	private float sliceSpace = 0f;

	public PieDataSet(List<? extends Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	@Override
	public int getColor(int index) {
		if (colors == null || colors.length == 0)
			return super.getColor(index);
		return colors[index % colors.length];
	}

	public void setSliceSpace(float degrees) {
		this.sliceSpace = Math.max(0f, Math.min(degrees, 45f));
	}

	public float getSliceSpace() {
		return sliceSpace;
	}
}
