/*
 * Maps each color resource name to its ID of the form 0x7f08EEEE, where 0x08 is the color type and
 * the low 16 bits the entry index. The IDs fall into runs: two com_sina_weibo_sdk_ entries, eight
 * numbered five-color sets, the sae-prefixed colors, a long run of named colors and a closing
 * block of other app names. Code resolves an ID to an ARGB value through Resources before drawing
 * with it.
 */
package com.cyrino.mobile;

/**
 * An ID here is not a color: passing black (0x7f0800d0) straight to a method that takes an ARGB
 * int, such as setTextColor(int), paints a half-transparent blue (alpha 0x7f, red 0x08, green
 * 0x00, blue 0xd0) instead of the defined color, so it must first go through Resources.getColor.
 */
public final class R$color {
    /**
     * The list runs in name order but the values do not: aliceblue is entry 0x6b, while
     * antiquewhite after it is 0x61, so no ID can be predicted from its place in the list.
     */
    public static final int aliceblue = 0x7f08006b;
    public static final int antiquewhite = 0x7f080061;
    public static final int aqua = 0x7f0800c1;
    public static final int aquamarine = 0x7f0800a2;
    public static final int azure = 0x7f080069;
    public static final int beige = 0x7f080066;
    /**
     * bg_gray (0xd6) sits in the block that runs from black at 0xd0 to color_gray at 0xdc,
     * directly after navy at 0xcf.
     */
    public static final int bg_gray = 0x7f0800d6;
    public static final int bisque = 0x7f08004c;
    /**
     * black belongs to that later block while white is entry 0x3e at the head of the named run, so
     * related colors need not have nearby IDs.
     */
    public static final int black = 0x7f0800d0;
    public static final int blanchedalmond = 0x7f08004a;
    public static final int blue = 0x7f0800cc;
    public static final int blueviolet = 0x7f080099;
    public static final int brown = 0x7f08008e;
    public static final int burlywood = 0x7f080073;
    public static final int cadetblue = 0x7f0800b0;
    public static final int card_background = 0x7f0800d1;
    public static final int card_shadow = 0x7f0800d2;
    public static final int chartreuse = 0x7f0800a3;
    public static final int chocolate = 0x7f08007e;
    public static final int color_gray = 0x7f0800dc;
    /**
     * colorful_1 to colorful_5 hold consecutive entries 0x11 to 0x15, so colorful_1 + 2 equals
     * colorful_3 with these values; that arithmetic depends on the current numbering and reaches a
     * different resource once entries are renumbered.
     */
    public static final int colorful_1 = 0x7f080011;
    public static final int colorful_2 = 0x7f080012;
    public static final int colorful_3 = 0x7f080013;
    public static final int colorful_4 = 0x7f080014;
    public static final int colorful_5 = 0x7f080015;
    /**
     * The two com_sina_weibo_sdk_ colors are entries 0x00 and 0x01, the lowest color IDs; the
     * prefix keeps them apart from the app's own color names.
     */
    public static final int com_sina_weibo_sdk_blue = 0x7f080000;
    public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f080001;
    public static final int coral = 0x7f080056;
    public static final int cornflowerblue = 0x7f0800af;
    public static final int cornsilk = 0x7f080046;
    public static final int crimson = 0x7f080076;
    public static final int cyan = 0x7f0800c2;
    public static final int darkblue = 0x7f0800ce;
    public static final int darkcyan = 0x7f0800c8;
    public static final int darkgoldenrod = 0x7f080086;
    public static final int darkgray = 0x7f08008d;
    public static final int darkgreen = 0x7f0800cb;
    public static final int darkkhaki = 0x7f080083;
    public static final int darkmagenta = 0x7f080097;
    public static final int darkolivegreen = 0x7f0800b1;
    public static final int darkorange = 0x7f080055;
    public static final int darkorchid = 0x7f080090;
    public static final int darkred = 0x7f080098;
    public static final int darksalmon = 0x7f080070;
    public static final int darkseagreen = 0x7f080095;
    public static final int darkskyblue = 0x7f08009c;
    public static final int darkslateblue = 0x7f0800b4;
    /**
     * darkslategray (0xba) and darkslategrey (0xbb) are separate resources, so their IDs never
     * compare equal even if both hold the same color; the same holds for dimgray/dimgrey,
     * lightgray/lightgrey, slategray/slategrey, lightslategray/lightslategrey and gray/grey.
     */
    public static final int darkslategray = 0x7f0800ba;
    public static final int darkslategrey = 0x7f0800bb;
    public static final int darkturquoise = 0x7f0800c6;
    public static final int darkviolet = 0x7f080092;
    public static final int deeppink = 0x7f08005a;
    public static final int deepskyblue = 0x7f0800c7;
    public static final int dimgray = 0x7f0800ac;
    public static final int dimgrey = 0x7f0800ad;
    public static final int dodgerblue = 0x7f0800bf;
    public static final int firebrick = 0x7f080087;
    public static final int floralwhite = 0x7f080044;
    public static final int forestgreen = 0x7f0800bd;
    /**
     * fresh_1 to fresh_5 (0x02 to 0x06) open the numbered sets, which follow one another five
     * entries apart: mono from 0x07, liberty 0x0c, colorful 0x11, greens 0x16, joyful 0x1b, pastel
     * 0x20 and vordiplom 0x25.
     */
    public static final int fresh_1 = 0x7f080002;
    public static final int fresh_2 = 0x7f080003;
    public static final int fresh_3 = 0x7f080004;
    public static final int fresh_4 = 0x7f080005;
    public static final int fresh_5 = 0x7f080006;
    public static final int fuchsia = 0x7f08005b;
    public static final int gainsboro = 0x7f080075;
    public static final int ghostwhite = 0x7f080063;
    public static final int gold = 0x7f080050;
    public static final int goldenrod = 0x7f080078;
    public static final int gray = 0x7f08009d;
    public static final int green = 0x7f0800ca;
    /**
     * greens_1 is 0x16; its set ends at greens_5, 0x1a, and joyful_1 starts at the next entry.
     */
    public static final int greens_1 = 0x7f080016;
    public static final int greens_2 = 0x7f080017;
    public static final int greens_3 = 0x7f080018;
    public static final int greens_4 = 0x7f080019;
    public static final int greens_5 = 0x7f08001a;
    public static final int greenyellow = 0x7f08008b;
    public static final int grey = 0x7f08009e;
    public static final int honeydew = 0x7f08006a;
    public static final int hotpink = 0x7f080057;
    public static final int indianred = 0x7f080080;
    public static final int indigo = 0x7f0800b2;
    public static final int ivory = 0x7f08003f;
    /**
     * joyful_5 at 0x1f is followed directly by pastel_1 at 0x20, even though the two sets are far
     * apart in the name-ordered list.
     */
    public static final int joyful_1 = 0x7f08001b;
    public static final int joyful_2 = 0x7f08001c;
    public static final int joyful_3 = 0x7f08001d;
    public static final int joyful_4 = 0x7f08001e;
    public static final int joyful_5 = 0x7f08001f;
    public static final int khaki = 0x7f08006c;
    public static final int lavender = 0x7f080071;
    public static final int lavenderblush = 0x7f080048;
    public static final int lawngreen = 0x7f0800a4;
    public static final int lemonchiffon = 0x7f080045;
    public static final int liberty_1 = 0x7f08000c;
    public static final int liberty_2 = 0x7f08000d;
    public static final int liberty_3 = 0x7f08000e;
    public static final int liberty_4 = 0x7f08000f;
    public static final int liberty_5 = 0x7f080010;
    /**
     * light_gray (0xdb) and lightgray (0x7b) differ only by an underscore but are unrelated
     * entries; a slip between the two still compiles and quietly picks the other color resource.
     */
    public static final int light_gray = 0x7f0800db;
    public static final int lightblue = 0x7f08008c;
    public static final int lightcoral = 0x7f08006d;
    public static final int lightcyan = 0x7f080072;
    public static final int lightgoldenrodyellow = 0x7f08005f;
    public static final int lightgray = 0x7f08007b;
    public static final int lightgreen = 0x7f080094;
    public static final int lightgrey = 0x7f08007c;
    public static final int lightpink = 0x7f080052;
    public static final int lightsalmon = 0x7f080054;
    public static final int lightseagreen = 0x7f0800be;
    public static final int lightskyblue = 0x7f08009a;
    public static final int lightslategray = 0x7f0800a6;
    public static final int lightslategrey = 0x7f0800a7;
    public static final int lightsteelblue = 0x7f080089;
    public static final int lightyellow = 0x7f080040;
    public static final int lime = 0x7f0800c4;
    public static final int limegreen = 0x7f0800b9;
    public static final int linen = 0x7f080060;
    /**
     * lite_blue (0xd3) is a separate entry from lightblue (0x8c) and from saebg_lightblue (0x2d).
     */
    public static final int lite_blue = 0x7f0800d3;
    public static final int magenta = 0x7f08005c;
    public static final int maroon = 0x7f0800a1;
    public static final int mediumaquamarine = 0x7f0800ae;
    public static final int mediumblue = 0x7f0800cd;
    public static final int mediumorchid = 0x7f080085;
    public static final int mediumpurple = 0x7f080093;
    public static final int mediumseagreen = 0x7f0800b8;
    public static final int mediumslateblue = 0x7f0800a5;
    public static final int mediumspringgreen = 0x7f0800c5;
    public static final int mediumturquoise = 0x7f0800b3;
    public static final int mediumvioletred = 0x7f080081;
    public static final int midnightblue = 0x7f0800c0;
    public static final int mintcream = 0x7f080064;
    public static final int mistyrose = 0x7f08004b;
    public static final int moccasin = 0x7f08004d;
    /**
     * mono_1 to mono_5 take entries 0x07 to 0x0b, between the fresh and liberty sets.
     */
    public static final int mono_1 = 0x7f080007;
    public static final int mono_2 = 0x7f080008;
    public static final int mono_3 = 0x7f080009;
    public static final int mono_4 = 0x7f08000a;
    public static final int mono_5 = 0x7f08000b;
    public static final int navajowhite = 0x7f08004e;
    public static final int navy = 0x7f0800cf;
    public static final int oldlace = 0x7f08005e;
    public static final int olive = 0x7f08009f;
    public static final int olivedrab = 0x7f0800aa;
    public static final int orange = 0x7f080053;
    public static final int orangered = 0x7f080059;
    public static final int orchid = 0x7f080079;
    public static final int palegoldenrod = 0x7f08006e;
    public static final int palegreen = 0x7f080091;
    public static final int paleturquoise = 0x7f08008a;
    public static final int palevioletred = 0x7f080077;
    public static final int papayawhip = 0x7f080049;
    public static final int pastel_1 = 0x7f080020;
    public static final int pastel_2 = 0x7f080021;
    public static final int pastel_3 = 0x7f080022;
    public static final int pastel_4 = 0x7f080023;
    public static final int pastel_5 = 0x7f080024;
    public static final int peachpuff = 0x7f08004f;
    public static final int peru = 0x7f08007f;
    public static final int pink = 0x7f080051;
    public static final int plum = 0x7f080074;
    public static final int powderblue = 0x7f080088;
    public static final int purple = 0x7f0800a0;
    public static final int red = 0x7f08005d;
    public static final int rosybrown = 0x7f080084;
    public static final int royalblue = 0x7f0800b6;
    public static final int saddlebrown = 0x7f080096;
    /**
     * The saebg_, saechart_ and saefont_ colors fill entries 0x2a to 0x3d, between vordiplom_5 at
     * 0x29 and white at 0x3e; inside that run saebg_ comes first, then saefont_ from 0x31, then
     * saechart_ from 0x3a.
     */
    public static final int saebg_blue = 0x7f08002c;
    public static final int saebg_darkblue = 0x7f08002a;
    /**
     * saebg_darkblue_hover (0x2b) is its own entry right after saebg_darkblue (0x2a), with its own
     * ID.
     */
    public static final int saebg_darkblue_hover = 0x7f08002b;
    public static final int saebg_green = 0x7f080030;
    public static final int saebg_grey = 0x7f08002e;
    public static final int saebg_lightblue = 0x7f08002d;
    public static final int saebg_white = 0x7f08002f;
    public static final int saechart_blue = 0x7f08003d;
    public static final int saechart_green = 0x7f08003a;
    public static final int saechart_purple = 0x7f08003c;
    public static final int saechart_red = 0x7f08003b;
    public static final int saefont_black = 0x7f080037;
    public static final int saefont_blue = 0x7f080031;
    public static final int saefont_darkblue = 0x7f080032;
    public static final int saefont_darkgrey = 0x7f080034;
    public static final int saefont_green = 0x7f080035;
    public static final int saefont_grey = 0x7f080033;
    public static final int saefont_purple = 0x7f080036;
    public static final int saefont_red = 0x7f080039;
    public static final int saefont_white = 0x7f080038;
    public static final int salmon = 0x7f080062;
    public static final int sand = 0x7f080043;
    public static final int sandybrown = 0x7f080068;
    public static final int seagreen = 0x7f0800bc;
    public static final int seashell = 0x7f080047;
    public static final int sienna = 0x7f08008f;
    public static final int silver = 0x7f080082;
    public static final int skyblue = 0x7f08009b;
    public static final int slateblue = 0x7f0800ab;
    public static final int slategray = 0x7f0800a8;
    public static final int slategrey = 0x7f0800a9;
    public static final int snow = 0x7f080042;
    public static final int springgreen = 0x7f0800c3;
    public static final int steelblue = 0x7f0800b5;
    public static final int sub_title_bg = 0x7f0800d8;
    public static final int sub_title_text = 0x7f0800d9;
    public static final int tan = 0x7f08007d;
    public static final int teal = 0x7f0800c9;
    public static final int text_hint_gray = 0x7f0800d7;
    public static final int thistle = 0x7f08007a;
    public static final int title_gray = 0x7f0800d5;
    public static final int tomato = 0x7f080058;
    /**
     * transparent (0xd4) is an entry of this app, distinct from the platform's
     * android.R.color.transparent; what it shows depends on the value defined for it in the app's
     * color resources.
     */
    public static final int transparent = 0x7f0800d4;
    public static final int turquoise = 0x7f0800b7;
    public static final int violet = 0x7f08006f;
    /**
     * vordiplom_1 to vordiplom_5 (0x25 to 0x29) close the numbered sets.
     */
    public static final int vordiplom_1 = 0x7f080025;
    public static final int vordiplom_2 = 0x7f080026;
    public static final int vordiplom_3 = 0x7f080027;
    public static final int vordiplom_4 = 0x7f080028;
    public static final int vordiplom_5 = 0x7f080029;
    public static final int wheat = 0x7f080067;
    /**
     * white at 0x3e opens the run of named colors that ends with navy at 0xcf.
     */
    public static final int white = 0x7f08003e;
    public static final int whitesmoke = 0x7f080065;
    public static final int yellow = 0x7f080041;
    /**
     * yellow_gold (0xda) belongs to the closing block and is unrelated to yellow (0x41) and gold
     * (0x50).
     */
    public static final int yellow_gold = 0x7f0800da;
}
