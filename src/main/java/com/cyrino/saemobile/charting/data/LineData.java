package com.cyrino.saemobile.charting.data;

import java.util.List;

/**
 * ChartData under the name some callers use.
 */
public class LineData extends ChartData {

	public LineData(List<String> xVals, List<? extends ChartDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
