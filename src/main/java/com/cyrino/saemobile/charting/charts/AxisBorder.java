package com.cyrino.saemobile.charting.charts;

/**
 * The sides of a line chart's grid that get a border line.
 */
public enum AxisBorder {
	BOTTOM
}
