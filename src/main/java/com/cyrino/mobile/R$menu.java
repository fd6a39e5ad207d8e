/*
 * Maps each menu resource name to the ID passed to MenuInflater.inflate; the entries are numbered
 * 0x7f0a0000 to 0x7f0a0006 in name order.
 */
package com.cyrino.mobile;

public final class R$menu {
    public static final int activitiy_create_workorder = 0x7f0a0000;
    public static final int activity_more_my_work_order = 0x7f0a0001;
    public static final int activity_more_reply_workorder = 0x7f0a0002;
    public static final int activity_more_subworkorder = 0x7f0a0003;
    public static final int activity_weibo_share = 0x7f0a0004;
    public static final int activity_work_order_detail = 0x7f0a0005;
    public static final int splash = 0x7f0a0006;
}
