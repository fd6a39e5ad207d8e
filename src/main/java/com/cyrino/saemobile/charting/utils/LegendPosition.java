package com.cyrino.saemobile.charting.utils;

/**
 * Below the chart, entries from the left wrapping onto new lines, or each line centred.
 */
public enum LegendPosition {
	BELOW_CHART_NEWlINE, BELOW_CHART_CENTER
}
