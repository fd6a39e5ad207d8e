/*
 * Maps each dimension resource name to its ID (type byte 0x07); code turns an ID into pixels
 * through Resources calls such as getDimensionPixelSize, which convert the defined value for the
 * device's density.
 */
package com.cyrino.mobile;

public final class R$dimen {
    public static final int activity_action_bar_height = 0x7f070009;
    public static final int activity_action_bar_padding = 0x7f07000c;
    /**
     * activity_action_bar_padding_H is 0x0e and _V is 0x0d, the reverse of list order; the
     * upper-case suffixes are part of the names and must be matched exactly.
     */
    public static final int activity_action_bar_padding_H = 0x7f07000e;
    public static final int activity_action_bar_padding_V = 0x7f07000d;
    public static final int activity_action_bar_right_text_size = 0x7f07000b;
    public static final int activity_action_bar_text_size = 0x7f07000a;
    public static final int activity_horizontal_margin = 0x7f070000;
    public static final int activity_vertical_margin = 0x7f070001;
    public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 0x7f070008;
    public static final int com_sina_weibo_sdk_loginview_padding = 0x7f070003;
    public static final int com_sina_weibo_sdk_loginview_padding_bottom = 0x7f070007;
    public static final int com_sina_weibo_sdk_loginview_padding_left = 0x7f070004;
    public static final int com_sina_weibo_sdk_loginview_padding_right = 0x7f070005;
    public static final int com_sina_weibo_sdk_loginview_padding_top = 0x7f070006;
    public static final int com_sina_weibo_sdk_loginview_text_size = 0x7f070002;
}
