/*
 * Maps each view ID name to its resource ID of the form 0x7f0bEEEE, where 0x0b is the id type.
 * Layouts attach these IDs to views and code finds the views again with findViewById, which
 * searches only the view tree it is called on and returns null when no view there carries the ID.
 * IDs are not numbered in name order, and one ID may be declared in several layouts. Names that
 * recur in other resource types, such as message or progress_view, still map to separate numbers
 * here.
 */
package com.cyrino.mobile;

/**
 * Each field is a static final int with a constant value, so Java copies the number into every
 * class that reads it when that class is compiled; a class not compiled again keeps the old
 * number, and after a change the two sides look up different views.
 */
public final class R$id {
    /**
     * Values do not follow list order: MyWorkOrder_GridView is entry 0x19, while
     * MyWorkOrder_LinearLayout just after it is 0x08.
     */
    public static final int MyWorkOrder_GridView = 0x7f0b0019;
    public static final int MyWorkOrder_LinearLayout = 0x7f0b0008;
    public static final int MyWorkOrder_textView = 0x7f0b0052;
    /**
     * Myworkorder_listview (0x51) and myworkorder_listview (0x1e) differ only in the case of the
     * first letter, and Java names are case-sensitive, so they are two IDs; looking up the wrong
     * one finds a different view or null.
     */
    public static final int Myworkorder_listview = 0x7f0b0051;
    public static final int News_position = 0x7f0b00e6;
    public static final int a_linear = 0x7f0b0132;
    public static final int a_list = 0x7f0b00e1;
    public static final int accordion1 = 0x7f0b00f8;
    public static final int accordion_withdelete = 0x7f0b00f9;
    /**
     * action_settings is entry 0x17a; the string resource of the same name is 0x7f0500d2 and
     * cannot be used in its place.
     */
    public static final int action_settings = 0x7f0b017a;
    public static final int activity_launch_safe_password_help = 0x7f0b0032;
    public static final int activity_single_app_data = 0x7f0b00a0;
    /**
     * addAttachment (0x07) and reply_addAttachment (0x53) are separate IDs, so a view declared
     * with one is not reached through the other.
     */
    public static final int addAttachment = 0x7f0b0007;
    public static final int api_func_list = 0x7f0b0055;
    public static final int api_list = 0x7f0b0054;
    public static final int app_data_RefreshScrollview = 0x7f0b00a1;
    public static final int app_detail_RefreshScrollView = 0x7f0b005b;
    /**
     * attachment_imageView (0x100) is distinct from the numbered attachment_imageView1 to 5, which
     * step by three because they interleave with item_attachment_re1 to 5 and imageView1 to 5: re1
     * 0x09, attachment_imageView1 0x0a, imageView1 0x0b, re2 0x0c, and so on up to imageView5 at
     * 0x17. So attachment_imageView3 is 0x0a + 2 × 3 = 0x10, and adding 1 to one of these IDs
     * lands in a different family.
     */
    public static final int attachment_imageView = 0x7f0b0100;
    public static final int attachment_imageView1 = 0x7f0b000a;
    public static final int attachment_imageView2 = 0x7f0b000d;
    public static final int attachment_imageView3 = 0x7f0b0010;
    public static final int attachment_imageView4 = 0x7f0b0013;
    public static final int attachment_imageView5 = 0x7f0b0016;
    /**
     * auth_code (0x26), code (0x25) and code_text (0x27) are three distinct IDs; when a short name
     * such as code is declared more than once in a tree, findViewById returns one matching view,
     * not all of them.
     */
    public static final int auth_code = 0x7f0b0026;
    public static final int bt_cancel_quota = 0x7f0b0070;
    public static final int bt_confirm = 0x7f0b0090;
    public static final int bt_entrance_login = 0x7f0b0029;
    public static final int bt_launch_back = 0x7f0b0030;
    public static final int bt_launch_confirm = 0x7f0b0031;
    public static final int bt_reset_quota = 0x7f0b006f;
    /**
     * btn_logout (0xea) and logout_button (0x38) are two IDs, as are login_out_button_default and
     * login_out_button_silver at 0x36 and 0x37.
     */
    public static final int btn_logout = 0x7f0b00ea;
    public static final int buttonLayout = 0x7f0b0118;
    public static final int button_cancle = 0x7f0b00f6;
    public static final int button_submit = 0x7f0b00f7;
    public static final int code = 0x7f0b0025;
    public static final int code_text = 0x7f0b0027;
    public static final int copyright = 0x7f0b0048;
    public static final int current_token_info = 0x7f0b0058;
    public static final int dialog_edittext = 0x7f0b0117;
    public static final int download_icon = 0x7f0b00b9;
    public static final int download_name = 0x7f0b00ba;
    public static final int editText_description = 0x7f0b0006;
    public static final int editText_title = 0x7f0b0004;
    public static final int empty_view = 0x7f0b0119;
    public static final int et_checkcode = 0x7f0b008f;
    public static final int et_email = 0x7f0b004f;
    public static final int et_feedback = 0x7f0b004d;
    public static final int et_launch_safe_password = 0x7f0b002f;
    public static final int et_newpw = 0x7f0b008d;
    public static final int et_newpw_confirm = 0x7f0b008e;
    /**
     * et_oldpw (0x8c), et_newpw (0x8d) and et_newpw_confirm (0x8e) are consecutive, with
     * et_checkcode at 0x8f and bt_confirm at 0x90 right after.
     */
    public static final int et_oldpw = 0x7f0b008c;
    public static final int et_quota = 0x7f0b006b;
    public static final int feature_login_logout = 0x7f0b003c;
    public static final int feature_oauth = 0x7f0b003a;
    public static final int feature_open_api = 0x7f0b003d;
    public static final int feature_share = 0x7f0b003b;
    public static final int fragment_container = 0x7f0b003e;
    public static final int fragment_notify_list = 0x7f0b00ed;
    public static final int friend_uid = 0x7f0b0056;
    public static final int gv_category_hotfile_list = 0x7f0b0049;
    public static final int home_PullToRefreshScrollView = 0x7f0b00d7;
    public static final int image = 0x7f0b010a;
    public static final int imageView = 0x7f0b0101;
    public static final int imageView1 = 0x7f0b000b;
    public static final int imageView2 = 0x7f0b000e;
    public static final int imageView3 = 0x7f0b0011;
    public static final int imageView4 = 0x7f0b0014;
    public static final int imageView5 = 0x7f0b0017;
    public static final int include1 = 0x7f0b0001;
    /**
     * indicator here (0x7f0b0138) and the drawable named indicator (0x7f020051) differ in the type
     * byte, so passing this ID to a drawable lookup fails or finds another resource.
     */
    public static final int indicator = 0x7f0b0138;
    public static final int invite_button = 0x7f0b0057;
    public static final int item_attachment_re = 0x7f0b00ff;
    public static final int item_attachment_re1 = 0x7f0b0009;
    public static final int item_attachment_re2 = 0x7f0b000c;
    public static final int item_attachment_re3 = 0x7f0b000f;
    public static final int item_attachment_re4 = 0x7f0b0012;
    public static final int item_attachment_re5 = 0x7f0b0015;
    public static final int item_checked_btn = 0x7f0b013e;
    public static final int item_share_desc_view = 0x7f0b0141;
    public static final int item_share_title_view = 0x7f0b0140;
    public static final int item_share_url_view = 0x7f0b0142;
    public static final int item_thumb_image_btn = 0x7f0b013f;
    public static final int item_title_view = 0x7f0b013d;
    public static final int iv_arrow = 0x7f0b0153;
    public static final int iv_category_hotfile_list_item_indicator = 0x7f0b00c3;
    public static final int iv_circle = 0x7f0b0164;
    public static final int iv_gotoright_content = 0x7f0b0158;
    public static final int iv_gotoright_pic = 0x7f0b015b;
    public static final int iv_gotoright_red = 0x7f0b0160;
    public static final int iv_gotoright_textlr = 0x7f0b0103;
    public static final int iv_gotoright_without_pic = 0x7f0b0161;
    public static final int iv_header = 0x7f0b00d8;
    public static final int iv_header_account = 0x7f0b00c5;
    public static final int iv_in_tiv = 0x7f0b0168;
    public static final int iv_language_image = 0x7f0b0155;
    public static final int iv_launch_headimg = 0x7f0b002b;
    public static final int iv_launch_headimg_outline = 0x7f0b002a;
    public static final int iv_logo = 0x7f0b015a;
    public static final int iv_quota_go = 0x7f0b0066;
    public static final int iv_shadow = 0x7f0b00c1;
    public static final int iv_version_go = 0x7f0b0062;
    /**
     * jumpBarWithPic1 to jumpBarWithPic5 are consecutive, 0xcc to 0xd0, with text1 to text3
     * following at 0xd1 to 0xd3.
     */
    public static final int jumpBarWithPic1 = 0x7f0b00cc;
    public static final int jumpBarWithPic2 = 0x7f0b00cd;
    public static final int jumpBarWithPic3 = 0x7f0b00ce;
    public static final int jumpBarWithPic4 = 0x7f0b00cf;
    public static final int jumpBarWithPic5 = 0x7f0b00d0;
    /**
     * jumpBlockNameValue1 to 3 (0x10f to 0x111) directly follow ratioCircleBlock1 to 3 (0x10c to
     * 0x10e), and seekArc sits just before them at 0x10b.
     */
    public static final int jumpBlockNameValue1 = 0x7f0b010f;
    public static final int jumpBlockNameValue2 = 0x7f0b0110;
    public static final int jumpBlockNameValue3 = 0x7f0b0111;
    public static final int linearLayout1 = 0x7f0b0003;
    public static final int linearLayout11 = 0x7f0b0109;
    public static final int linechart = 0x7f0b00ab;
    /**
     * linechart (0xab), linechart_pv (0xa8), linechart_uip (0xa9), linechart_pager (0x130) and
     * linechart_title (0x12f) are five separate IDs; the same split applies to piechart (0xaf) and
     * piechart_pager (0x12e).
     */
    public static final int linechart_pager = 0x7f0b0130;
    public static final int linechart_pv = 0x7f0b00a8;
    public static final int linechart_title = 0x7f0b012f;
    public static final int linechart_uip = 0x7f0b00a9;
    public static final int list_title = 0x7f0b0131;
    public static final int ll_bar = 0x7f0b00fa;
    public static final int ll_bar_jump_bar = 0x7f0b0159;
    public static final int ll_below_title_bar = 0x7f0b00f2;
    public static final int ll_bills_list = 0x7f0b0071;
    public static final int ll_current_edition = 0x7f0b0115;
    public static final int ll_detail = 0x7f0b015c;
    public static final int ll_is_user = 0x7f0b002e;
    public static final int ll_more_aboutus = 0x7f0b00e9;
    public static final int ll_more_faq = 0x7f0b00e4;
    public static final int ll_more_feedback = 0x7f0b00e2;
    public static final int ll_more_suggest = 0x7f0b00e3;
    public static final int ll_more_update = 0x7f0b00e5;
    public static final int ll_reset_quota = 0x7f0b006d;
    public static final int ll_set_quota = 0x7f0b0069;
    public static final int login_button_default = 0x7f0b0033;
    public static final int login_button_style1 = 0x7f0b0034;
    public static final int login_button_style2 = 0x7f0b0035;
    public static final int login_out_button_default = 0x7f0b0036;
    public static final int login_out_button_silver = 0x7f0b0037;
    public static final int logout_button = 0x7f0b0038;
    public static final int lv_code_edition = 0x7f0b0068;
    public static final int lv_quota_list = 0x7f0b0081;
    /**
     * message (0x11a) shares its name with the drawable message (0x7f02005c) but not its number.
     */
    public static final int message = 0x7f0b011a;
    public static final int myquota_arrow = 0x7f0b014d;
    public static final int myworkorder_layout = 0x7f0b001a;
    public static final int myworkorder_listview = 0x7f0b001e;
    public static final int myworkorder_malfunctionContent = 0x7f0b001c;
    public static final int myworkorder_malfunctionNotice = 0x7f0b001b;
    public static final int myworkorder_replyNums = 0x7f0b0122;
    public static final int myworkorder_status = 0x7f0b0120;
    public static final int myworkorder_swipe = 0x7f0b001d;
    public static final int myworkorder_time = 0x7f0b0121;
    public static final int myworkorder_title = 0x7f0b0123;
    public static final int note = 0x7f0b0024;
    /**
     * notificationImage, notificationTitle, notificationPercent and notificationProgress (0x124 to
     * 0x127) are camel-case names apart from the snake-case notification_ IDs at 0x11b to 0x11f,
     * 0x135 and 0x137; a mix-up between the two styles compiles as long as both names exist.
     */
    public static final int notificationImage = 0x7f0b0124;
    public static final int notificationPercent = 0x7f0b0126;
    public static final int notificationProgress = 0x7f0b0127;
    public static final int notificationTitle = 0x7f0b0125;
    public static final int notification_background = 0x7f0b011b;
    public static final int notification_container = 0x7f0b0135;
    public static final int notification_content = 0x7f0b0137;
    public static final int notification_icon = 0x7f0b011d;
    public static final int notification_layout = 0x7f0b011c;
    public static final int notification_name = 0x7f0b011f;
    public static final int notification_title = 0x7f0b011e;
    public static final int obtain_token_hint = 0x7f0b0023;
    public static final int obtain_token_via_code = 0x7f0b0021;
    public static final int obtain_token_via_signature = 0x7f0b0020;
    public static final int obtain_token_via_sso = 0x7f0b001f;
    public static final int official_mail = 0x7f0b0047;
    public static final int official_website = 0x7f0b0045;
    public static final int official_weibo = 0x7f0b0046;
    /**
     * pager (0x02) is among the lowest entries and is separate from viewpager (0xd4) and the
     * pager_-prefixed IDs from 0x128 to 0x12d.
     */
    public static final int pager = 0x7f0b0002;
    public static final int pager_refreshScrollView = 0x7f0b012a;
    public static final int pager_refresh_view = 0x7f0b0128;
    public static final int pager_tv_title_post = 0x7f0b012d;
    public static final int pager_tv_title_pre = 0x7f0b012b;
    public static final int pager_tv_title_val = 0x7f0b012c;
    public static final int pay_button = 0x7f0b00ca;
    public static final int pb_loading = 0x7f0b00c2;
    public static final int pb_sub_linear_more = 0x7f0b0148;
    public static final int piechart = 0x7f0b00af;
    public static final int piechart_pager = 0x7f0b012e;
    public static final int place_holder = 0x7f0b0136;
    /**
     * progress (0x139), progress_bar (0x4b), progress_message (0x134) and progress_view (0x133)
     * are distinct; progress also names an attribute in R$attr (0x7f010017), which is a different
     * resource type.
     */
    public static final int progress = 0x7f0b0139;
    public static final int progress_bar = 0x7f0b004b;
    public static final int progress_message = 0x7f0b0134;
    /**
     * progress_view is both this view ID (0x7f0b0133) and a layout (0x7f030047); the view ID finds
     * a view, the layout ID is what gets inflated.
     */
    public static final int progress_view = 0x7f0b0133;
    public static final int quota_bussinessContact = 0x7f0b0083;
    public static final int rating_bar = 0x7f0b00f4;
    public static final int rating_content = 0x7f0b00f3;
    public static final int rating_desp = 0x7f0b00f5;
    public static final int ratioCircleBlock1 = 0x7f0b010c;
    public static final int ratioCircleBlock2 = 0x7f0b010d;
    public static final int ratioCircleBlock3 = 0x7f0b010e;
    public static final int realtabs = 0x7f0b003f;
    public static final int refresh_hint = 0x7f0b013a;
    public static final int refresh_time = 0x7f0b013c;
    public static final int refresh_time_layout = 0x7f0b013b;
    /**
     * refresh_view (0xd5), refresh_view_app_datail (0x59), refreshable_view (0xeb) and
     * pager_refresh_view (0x128) are four distinct IDs.
     */
    public static final int refresh_view = 0x7f0b00d5;
    public static final int refresh_view_app_datail = 0x7f0b0059;
    public static final int refreshable_view = 0x7f0b00eb;
    public static final int register_app_to_weibo = 0x7f0b009a;
    public static final int register_app_to_weibo_hint = 0x7f0b009b;
    public static final int relativelayout1 = 0x7f0b0104;
    public static final int reply_addAttachment = 0x7f0b0053;
    public static final int reply_button = 0x7f0b00b8;
    public static final int reply_layout = 0x7f0b00b7;
    public static final int result = 0x7f0b0039;
    public static final int rl_bar = 0x7f0b014a;
    public static final int rl_bar_delete = 0x7f0b014e;
    public static final int rl_circle = 0x7f0b0163;
    public static final int rl_musk = 0x7f0b0152;
    public static final int rl_tab_bg = 0x7f0b016a;
    public static final int rl_title_bar = 0x7f0b00ee;
    /**
     * rootLayout is entry 0x0000, so its full ID is 0x7f0b0000.
     */
    public static final int rootLayout = 0x7f0b0000;
    public static final int scrollView1 = 0x7f0b00cb;
    public static final int seekArc = 0x7f0b010b;
    public static final int sglapp_piechart_linertlayout = 0x7f0b00ac;
    public static final int share_imageview = 0x7f0b0093;
    public static final int share_music_view = 0x7f0b0096;
    public static final int share_text_checkbox = 0x7f0b0092;
    public static final int share_title = 0x7f0b0091;
    public static final int share_to_btn = 0x7f0b0099;
    public static final int share_to_weibo = 0x7f0b009c;
    public static final int share_video_view = 0x7f0b0097;
    public static final int share_voice_view = 0x7f0b0098;
    public static final int share_webpage_view = 0x7f0b0095;
    public static final int shared_image_checkbox = 0x7f0b0094;
    public static final int slip_button = 0x7f0b0167;
    public static final int spinner_AppName = 0x7f0b0018;
    public static final int spinner_problemType = 0x7f0b0005;
    /**
     * The ss_ IDs take 0x85 to 0x8b, right after sv_set_notification at 0x84, but in a different
     * order from the list: ss_budget_overuse 0x85, ss_yundou_useout 0x86, ss_quota_overuse 0x87,
     * ss_soft_overuse 0x88, ss_system 0x89, ss_official 0x8a, ss_update 0x8b.
     */
    public static final int ss_budget_overuse = 0x7f0b0085;
    public static final int ss_official = 0x7f0b008a;
    public static final int ss_quota_overuse = 0x7f0b0087;
    public static final int ss_soft_overuse = 0x7f0b0088;
    public static final int ss_system = 0x7f0b0089;
    public static final int ss_update = 0x7f0b008b;
    public static final int ss_yundou_useout = 0x7f0b0086;
    public static final int sub_linear_more = 0x7f0b0147;
    public static final int sub_linear_vertical = 0x7f0b0146;
    public static final int sv_set_notification = 0x7f0b0084;
    /**
     * swipe_container (0xd6) and the suffixed swipe_container_MyWorkOrder (0x50), _app_data
     * (0x5a), _notify (0xec) and _pager (0x129) are separate IDs, so a lookup must name the exact
     * one the layout declares.
     */
    public static final int swipe_container = 0x7f0b00d6;
    public static final int swipe_container_MyWorkOrder = 0x7f0b0050;
    public static final int swipe_container_app_data = 0x7f0b005a;
    public static final int swipe_container_notify = 0x7f0b00ec;
    public static final int swipe_container_pager = 0x7f0b0129;
    /**
     * tableRow1 to tableRow5 are not consecutive (0x5c, 0x75, 0x78, 0x7b, 0x7e), so code that
     * walks rows must list each ID rather than add an offset to tableRow1.
     */
    public static final int tableRow1 = 0x7f0b005c;
    public static final int tableRow2 = 0x7f0b0075;
    public static final int tableRow3 = 0x7f0b0078;
    public static final int tableRow4 = 0x7f0b007b;
    public static final int tableRow5 = 0x7f0b007e;
    public static final int text1 = 0x7f0b00d1;
    public static final int text2 = 0x7f0b00d2;
    public static final int text3 = 0x7f0b00d3;
    public static final int textView1 = 0x7f0b004c;
    public static final int textView2 = 0x7f0b004e;
    public static final int textView2_version = 0x7f0b00e7;
    public static final int textView4 = 0x7f0b00df;
    public static final int textView_140 = 0x7f0b00b3;
    public static final int textView_length = 0x7f0b00b4;
    public static final int textView_myworkorder_title = 0x7f0b0108;
    public static final int textView_status = 0x7f0b0105;
    public static final int textView_time = 0x7f0b0106;
    public static final int text_huifunums = 0x7f0b0107;
    public static final int title = 0x7f0b0116;
    /**
     * tiv_main_tab1 to tiv_main_tab5 are consecutive, 0x40 to 0x44, following realtabs at 0x3f.
     */
    public static final int tiv_main_tab1 = 0x7f0b0040;
    public static final int tiv_main_tab2 = 0x7f0b0041;
    public static final int tiv_main_tab3 = 0x7f0b0042;
    public static final int tiv_main_tab4 = 0x7f0b0043;
    public static final int tiv_main_tab5 = 0x7f0b0044;
    public static final int tl_ratio_blocks = 0x7f0b00b0;
    public static final int tl_service_status = 0x7f0b0067;
    public static final int token_text = 0x7f0b0028;
    public static final int token_text_view = 0x7f0b0022;
    public static final int tr_quota_set = 0x7f0b0063;
    public static final int tr_version_set = 0x7f0b005f;
    /**
     * tvContent (0xbe) and tv_content (0x102) are two IDs; the camel-case and underscore spellings
     * do not refer to the same view.
     */
    public static final int tvContent = 0x7f0b00be;
    public static final int tv_bean = 0x7f0b015f;
    public static final int tv_budget_key = 0x7f0b0064;
    public static final int tv_budget_val = 0x7f0b0065;
    public static final int tv_category_hotfile_list_item_name = 0x7f0b00c4;
    public static final int tv_content = 0x7f0b0102;
    public static final int tv_content_delete = 0x7f0b0154;
    public static final int tv_content_green = 0x7f0b00fd;
    public static final int tv_content_jumpcontant = 0x7f0b0157;
    public static final int tv_content_red = 0x7f0b00fe;
    public static final int tv_cost_predict_time = 0x7f0b00dc;
    public static final int tv_cost_predict_time_unit = 0x7f0b00dd;
    public static final int tv_current_quota = 0x7f0b014c;
    public static final int tv_dataFrom = 0x7f0b00ae;
    public static final int tv_data_layout_share = 0x7f0b00a3;
    public static final int tv_data_share = 0x7f0b00a4;
    public static final int tv_data_statistics = 0x7f0b00a2;
    public static final int tv_date = 0x7f0b00fb;
    public static final int tv_delete = 0x7f0b0151;
    public static final int tv_developer_key = 0x7f0b007f;
    public static final int tv_developer_val = 0x7f0b0080;
    public static final int tv_due_date_home = 0x7f0b00db;
    public static final int tv_edition_addr = 0x7f0b0114;
    public static final int tv_edition_date = 0x7f0b0113;
    public static final int tv_edition_key = 0x7f0b0060;
    public static final int tv_edition_number = 0x7f0b0112;
    public static final int tv_edition_val = 0x7f0b0061;
    public static final int tv_hint_reset_top = 0x7f0b006e;
    public static final int tv_hint_set_bottom = 0x7f0b006c;
    public static final int tv_hint_set_top = 0x7f0b006a;
    public static final int tv_income_green = 0x7f0b0144;
    /**
     * tv_key (0xfc) and tv_value (0x162) are far apart, unlike the paired _key/_val IDs such as
     * tv_name_key 0x73 and tv_name_val 0x74, where in each such pair the _val is one above its
     * _key.
     */
    public static final int tv_key = 0x7f0b00fc;
    public static final int tv_last_30_days = 0x7f0b00e0;
    public static final int tv_launch_username = 0x7f0b002c;
    public static final int tv_load_more = 0x7f0b0072;
    public static final int tv_mail_key = 0x7f0b0079;
    public static final int tv_mail_val = 0x7f0b007a;
    public static final int tv_name_and_level = 0x7f0b00c6;
    public static final int tv_name_and_level_home = 0x7f0b00d9;
    public static final int tv_name_in_tiv = 0x7f0b016b;
    public static final int tv_name_key = 0x7f0b0073;
    public static final int tv_name_val = 0x7f0b0074;
    public static final int tv_new_in_tiv = 0x7f0b0169;
    public static final int tv_not_user = 0x7f0b002d;
    public static final int tv_outcome_red = 0x7f0b0145;
    public static final int tv_phone_key = 0x7f0b0076;
    public static final int tv_phone_val = 0x7f0b0077;
    /**
     * tv_pv (0x15d), tv_uip (0x15e) and tv_bean (0x15f) are separate from tv_single_pv,
     * tv_single_uip and tv_single_bean at 0xa5 to 0xa7.
     */
    public static final int tv_pv = 0x7f0b015d;
    public static final int tv_quota_type = 0x7f0b00c7;
    public static final int tv_quota_type_home = 0x7f0b00da;
    public static final int tv_ratio = 0x7f0b0165;
    public static final int tv_ratio_analyse = 0x7f0b00ad;
    public static final int tv_ratio_detail = 0x7f0b0166;
    public static final int tv_real_key = 0x7f0b007c;
    public static final int tv_real_val = 0x7f0b007d;
    public static final int tv_restbeans = 0x7f0b00c8;
    public static final int tv_restbeans_detail = 0x7f0b00c9;
    public static final int tv_retry = 0x7f0b0082;
    public static final int tv_second_key = 0x7f0b005d;
    public static final int tv_second_val = 0x7f0b005e;
    public static final int tv_single_bean = 0x7f0b00a7;
    public static final int tv_single_pv = 0x7f0b00a5;
    public static final int tv_single_uip = 0x7f0b00a6;
    public static final int tv_sub_linear_more = 0x7f0b0149;
    public static final int tv_subtitle_red = 0x7f0b014b;
    public static final int tv_time = 0x7f0b00c0;
    public static final int tv_title = 0x7f0b00bf;
    public static final int tv_title_black = 0x7f0b0143;
    public static final int tv_title_black_delete = 0x7f0b0150;
    public static final int tv_title_center = 0x7f0b00f0;
    public static final int tv_title_grey = 0x7f0b014f;
    public static final int tv_title_jumpcontant = 0x7f0b0156;
    public static final int tv_title_left = 0x7f0b00ef;
    public static final int tv_title_right = 0x7f0b00f1;
    public static final int tv_title_val = 0x7f0b00aa;
    public static final int tv_uip = 0x7f0b015e;
    public static final int tv_value = 0x7f0b0162;
    public static final int tv_version = 0x7f0b00e8;
    public static final int tv_yesterday_cost = 0x7f0b00de;
    /**
     * update_notification_progressbar (0xbd), progressblock (0xbc) and progresstext (0xbb) are
     * numbered in the reverse of their list order.
     */
    public static final int update_notification_progressbar = 0x7f0b00bd;
    public static final int update_notification_progressblock = 0x7f0b00bc;
    public static final int update_notification_progresstext = 0x7f0b00bb;
    public static final int viewpager = 0x7f0b00d4;
    /**
     * The weibosdk_demo_ view IDs (0x9d to 0x9f) share names with strings in R$string, such as
     * weibosdk_demo_is_installed_weibo at 0x7f050097; the shared name does not make the numbers
     * interchangeable.
     */
    public static final int weibosdk_demo_is_installed_weibo = 0x7f0b009d;
    public static final int weibosdk_demo_support_api_level = 0x7f0b009e;
    public static final int weibosdk_demo_support_api_level_hint = 0x7f0b009f;
    public static final int weiboshare_editText = 0x7f0b00b1;
    public static final int weiboshare_imageView = 0x7f0b00b2;
    /**
     * workorderdetail_ IDs come in two families: plain ones such as workorderdetail_iv_header
     * (0x175) and headview ones such as workorderdetail_headview_iv_header (0x16f); each name maps
     * to its own view ID even where the suffix matches.
     */
    public static final int workorderdetail_GridView = 0x7f0b0179;
    public static final int workorderdetail_headview_GridView = 0x7f0b0173;
    public static final int workorderdetail_headview_headview_rel1 = 0x7f0b016e;
    public static final int workorderdetail_headview_iv_header = 0x7f0b016f;
    public static final int workorderdetail_headview_tv_contents = 0x7f0b0172;
    public static final int workorderdetail_headview_tv_name = 0x7f0b0170;
    public static final int workorderdetail_headview_tv_time = 0x7f0b0171;
    public static final int workorderdetail_iv_header = 0x7f0b0175;
    public static final int workorderdetail_listview = 0x7f0b00b6;
    public static final int workorderdetail_listview_headview = 0x7f0b016c;
    public static final int workorderdetail_rel1 = 0x7f0b0174;
    public static final int workorderdetail_status = 0x7f0b016d;
    public static final int workorderdetail_swipe = 0x7f0b00b5;
    public static final int workorderdetail_tv_contents = 0x7f0b0178;
    public static final int workorderdetail_tv_name = 0x7f0b0176;
    public static final int workorderdetail_tv_time = 0x7f0b0177;
    /**
     * wv_content (0x4a) closes the list even though its number is low, since the list is ordered
     * by name.
     */
    public static final int wv_content = 0x7f0b004a;
}
