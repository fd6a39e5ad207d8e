package com.cyrino.saemobile.charting.data;

/**
 * One value of a chart and the index of the x label it belongs to.
 */
public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
