/*
 * Maps each style or theme name to its ID (type byte 0x06), the value passed to setTheme or
 * wherever code applies a style by ID; AppBaseTheme and AppTheme take the lowest entries, 0x00 and
 * 0x01.
 */
package com.cyrino.mobile;

public final class R$style {
    public static final int ActionSheetStyleIOS6 = 0x7f060004;
    public static final int ActionSheetStyleIOS7 = 0x7f060005;
    public static final int AnimBottom = 0x7f06000a;
    public static final int AppBaseTheme = 0x7f060000;
    public static final int AppTheme = 0x7f060001;
    public static final int LeftRightBottomBorder = 0x7f060009;
    public static final int NotificationText = 0x7f060007;
    public static final int NotificationTitle = 0x7f060006;
    public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f060002;
    public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f060003;
    public static final int dialog = 0x7f060008;
    public static final int roomRatingBar = 0x7f06000b;
}
