package com.cyrino.saemobile.charting.listener;

import com.cyrino.saemobile.charting.data.Entry;

/**
 * Told when a tap selects a value of a chart, or selects nothing.
 */
public interface OnChartValueListener {

	default void onValueSelected(Entry e, int dataSetIndex) {
	}

	default void onNothingSelected() {
	}
}
