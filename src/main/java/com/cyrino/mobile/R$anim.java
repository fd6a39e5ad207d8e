/*
 * Maps each animation resource name to the integer ID that calls such as
 * AnimationUtils.loadAnimation take in place of the name.
 */
package com.cyrino.mobile;

public final class R$anim {
    public static final int in_from_right = 0x7f040000;
    public static final int loading_animation = 0x7f040001;
    public static final int out_to_right = 0x7f040002;
    public static final int push_bottom_out = 0x7f040003;
    public static final int push_botton_in = 0x7f040004;
}
