package com.cyrino.saemobile.charting.utils;

import android.graphics.Color;

/**
 * How a chart draws its legend below the chart: where, text size (dp) and text colour.
 */
public class Legend {

	private LegendPosition position = LegendPosition.BELOW_CHART_NEWlINE;
	private float textSize = 9f;
	private int textColor = Color.BLACK;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
