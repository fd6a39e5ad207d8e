/*
 * Holds a chart's x labels and data sets, and sums or scans the sets for the entry count and y
 * range. A null list becomes an empty one, and null sets are skipped.
 */
package com.cyrino.saemobile.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * The x labels of a chart and its data sets.
 */
public class ChartData {

	private final List<String> xVals;
	private final List<? extends ChartDataSet> dataSets;

	public ChartData(List<String> xVals, List<? extends ChartDataSet> dataSets) {
		this.xVals = xVals == null ? Collections.<String> emptyList() : xVals;
		this.dataSets = dataSets == null ? Collections.<ChartDataSet> emptyList() : dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<? extends ChartDataSet> getDataSets() {
		return dataSets;
	}

	/** The number of entries over all data sets. */
	public int getYValCount() {
		int count = 0;
		for (ChartDataSet set : dataSets)
			if (set != null)
				count += set.getEntryCount();
		return count;
	}

	public float getYMin() {
		// If no set has entries, Float.MAX_VALUE is returned as is, and getYMax gives
		// -Float.MAX_VALUE, an inverted range.
		float min = Float.MAX_VALUE;
		for (ChartDataSet set : dataSets)
			if (set != null && set.getEntryCount() > 0)
				min = Math.min(min, set.getYMin());
		return min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (ChartDataSet set : dataSets)
			if (set != null && set.getEntryCount() > 0)
				max = Math.max(max, set.getYMax());
		return max;
	}
}
