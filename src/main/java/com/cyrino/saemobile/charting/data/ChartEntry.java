package com.cyrino.saemobile.charting.data;

/**
 * The name most callers give an Entry.
 */
public class ChartEntry extends Entry {

	public ChartEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
