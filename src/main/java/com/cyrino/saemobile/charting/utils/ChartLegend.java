package com.cyrino.saemobile.charting.utils;

/**
 * The Legend under the name most callers use.
 */
public class ChartLegend extends Legend {
}
