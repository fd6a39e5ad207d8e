/*
 * Holds where the x labels are placed, BOTTOM until changed.
 */
package com.cyrino.saemobile.charting.utils;

/**
 * The x labels' settings.
 */
public class XLabels {

	private AxisPosition position = AxisPosition.BOTTOM;

	public void setPosition(AxisPosition position) {
		this.position = position;
	}

	public AxisPosition getPosition() {
		return position;
	}
}
