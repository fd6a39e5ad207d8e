package com.cyrino.saemobile.charting.utils;

/**
 * Where the x labels are drawn.
 */
public enum AxisPosition {
	BOTTOM
}
