/*
 * Groups attribute IDs from R$attr into arrays that a custom view passes to
 * obtainStyledAttributes, plus index constants that pick each attribute's value out of the
 * returned TypedArray. Each array lists its attribute IDs in ascending order, written in decimal,
 * and each index constant is the position of one attribute in its array, so an index and the array
 * it belongs to must change together.
 */
package com.cyrino.mobile;

public final class R$styleable {
    public static final int ActionSheet_actionSheetBackground = 0x00000000;
    /**
     * ActionSheet_actionSheetPadding is 8, and ActionSheet[8] is 2130771977, which is 0x7f010009,
     * the ID of actionSheetPadding in R$attr; reading index 8 of a TypedArray obtained with any
     * other array yields an unrelated attribute.
     */
    public static final int ActionSheet_actionSheetPadding = 0x00000008;
    public static final int ActionSheet_actionSheetTextSize = 0x0000000b;
    public static final int ActionSheet_cancelButtonBackground = 0x00000001;
    public static final int ActionSheet_cancelButtonMarginTop = 0x0000000a;
    public static final int ActionSheet_cancelButtonTextColor = 0x00000006;
    public static final int ActionSheet_otherButtonBottomBackground = 0x00000004;
    public static final int ActionSheet_otherButtonMiddleBackground = 0x00000003;
    public static final int ActionSheet_otherButtonSingleBackground = 0x00000005;
    public static final int ActionSheet_otherButtonSpacing = 0x00000009;
    public static final int ActionSheet_otherButtonTextColor = 0x00000007;
    public static final int ActionSheet_otherButtonTopBackground = 0x00000002;
    public static final int ActionSheets_actionSheetStyle = 0x00000000;
    /**
     * SeekArcTheme_seekArcStyle and ActionSheets_actionSheetStyle are both 0 because each of their
     * arrays holds a single attribute.
     */
    public static final int SeekArcTheme_seekArcStyle = 0x00000000;
    public static final int SeekArc_arcColor = 0x00000009;
    public static final int SeekArc_arcWidth = 0x00000004;
    public static final int SeekArc_clockwise = 0x0000000d;
    public static final int SeekArc_max = 0x00000002;
    public static final int SeekArc_progress = 0x00000005;
    public static final int SeekArc_progressColor = 0x0000000a;
    public static final int SeekArc_progressWidth = 0x00000003;
    public static final int SeekArc_rotation = 0x00000006;
    public static final int SeekArc_roundEdges = 0x0000000b;
    public static final int SeekArc_startAngle = 0x00000007;
    public static final int SeekArc_sweepAngle = 0x00000008;
    public static final int SeekArc_thumb = 0x00000000;
    /**
     * SeekArc_thumbOffset is 1: SeekArc[1] is 2130771987, or 0x7f010013, thumbOffset's ID, while
     * index 0 holds thumb at 0x7f010012.
     */
    public static final int SeekArc_thumbOffset = 0x00000001;
    public static final int SeekArc_touchInside = 0x0000000c;
    public static final int SwitchButton_frameDrawable = 0x00000000;
    public static final int SwitchButton_sliderDrawable = 0x00000003;
    public static final int SwitchButton_stateDrawable = 0x00000001;
    public static final int SwitchButton_stateMaskDrawable = 0x00000002;
    public static final int SwitchButton_withTextInterval = 0x00000004;
    /**
     * The decimal values are the same IDs as in R$attr: 2130771969 is 0x7f010001
     * (actionSheetBackground) and the run ends at 2130771980, 0x7f01000c (actionSheetTextSize).
     */
    public static final int[] ActionSheet = {
        2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980
    };
    public static final int[] ActionSheets = {
        2130771968
    };
    public static final int[] SeekArc = {
        2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999
    };
    public static final int[] SeekArcTheme = {
        2130772000
    };
    public static final int[] SwitchButton = {
        2130771981, 2130771982, 2130771983, 2130771984, 2130771985
    };
}
