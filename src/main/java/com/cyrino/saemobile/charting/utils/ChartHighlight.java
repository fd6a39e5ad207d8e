package com.cyrino.saemobile.charting.utils;

/**
 * A highlighted value: its x index and the index of its data set.
 */
public class ChartHighlight {

	private final int xIndex;
	private final int dataSetIndex;

	public ChartHighlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return xIndex;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
