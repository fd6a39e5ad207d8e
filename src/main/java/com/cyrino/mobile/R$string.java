/*
 * Maps each string resource name to its ID of the form 0x7f05EEEE (type byte 0x05); code fetches
 * the text with getString or hands the ID to calls such as setText(int) and Toast.makeText, which
 * look the text up for the current locale. Entries are not numbered in name order: app_name is
 * entry 0x00, while the capitalized names at the top of the list sit near the end, at 0xd7 to
 * 0xea.
 */
package com.cyrino.mobile;

/**
 * A string ID is only a number: concatenating one into text inserts digits, such as 2131034122 for
 * confirm (0x7f05000a), rather than the string, and passing it where a String parameter is
 * required does not compile, so lookups have to go through Resources or an int-resource overload.
 */
public final class R$string {
    /**
     * The capitalized names, from Android (0xd7) to Attchment (0xea), are kept exactly as spelled;
     * a reference with different case or spelling names a different resource or fails to compile.
     */
    public static final int Android = 0x7f0500d7;
    public static final int Attchment = 0x7f0500ea;
    public static final int CreatWorkOrder = 0x7f0500e7;
    public static final int ImageShotFaile = 0x7f0500de;
    public static final int MyWorkOrder = 0x7f0500e8;
    public static final int MyWorkOrder_text = 0x7f0500e6;
    public static final int NOdate = 0x7f0500e4;
    public static final int NoBudget = 0x7f0500e2;
    public static final int NoCode = 0x7f0500e1;
    public static final int NoSetPer = 0x7f0500e3;
    public static final int PlesSelect = 0x7f0500e9;
    /**
     * action_settings (0xd2) shares its name with a view ID in R$id (0x7f0b017a) but is a separate
     * resource of string type.
     */
    public static final int action_settings = 0x7f0500d2;
    /**
     * activity_launch_login_with_weibo (0x0f) and activity_launch_safe_password_help (0x10) are
     * followed by the activity_main_ strings, whose numbers run index 0x11, account 0x12, analyse
     * 0x13, notify 0x14, more 0x15, not the list order.
     */
    public static final int activity_launch_login_with_weibo = 0x7f05000f;
    public static final int activity_launch_safe_password_help = 0x7f050010;
    public static final int activity_main_account = 0x7f050012;
    public static final int activity_main_analyse = 0x7f050013;
    public static final int activity_main_index = 0x7f050011;
    public static final int activity_main_more = 0x7f050015;
    public static final int activity_main_notify = 0x7f050014;
    public static final int activity_more_aboutus = 0x7f05006a;
    public static final int activity_more_faq = 0x7f050067;
    public static final int activity_more_feedback = 0x7f050065;
    public static final int activity_more_logout = 0x7f05006b;
    public static final int activity_more_score = 0x7f050066;
    public static final int activity_more_suggest = 0x7f050068;
    public static final int activity_more_update = 0x7f050069;
    public static final int all_consumption = 0x7f05004d;
    public static final int analyse_pv = 0x7f05004a;
    public static final int analyse_uip = 0x7f05004b;
    public static final int analyse_yundou_consumption = 0x7f050049;
    public static final int app = 0x7f050005;
    public static final int app_consume_per_day = 0x7f050026;
    public static final int app_consume_per_day_is = 0x7f050027;
    /**
     * app_name holds entry 0x0000, so its full ID is 0x7f050000.
     */
    public static final int app_name = 0x7f050000;
    public static final int app_service = 0x7f050025;
    public static final int back = 0x7f050007;
    public static final int bill_income = 0x7f050047;
    public static final int bill_outcome = 0x7f050048;
    /**
     * cancel (0xdc) and cancel_quota (0x2f) are unrelated entries; so are giveup (0xdb) and
     * giveupContent (0xdd).
     */
    public static final int cancel = 0x7f0500dc;
    public static final int cancel_quota = 0x7f05002f;
    public static final int certid = 0x7f0500d8;
    /**
     * The com_sina_weibo_sdk_ strings take entries 0x01 to 0x03 right after app_name, with the
     * login_with_weibo_account one first at 0x01.
     */
    public static final int com_sina_weibo_sdk_login = 0x7f050002;
    public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f050001;
    public static final int com_sina_weibo_sdk_logout = 0x7f050003;
    public static final int confirm = 0x7f05000a;
    public static final int copyright = 0x7f050071;
    /**
     * cur_default_edition (0x30), default_edition (0x22) and set_as_default_edition (0x2c) are
     * three strings with unrelated numbers.
     */
    public static final int cur_default_edition = 0x7f050030;
    public static final int current_quota = 0x7f050045;
    public static final int data_statistics = 0x7f05004f;
    public static final int datafrom = 0x7f050078;
    public static final int date_example = 0x7f050056;
    public static final int default_edition = 0x7f050022;
    public static final int delete = 0x7f050057;
    public static final int developer_certify = 0x7f050044;
    public static final int didnot_set_quota = 0x7f050029;
    public static final int edition = 0x7f050023;
    public static final int feedback_to_us = 0x7f05006c;
    public static final int fullname = 0x7f050040;
    public static final int giveup = 0x7f0500db;
    public static final int giveupContent = 0x7f0500dd;
    /**
     * hello (0x72) and hello_world (0xd3) are separate strings.
     */
    public static final int hello = 0x7f050072;
    public static final int hello_world = 0x7f0500d3;
    /**
     * hint_reset_suffix (0x28) sits between app_consume_per_day_is (0x27) and didnot_set_quota
     * (0x29), and now_rest with now_rest_suffix take 0x2a and 0x2b.
     */
    public static final int hint_reset_suffix = 0x7f050028;
    public static final int independent_domain_name = 0x7f050021;
    public static final int input_quota_please = 0x7f05002d;
    public static final int input_safe_password = 0x7f05000d;
    /**
     * jiantou (0x1f) and tubiao (0x1e) are adjacent entries despite their distance in name order.
     */
    public static final int jiantou = 0x7f05001f;
    public static final int leave_your_email = 0x7f05006d;
    public static final int loadingData = 0x7f0500df;
    public static final int loginIng = 0x7f050016;
    public static final int malfunctionNotice = 0x7f050076;
    /**
     * my_account_level (0x36) and my_level (0x37) are adjacent separate entries, as are
     * recent_week (0x31) and recent_month (0x32).
     */
    public static final int my_account_level = 0x7f050036;
    public static final int my_bill = 0x7f050035;
    public static final int my_created_apps = 0x7f050018;
    public static final int my_info = 0x7f050033;
    public static final int my_joined_apps = 0x7f050019;
    public static final int my_level = 0x7f050037;
    /**
     * The my_pw_ strings are numbered old 0x3b, new 0x3c, new_confirm 0x3d, click_getcode 0x3e,
     * then phone_check_code at 0x3f, an order that differs from the list.
     */
    public static final int my_pw_click_getcode = 0x7f05003e;
    public static final int my_pw_new = 0x7f05003c;
    public static final int my_pw_new_confirm = 0x7f05003d;
    public static final int my_pw_old = 0x7f05003b;
    public static final int my_quota = 0x7f050038;
    public static final int my_set_notice = 0x7f05003a;
    public static final int my_set_pw = 0x7f050039;
    public static final int newWorkOrder = 0x7f050077;
    public static final int none = 0x7f050004;
    /**
     * notice_set_explanation (0x59) follows notice_setttings (0x58), and sound_notify and
     * vibrate_notify take 0x5a and 0x5b right after.
     */
    public static final int notice_set_explanation = 0x7f050059;
    public static final int notice_setttings = 0x7f050058;
    public static final int now_rest = 0x7f05002a;
    public static final int now_rest_suffix = 0x7f05002b;
    public static final int official_mail = 0x7f050070;
    public static final int official_notice = 0x7f050063;
    public static final int official_website = 0x7f05006e;
    public static final int official_weibo = 0x7f05006f;
    /**
     * The over_quota_ and soft_quota_ alert/explanation pairs are 0x5e/0x5f and 0x60/0x61, each
     * explanation one above its alert.
     */
    public static final int over_quota_alert = 0x7f05005e;
    public static final int over_quota_explanation = 0x7f05005f;
    public static final int pay_now = 0x7f050034;
    public static final int phone = 0x7f050041;
    public static final int phone_check_code = 0x7f05003f;
    public static final int pickup_app_name = 0x7f0500ee;
    public static final int pickup_problem_type = 0x7f0500ef;
    public static final int plesRestart = 0x7f050017;
    public static final int ples_check_network = 0x7f0500da;
    public static final int quota_notice = 0x7f050046;
    public static final int ratio_analyse = 0x7f050053;
    public static final int real_certify = 0x7f050043;
    public static final int recent_month = 0x7f050032;
    public static final int recent_week = 0x7f050031;
    /**
     * refresh_down_text (0x73) and refresh_release_text (0x74) are adjacent, followed by
     * toast_text at 0x75.
     */
    public static final int refresh_down_text = 0x7f050073;
    public static final int refresh_release_text = 0x7f050074;
    public static final int reply_num = 0x7f0500ed;
    public static final int reset_quota = 0x7f05002e;
    public static final int resource_analyse = 0x7f050054;
    public static final int safe_email = 0x7f050042;
    public static final int save = 0x7f05000b;
    public static final int saveingData = 0x7f0500e0;
    public static final int sdfe_passwordfalse = 0x7f05000e;
    public static final int second_domain_name = 0x7f050020;
    public static final int service_upgrade = 0x7f050064;
    public static final int set = 0x7f050008;
    public static final int set_as_default_edition = 0x7f05002c;
    public static final int share = 0x7f050055;
    public static final int soft_quota_alert = 0x7f050060;
    public static final int soft_quota_explanation = 0x7f050061;
    /**
     * sorry (0xd9) and ples_check_network (0xda) are adjacent, with certid at 0xd8 before them.
     */
    public static final int sorry = 0x7f0500d9;
    public static final int sound_notify = 0x7f05005a;
    public static final int submit = 0x7f05000c;
    public static final int system_info = 0x7f050062;
    /**
     * The title_activity_ strings are not grouped: their entries are 0xd1, 0xd4, 0xd5, 0xd6, 0xe5,
     * 0xeb and 0xec, scattered among the capitalized names and others.
     */
    public static final int title_activity_activitiy_create_workorder = 0x7f0500d4;
    public static final int title_activity_activity_more_my_work_order = 0x7f0500e5;
    public static final int title_activity_activity_more_reply_workorder = 0x7f0500ec;
    public static final int title_activity_activity_more_subworkorder = 0x7f0500d1;
    public static final int title_activity_activity_weibo_share = 0x7f0500d5;
    public static final int title_activity_activity_work_order_detail = 0x7f0500eb;
    public static final int title_activity_splash = 0x7f0500d6;
    public static final int toast_text = 0x7f050075;
    public static final int trend_analyse_bean = 0x7f050052;
    /**
     * trend_analyse_pv (0x50), trend_analyse_uip (0x51), trend_analyse_bean (0x52), ratio_analyse
     * (0x53) and resource_analyse (0x54) run consecutively, separate from analyse_pv and
     * analyse_uip at 0x4a and 0x4b.
     */
    public static final int trend_analyse_pv = 0x7f050050;
    public static final int trend_analyse_uip = 0x7f050051;
    public static final int tubiao = 0x7f05001e;
    public static final int username = 0x7f050009;
    public static final int vibrate_notify = 0x7f05005b;
    /**
     * The weibosdk_demo_ strings range from feature_oauth at 0x79 to get_group at 0xd0, numbered
     * in an order unrelated to their names.
     */
    public static final int weibosdk_demo_access_token_is_empty = 0x7f0500cd;
    public static final int weibosdk_demo_app_url = 0x7f0500ad;
    public static final int weibosdk_demo_cancel_download_weibo = 0x7f05009d;
    public static final int weibosdk_demo_code_text_hint = 0x7f050087;
    public static final int weibosdk_demo_feature_login_logout = 0x7f05007b;
    public static final int weibosdk_demo_feature_oauth = 0x7f050079;
    public static final int weibosdk_demo_feature_open_api = 0x7f05007c;
    public static final int weibosdk_demo_feature_share = 0x7f05007a;
    public static final int weibosdk_demo_get_comment = 0x7f0500cf;
    public static final int weibosdk_demo_get_group = 0x7f0500d0;
    public static final int weibosdk_demo_get_home_mblog = 0x7f0500ce;
    public static final int weibosdk_demo_has_installed_weibo = 0x7f05009b;
    public static final int weibosdk_demo_has_not_installed_weibo = 0x7f05009c;
    public static final int weibosdk_demo_is_installed_weibo = 0x7f050097;
    public static final int weibosdk_demo_is_support_sdk = 0x7f050092;
    public static final int weibosdk_demo_login_hint = 0x7f0500c0;
    public static final int weibosdk_demo_login_with_text_hint = 0x7f0500c1;
    public static final int weibosdk_demo_logout = 0x7f0500c3;
    public static final int weibosdk_demo_logout_failed = 0x7f0500c5;
    public static final int weibosdk_demo_logout_failed_1 = 0x7f0500c6;
    public static final int weibosdk_demo_logout_hint = 0x7f0500c2;
    public static final int weibosdk_demo_logout_success = 0x7f0500c4;
    public static final int weibosdk_demo_not_support_api_hint = 0x7f05009a;
    public static final int weibosdk_demo_obtain_client_abstract_info_hint = 0x7f050096;
    public static final int weibosdk_demo_obtain_token_hint = 0x7f050082;
    public static final int weibosdk_demo_obtain_token_via_code = 0x7f05007f;
    public static final int weibosdk_demo_obtain_token_via_code_hint = 0x7f050084;
    public static final int weibosdk_demo_obtain_token_via_signature = 0x7f05007e;
    public static final int weibosdk_demo_obtain_token_via_sso = 0x7f05007d;
    public static final int weibosdk_demo_obtain_token_via_sso_hint = 0x7f050083;
    public static final int weibosdk_demo_openapi_invite = 0x7f0500ca;
    public static final int weibosdk_demo_openapi_invite_failed = 0x7f0500cc;
    public static final int weibosdk_demo_openapi_invite_success = 0x7f0500cb;
    public static final int weibosdk_demo_openapi_invite_uid_hint = 0x7f0500c9;
    public static final int weibosdk_demo_openapi_revoke_auth_failed = 0x7f0500c8;
    public static final int weibosdk_demo_openapi_revoke_auth_success = 0x7f0500c7;
    public static final int weibosdk_demo_register_app_to_weibo = 0x7f050093;
    public static final int weibosdk_demo_register_app_to_weibo_hint = 0x7f050095;
    public static final int weibosdk_demo_share_default_text = 0x7f0500a1;
    public static final int weibosdk_demo_share_from_weibo_title = 0x7f0500a0;
    public static final int weibosdk_demo_share_image_title = 0x7f0500a4;
    public static final int weibosdk_demo_share_music_demo = 0x7f0500b8;
    public static final int weibosdk_demo_share_music_desc = 0x7f0500aa;
    public static final int weibosdk_demo_share_music_template = 0x7f0500b4;
    public static final int weibosdk_demo_share_music_title = 0x7f0500a6;
    public static final int weibosdk_demo_share_text_template = 0x7f0500b2;
    public static final int weibosdk_demo_share_text_title = 0x7f0500a3;
    public static final int weibosdk_demo_share_to = 0x7f0500a2;
    public static final int weibosdk_demo_share_to_weibo = 0x7f050094;
    public static final int weibosdk_demo_share_to_weibo_title = 0x7f05009f;
    public static final int weibosdk_demo_share_video_demo = 0x7f0500b9;
    public static final int weibosdk_demo_share_video_desc = 0x7f0500ab;
    public static final int weibosdk_demo_share_video_template = 0x7f0500b5;
    public static final int weibosdk_demo_share_video_title = 0x7f0500a7;
    public static final int weibosdk_demo_share_voice_demo = 0x7f0500ba;
    public static final int weibosdk_demo_share_voice_desc = 0x7f0500ac;
    public static final int weibosdk_demo_share_voice_template = 0x7f0500b6;
    public static final int weibosdk_demo_share_voice_title = 0x7f0500a8;
    public static final int weibosdk_demo_share_webpage_demo = 0x7f0500b7;
    public static final int weibosdk_demo_share_webpage_desc = 0x7f0500a9;
    public static final int weibosdk_demo_share_webpage_template = 0x7f0500b3;
    public static final int weibosdk_demo_share_webpage_title = 0x7f0500a5;
    public static final int weibosdk_demo_step_to_obtain_code = 0x7f050085;
    public static final int weibosdk_demo_step_to_obtain_token = 0x7f050086;
    public static final int weibosdk_demo_support_api_level = 0x7f050098;
    public static final int weibosdk_demo_support_api_level_hint = 0x7f050099;
    public static final int weibosdk_demo_test_music_url = 0x7f0500af;
    public static final int weibosdk_demo_test_video_url = 0x7f0500b0;
    public static final int weibosdk_demo_test_voice_url = 0x7f0500b1;
    public static final int weibosdk_demo_test_webpage_url = 0x7f0500ae;
    /**
     * The three auth toasts run success 0x8b, failed 0x8c, canceled 0x8d, the reverse of the list
     * order; the obtain_code and obtain_token toasts follow the same success-then-failed order at
     * 0x8e to 0x91.
     */
    public static final int weibosdk_demo_toast_auth_canceled = 0x7f05008d;
    public static final int weibosdk_demo_toast_auth_failed = 0x7f05008c;
    public static final int weibosdk_demo_toast_auth_success = 0x7f05008b;
    public static final int weibosdk_demo_toast_obtain_code_failed = 0x7f05008f;
    public static final int weibosdk_demo_toast_obtain_code_success = 0x7f05008e;
    public static final int weibosdk_demo_toast_obtain_token_failed = 0x7f050091;
    public static final int weibosdk_demo_toast_obtain_token_success = 0x7f050090;
    public static final int weibosdk_demo_toast_register_app_to_weibo = 0x7f05009e;
    /**
     * The share toasts run success 0xbb, failed 0xbc, canceled 0xbd, then response_args_success
     * 0xbe and response_args_failed 0xbf.
     */
    public static final int weibosdk_demo_toast_share_canceled = 0x7f0500bd;
    public static final int weibosdk_demo_toast_share_failed = 0x7f0500bc;
    public static final int weibosdk_demo_toast_share_response_args_failed = 0x7f0500bf;
    public static final int weibosdk_demo_toast_share_response_args_success = 0x7f0500be;
    public static final int weibosdk_demo_toast_share_success = 0x7f0500bb;
    public static final int weibosdk_demo_token_has_existed = 0x7f050081;
    public static final int weibosdk_demo_token_info = 0x7f050080;
    public static final int weibosdk_demo_token_text_hint = 0x7f050088;
    /**
     * weibosdk_demo_token_to_string_format (0x89) and its _1 variant (0x8a) are separate entries,
     * each with its own text, so choosing one over the other changes what is shown.
     */
    public static final int weibosdk_demo_token_to_string_format = 0x7f050089;
    public static final int weibosdk_demo_token_to_string_format_1 = 0x7f05008a;
    public static final int you_are_not_user = 0x7f050006;
    /**
     * yundou (0x4e) stands apart from the yundou_ strings, which sit at 0x1a to 0x1d for
     * predict_days, remained, yesterday and recent_30days, at 0x24 for budget and at 0x5c and 0x5d
     * for the two alerts.
     */
    public static final int yundou = 0x7f05004e;
    public static final int yundou_budget = 0x7f050024;
    public static final int yundou_budget_alert = 0x7f05005c;
    public static final int yundou_predict_days = 0x7f05001a;
    public static final int yundou_recent_30days = 0x7f05001d;
    public static final int yundou_remained = 0x7f05001b;
    public static final int yundou_useup_alert = 0x7f05005d;
    public static final int yundou_yesterday = 0x7f05001c;
    /**
     * zero (0x4c) sits between analyse_uip (0x4b) and all_consumption (0x4d).
     */
    public static final int zero = 0x7f05004c;
}
