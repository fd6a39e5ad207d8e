/*
 * Maps each layout resource name to its ID of the form 0x7f03EEEE (type byte 0x03), the value
 * passed to setContentView or LayoutInflater.inflate. Entries are numbered in ascending name
 * order, from a_blank_with_title_center at 0x00 to workorderdetail_listview_item at 0x5a, so
 * adding a layout can renumber every name sorted after it.
 */
package com.cyrino.mobile;

/**
 * Name order follows character codes, so activity_activitiy_create_workorder (0x02) comes before
 * activity_activity_more_subworkorder (0x04) because i sorts before y, and the latter is a
 * different layout from activity_more_subworkorder at 0x12.
 */
public final class R$layout {
    public static final int a_blank_with_title_center = 0x7f030000;
    public static final int ac_image_pager = 0x7f030001;
    /**
     * activity_activitiy_create_workorder (0x02) and activity_activitiy_create_workorder2 (0x03)
     * are two separate layouts; the trailing 2 gives the second its own ID right after the first.
     */
    public static final int activity_activitiy_create_workorder = 0x7f030002;
    public static final int activity_activitiy_create_workorder2 = 0x7f030003;
    public static final int activity_activity_more_subworkorder = 0x7f030004;
    public static final int activity_auth = 0x7f030005;
    public static final int activity_auth_code = 0x7f030006;
    public static final int activity_entrance = 0x7f030007;
    public static final int activity_entrance_sae_auth = 0x7f030008;
    public static final int activity_login_logout = 0x7f030009;
    public static final int activity_main = 0x7f03000a;
    public static final int activity_main_page = 0x7f03000b;
    public static final int activity_more_aboutus = 0x7f03000c;
    public static final int activity_more_faq = 0x7f03000d;
    public static final int activity_more_faq_content = 0x7f03000e;
    public static final int activity_more_feedback = 0x7f03000f;
    public static final int activity_more_my_work_order = 0x7f030010;
    public static final int activity_more_reply_workorder = 0x7f030011;
    public static final int activity_more_subworkorder = 0x7f030012;
    public static final int activity_open_api = 0x7f030013;
    public static final int activity_open_api_base_layout = 0x7f030014;
    public static final int activity_open_api_invite = 0x7f030015;
    public static final int activity_open_api_logout = 0x7f030016;
    public static final int activity_set_app_detail = 0x7f030017;
    public static final int activity_set_app_edition = 0x7f030018;
    public static final int activity_set_app_quota = 0x7f030019;
    public static final int activity_set_my_bill = 0x7f03001a;
    public static final int activity_set_my_info = 0x7f03001b;
    public static final int activity_set_my_quota = 0x7f03001c;
    public static final int activity_set_notification = 0x7f03001d;
    public static final int activity_set_safe_pw = 0x7f03001e;
    public static final int activity_share = 0x7f03001f;
    public static final int activity_share_main = 0x7f030020;
    /**
     * activity_single_app_data is also the name of a view ID (0x7f0b00a0); this layout ID
     * (0x7f030021) is what gets inflated, the view ID is what findViewById takes.
     */
    public static final int activity_single_app_data = 0x7f030021;
    public static final int activity_splash = 0x7f030022;
    public static final int activity_weibo_share = 0x7f030023;
    public static final int activity_work_order_detail = 0x7f030024;
    public static final int app_download_notification = 0x7f030025;
    public static final int custom_marker_view = 0x7f030026;
    public static final int faq_list_child_item = 0x7f030027;
    public static final int faq_list_item = 0x7f030028;
    public static final int fragment_account_page = 0x7f030029;
    public static final int fragment_data_analyse = 0x7f03002a;
    public static final int fragment_home_page = 0x7f03002b;
    public static final int fragment_more_page = 0x7f03002c;
    public static final int fragment_notify_page = 0x7f03002d;
    public static final int general_title = 0x7f03002e;
    public static final int inem_ratingbar = 0x7f03002f;
    /**
     * The item_accordion_ layouts (0x30 to 0x32) and the widget_accordion_ layouts (0x4c to 0x4e)
     * are separate resources even where their suffixes match, such as item_accordion_my_bill and
     * widget_accordion_mybill.
     */
    public static final int item_accordion_my_bill = 0x7f030030;
    public static final int item_accordion_my_quota = 0x7f030031;
    public static final int item_accordion_with_delete = 0x7f030032;
    public static final int item_attachment_image = 0x7f030033;
    public static final int item_date_key_redgreen_value = 0x7f030034;
    public static final int item_gridview = 0x7f030035;
    public static final int item_gridview_detail = 0x7f030036;
    public static final int item_jump_bar_textlr = 0x7f030037;
    public static final int item_key_green_value = 0x7f030038;
    public static final int item_myworkorder = 0x7f030039;
    /**
     * item_pager_image (0x3a) and ac_image_pager (0x01) are separate layouts with unrelated IDs.
     */
    public static final int item_pager_image = 0x7f03003a;
    public static final int item_service_ratio_tablerow = 0x7f03003b;
    public static final int item_service_status_tablerow = 0x7f03003c;
    public static final int item_simple_spinner = 0x7f03003d;
    public static final int item_using_edition = 0x7f03003e;
    /**
     * layout_edittextdialog (0x3f) and layout_materialdialog (0x40) are adjacent only because of
     * name order.
     */
    public static final int layout_edittextdialog = 0x7f03003f;
    public static final int layout_materialdialog = 0x7f030040;
    public static final int more_subworkorder_notice = 0x7f030041;
    public static final int mps_notification = 0x7f030042;
    public static final int myworkorder_listview_item = 0x7f030043;
    public static final int notification_item = 0x7f030044;
    public static final int pager_home_myapps = 0x7f030045;
    public static final int pager_pie_chart_list = 0x7f030046;
    /**
     * progress_view here is a layout (0x7f030047), separate from the view ID of the same name in
     * R$id (0x7f0b0133).
     */
    public static final int progress_view = 0x7f030047;
    public static final int push_notification_view = 0x7f030048;
    public static final int refresh_top_item = 0x7f030049;
    public static final int share_item_template = 0x7f03004a;
    public static final int spinner_dropdown_textview = 0x7f03004b;
    public static final int widget_accordion_mybill = 0x7f03004c;
    public static final int widget_accordion_myquota = 0x7f03004d;
    public static final int widget_accordion_with_delete = 0x7f03004e;
    /**
     * The widget_jump_bar_ layouts take 0x4f to 0x52 and widget_jump_block 0x53; bar sorts before
     * block, so all the bars come first.
     */
    public static final int widget_jump_bar_with_content = 0x7f03004f;
    public static final int widget_jump_bar_with_pic = 0x7f030050;
    public static final int widget_jump_bar_with_right_red = 0x7f030051;
    public static final int widget_jump_bar_without_pic = 0x7f030052;
    public static final int widget_jump_block = 0x7f030053;
    public static final int widget_ratio_block = 0x7f030054;
    public static final int widget_setting_switch = 0x7f030055;
    public static final int widget_toggle_image_button = 0x7f030056;
    public static final int widget_toggle_tab = 0x7f030057;
    public static final int workorderdetail_footview = 0x7f030058;
    public static final int workorderdetail_headview = 0x7f030059;
    /**
     * workorderdetail_listview_item at 0x5a is the last layout entry; workorderdetail_footview and
     * workorderdetail_headview precede it at 0x58 and 0x59.
     */
    public static final int workorderdetail_listview_item = 0x7f03005a;
}
