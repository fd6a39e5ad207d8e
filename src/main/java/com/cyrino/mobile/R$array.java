/*
 * Maps each array resource name to the integer ID that Resources lookups such as getStringArray
 * take to load the array.
 */
package com.cyrino.mobile;

public final class R$array {
    public static final int comment_func_list = 0x7f090002;
    public static final int favorite_func_list = 0x7f090003;
    public static final int problemType = 0x7f090004;
    public static final int statuses_func_list = 0x7f090001;
    public static final int user_func_list = 0x7f090000;
}
