/*
 * Maps each drawable resource name to its ID of the form 0x7f02EEEE, where 0x02 is the drawable
 * type. The entries are numbered in ascending name order, from actionsheet_bottom_normal at 0x00
 * to widgets_image_default at 0xa7, so adding or renaming an image can shift the ID of every name
 * sorted after it; anything stored across builds has to go by name, not number. Code turns an ID
 * into a Drawable through Resources or passes it to calls such as setImageResource.
 */
package com.cyrino.mobile;

/**
 * Name order here is by character code, so an underscore sorts before any lower-case letter: arrow
 * (0x0b), arrow_down (0x0c), arrow_down_blue (0x0d), arrow_press (0x0e), arrow_up (0x0f),
 * arrow_up_blue (0x10) and only then arrowdown (0x11).
 */
public final class R$drawable {
    /**
     * The actionsheet_ images come in normal/pressed pairs, each pressed ID one above its normal
     * one: bottom 0x00/0x01, middle 0x02/0x03, single 0x04/0x05, top 0x06/0x07.
     */
    public static final int actionsheet_bottom_normal = 0x7f020000;
    public static final int actionsheet_bottom_pressed = 0x7f020001;
    public static final int actionsheet_middle_normal = 0x7f020002;
    public static final int actionsheet_middle_pressed = 0x7f020003;
    public static final int actionsheet_single_normal = 0x7f020004;
    public static final int actionsheet_single_pressed = 0x7f020005;
    public static final int actionsheet_top_normal = 0x7f020006;
    public static final int actionsheet_top_pressed = 0x7f020007;
    public static final int acw = 0x7f020008;
    public static final int afq = 0x7f020009;
    public static final int app_bg = 0x7f02000a;
    public static final int arrow = 0x7f02000b;
    public static final int arrow_down = 0x7f02000c;
    public static final int arrow_down_blue = 0x7f02000d;
    public static final int arrow_press = 0x7f02000e;
    public static final int arrow_up = 0x7f02000f;
    public static final int arrow_up_blue = 0x7f020010;
    /**
     * arrowdown (0x11) and arrow_down (0x0c) are different images; the names differ only by the
     * underscore.
     */
    public static final int arrowdown = 0x7f020011;
    public static final int as_bg_ios6 = 0x7f020012;
    public static final int as_cancel_bt_bg = 0x7f020013;
    public static final int as_other_bt_bg = 0x7f020014;
    public static final int background = 0x7f020015;
    public static final int bg_faq_list_divider_shadow = 0x7f020016;
    public static final int bg_faq_second_list_divider = 0x7f020017;
    public static final int bottom_blue_border = 0x7f020018;
    public static final int bt_red_radius_border = 0x7f020019;
    public static final int check = 0x7f02001a;
    public static final int circle_blue = 0x7f02001b;
    public static final int circle_white = 0x7f02001c;
    /**
     * The com_sina_weibo_sdk_ drawables sit at 0x1d to 0x21 and their ic_ counterparts at 0x34 to
     * 0x41, because name order puts the ic_ prefix later.
     */
    public static final int com_sina_weibo_sdk_button_blue = 0x7f02001d;
    public static final int com_sina_weibo_sdk_button_grey = 0x7f02001e;
    public static final int com_sina_weibo_sdk_login_button_with_account_text = 0x7f02001f;
    public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 0x7f020020;
    public static final int com_sina_weibo_sdk_login_button_with_original_logo = 0x7f020021;
    public static final int default_indicator_arrow = 0x7f020022;
    public static final int default_indicator_arrow_up = 0x7f020023;
    public static final int faq_list_item_selector = 0x7f020024;
    public static final int faq_list_selected = 0x7f020025;
    /**
     * Each of these images pairs with a _hov variant that sorts right after it, so X_hov is X + 1
     * in this numbering: fifth 0x26/0x27, first 0x28/0x29, forth 0x2a/0x2b, second 0x87/0x88,
     * third 0xa2/0xa3.
     */
    public static final int fifth = 0x7f020026;
    public static final int fifth_hov = 0x7f020027;
    public static final int first = 0x7f020028;
    public static final int first_hov = 0x7f020029;
    public static final int forth = 0x7f02002a;
    public static final int forth_hov = 0x7f02002b;
    /**
     * fullstar (0x2c) is separate from the star_ images at 0x91 to 0x96.
     */
    public static final int fullstar = 0x7f02002c;
    public static final int gap_horizontal = 0x7f02002d;
    public static final int gap_vertical = 0x7f02002e;
    public static final int gapline_horizontal = 0x7f02002f;
    public static final int gapline_vertical = 0x7f020030;
    public static final int gotoleft = 0x7f020031;
    public static final int gotoright = 0x7f020032;
    public static final int home = 0x7f020033;
    public static final int ic_com_sina_weibo_sdk_button_blue_focused = 0x7f020034;
    public static final int ic_com_sina_weibo_sdk_button_blue_normal = 0x7f020035;
    public static final int ic_com_sina_weibo_sdk_button_blue_pressed = 0x7f020036;
    public static final int ic_com_sina_weibo_sdk_button_grey_focused = 0x7f020037;
    public static final int ic_com_sina_weibo_sdk_button_grey_normal = 0x7f020038;
    public static final int ic_com_sina_weibo_sdk_button_grey_pressed = 0x7f020039;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 0x7f02003a;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 0x7f02003b;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 0x7f02003c;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused = 0x7f02003d;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal = 0x7f02003e;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 0x7f02003f;
    public static final int ic_com_sina_weibo_sdk_login_with_text = 0x7f020040;
    public static final int ic_com_sina_weibo_sdk_logo = 0x7f020041;
    public static final int ic_empty = 0x7f020042;
    public static final int ic_error = 0x7f020043;
    public static final int ic_launcher = 0x7f020044;
    /**
     * ic_login_button_blue_focused, _normal and _pressed are 0x45 to 0x47;
     * login_button_blue_selector is a separate entry at 0x56 and has to be referenced by its own
     * ID.
     */
    public static final int ic_login_button_blue_focused = 0x7f020045;
    public static final int ic_login_button_blue_normal = 0x7f020046;
    public static final int ic_login_button_blue_pressed = 0x7f020047;
    public static final int ic_logo = 0x7f020048;
    public static final int ic_share_music_thumb = 0x7f020049;
    public static final int ic_share_video_thumb = 0x7f02004a;
    public static final int ic_share_voice_thumb = 0x7f02004b;
    public static final int ic_sina_logo = 0x7f02004c;
    public static final int icon_admin_avatar = 0x7f02004d;
    public static final int icon_bottombar_next = 0x7f02004e;
    public static final int icon_bottombar_prev = 0x7f02004f;
    /**
     * image_default (0x50) and widgets_image_default (0xa7) are distinct images with unrelated
     * IDs.
     */
    public static final int image_default = 0x7f020050;
    public static final int indicator = 0x7f020051;
    public static final int item_bg = 0x7f020052;
    public static final int java = 0x7f020053;
    public static final int linechar_nodata = 0x7f020054;
    public static final int login_bg = 0x7f020055;
    public static final int login_button_blue_selector = 0x7f020056;
    public static final int loginsae_bg = 0x7f020057;
    /**
     * logo (0x58), ic_logo (0x48), ic_sina_logo (0x4c) and ic_com_sina_weibo_sdk_logo (0x41) are
     * four separate drawables.
     */
    public static final int logo = 0x7f020058;
    public static final int marker = 0x7f020059;
    public static final int marker2 = 0x7f02005a;
    public static final int material_card = 0x7f02005b;
    public static final int message = 0x7f02005c;
    public static final int message_bg = 0x7f02005d;
    /**
     * netload_01 to netload_12 hold consecutive entries 0x5e to 0x69 because the two-digit
     * numbering keeps name order equal to numeric order: netload_09 is 0x66 and netload_10 is
     * 0x67. With one-digit names, netload_10 would sort before netload_2 and break that sequence.
     */
    public static final int netload_01 = 0x7f02005e;
    public static final int netload_02 = 0x7f02005f;
    public static final int netload_03 = 0x7f020060;
    public static final int netload_04 = 0x7f020061;
    public static final int netload_05 = 0x7f020062;
    public static final int netload_06 = 0x7f020063;
    public static final int netload_07 = 0x7f020064;
    public static final int netload_08 = 0x7f020065;
    public static final int netload_09 = 0x7f020066;
    public static final int netload_10 = 0x7f020067;
    public static final int netload_11 = 0x7f020068;
    public static final int netload_12 = 0x7f020069;
    public static final int none_border = 0x7f02006a;
    public static final int php = 0x7f02006b;
    public static final int piechar_nodata = 0x7f02006c;
    public static final int progress_bg = 0x7f02006d;
    public static final int python = 0x7f02006e;
    public static final int queue_icon_weibo = 0x7f02006f;
    /**
     * The radius_ drawables follow one another from radius_blue_button (0x70) to
     * radius_white_button (0x79); radius_border (0x71) falls among them because of name order.
     */
    public static final int radius_blue_button = 0x7f020070;
    public static final int radius_border = 0x7f020071;
    public static final int radius_darkblue_button = 0x7f020072;
    public static final int radius_gainsboro_button = 0x7f020073;
    public static final int radius_gray_button = 0x7f020074;
    public static final int radius_green_button = 0x7f020075;
    public static final int radius_grey_button = 0x7f020076;
    public static final int radius_lightblue_button = 0x7f020077;
    public static final int radius_red_button = 0x7f020078;
    public static final int radius_white_button = 0x7f020079;
    /**
     * reddot, reddot_4 and reddot_8 are 0x7a, 0x7b and 0x7c; the suffixes are part of the names.
     */
    public static final int reddot = 0x7f02007a;
    public static final int reddot_4 = 0x7f02007b;
    public static final int reddot_8 = 0x7f02007c;
    public static final int refresh_arrow_down = 0x7f02007d;
    public static final int refresh_arrow_up = 0x7f02007e;
    public static final int remove = 0x7f02007f;
    public static final int rightbottom_grey_border = 0x7f020080;
    /**
     * room_rating_bar is a drawable (0x7f020081); the style roomRatingBar in R$style is a
     * different resource, 0x7f06000b, and one cannot stand in for the other.
     */
    public static final int room_rating_bar = 0x7f020081;
    public static final int sae = 0x7f020082;
    public static final int sae2 = 0x7f020083;
    public static final int sae_bar_crop = 0x7f020084;
    public static final int saepushlogo = 0x7f020085;
    public static final int saepushlogo_small = 0x7f020086;
    public static final int second = 0x7f020087;
    public static final int second_hov = 0x7f020088;
    /**
     * selector_switch_slider (0x89) and selector_switch_state (0x8a) are separate entries from the
     * switch_ images at 0x97 to 0x9c, such as switch_slider_normal and switch_state_normal.
     */
    public static final int selector_switch_slider = 0x7f020089;
    public static final int selector_switch_state = 0x7f02008a;
    public static final int share_48 = 0x7f02008b;
    public static final int slt_as_ios7_cancel_bt = 0x7f02008c;
    public static final int slt_as_ios7_other_bt_bottom = 0x7f02008d;
    public static final int slt_as_ios7_other_bt_middle = 0x7f02008e;
    public static final int slt_as_ios7_other_bt_single = 0x7f02008f;
    public static final int slt_as_ios7_other_bt_top = 0x7f020090;
    /**
     * The star_ images cover 0x91 to 0x96: the three star_empty images first, then the three
     * star_full ones, since empty sorts before full.
     */
    public static final int star_empty = 0x7f020091;
    public static final int star_empty_middle = 0x7f020092;
    public static final int star_empty_small = 0x7f020093;
    public static final int star_full = 0x7f020094;
    public static final int star_full_middle = 0x7f020095;
    public static final int star_full_small = 0x7f020096;
    public static final int switch_frame = 0x7f020097;
    public static final int switch_slider_disable = 0x7f020098;
    public static final int switch_slider_normal = 0x7f020099;
    public static final int switch_state_disable = 0x7f02009a;
    public static final int switch_state_mask = 0x7f02009b;
    public static final int switch_state_normal = 0x7f02009c;
    /**
     * tab_acnt to tab_msg take 0x9d to 0xa1 in name order.
     */
    public static final int tab_acnt = 0x7f02009d;
    public static final int tab_data = 0x7f02009e;
    public static final int tab_home = 0x7f02009f;
    public static final int tab_more = 0x7f0200a0;
    public static final int tab_msg = 0x7f0200a1;
    public static final int third = 0x7f0200a2;
    public static final int third_hov = 0x7f0200a3;
    public static final int top_blue_border = 0x7f0200a4;
    public static final int top_grey_border_1px = 0x7f0200a5;
    public static final int topbottom_grey_border = 0x7f0200a6;
    /**
     * widgets_image_default at 0xa7 is the last drawable entry.
     */
    public static final int widgets_image_default = 0x7f0200a7;
}
