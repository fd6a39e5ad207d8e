package com.cyrino.saemobile.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * A pie's data: one label per slice and its single data set.
 */
public class PieChartData extends ChartData {

	private final PieDataSet dataSet;

	public PieChartData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, dataSet == null ? Collections.<PieDataSet> emptyList() : Collections.singletonList(dataSet));
		this.dataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}
}
