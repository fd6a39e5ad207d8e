/*
 * Maps each custom XML attribute name to its resource ID. Layouts and styles set these attributes,
 * and view code reads them back through the index arrays in R$styleable, which hold these same IDs
 * written in decimal. Each value has the form 0x7f01EEEE: 0x7f marks the app's own package, 0x01
 * the attribute type, and the low 16 bits the entry index.
 */
package com.cyrino.mobile;

/**
 * The entries cover every index from 0x0000 to 0x0020 with no gap, but they are not numbered in
 * name order, so one attribute's ID cannot be worked out from its neighbour in the list.
 */
public final class R$attr {
    public static final int actionSheetBackground = 0x7f010001;
    public static final int actionSheetPadding = 0x7f010009;
    public static final int actionSheetStyle = 0x7f010000;
    public static final int actionSheetTextSize = 0x7f01000c;
    public static final int arcColor = 0x7f01001b;
    public static final int arcWidth = 0x7f010016;
    public static final int cancelButtonBackground = 0x7f010002;
    public static final int cancelButtonMarginTop = 0x7f01000b;
    public static final int cancelButtonTextColor = 0x7f010007;
    public static final int clockwise = 0x7f01001f;
    public static final int frameDrawable = 0x7f01000d;
    public static final int max = 0x7f010014;
    public static final int otherButtonBottomBackground = 0x7f010005;
    public static final int otherButtonMiddleBackground = 0x7f010004;
    public static final int otherButtonSingleBackground = 0x7f010006;
    public static final int otherButtonSpacing = 0x7f01000a;
    public static final int otherButtonTextColor = 0x7f010008;
    public static final int otherButtonTopBackground = 0x7f010003;
    public static final int progress = 0x7f010017;
    public static final int progressColor = 0x7f01001c;
    public static final int progressWidth = 0x7f010015;
    public static final int rotation = 0x7f010018;
    public static final int roundEdges = 0x7f01001d;
    public static final int seekArcStyle = 0x7f010020;
    public static final int sliderDrawable = 0x7f010010;
    public static final int startAngle = 0x7f010019;
    public static final int stateDrawable = 0x7f01000e;
    public static final int stateMaskDrawable = 0x7f01000f;
    public static final int sweepAngle = 0x7f01001a;
    public static final int thumb = 0x7f010012;
    public static final int thumbOffset = 0x7f010013;
    public static final int touchInside = 0x7f01001e;
    public static final int withTextInterval = 0x7f010011;
}
