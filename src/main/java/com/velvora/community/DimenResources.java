/*
 * Holds dimension resource IDs as int constants. Field order does not match value order, and the
 * values skip some numbers, so a field's neighbours do not tell which values are in use.
 */
package com.velvora.community;

/**尺寸资源清单*/
public final class DimenResources {
	public static final int activity_horizontal_margin = 2131165196;
	public static final int activity_vertical_margin = 2131165202;
    public static final int ad_center_alert_height = 2131165203;
    public static final int ad_center_alert_width = 2131165204;
    public static final int ad_center_close_width_48dp = 2131165205;
    public static final int ad_close_margin_5dp = 2131165206;
    public static final int ad_close_width_42dp = 2131165207;
    public static final int ad_right_side_top_185dp = 2131165208;
    public static final int else_size = 2131165209;
    /**
     * This is the lowest value in the class. The home_dailog, profile, title_height and
     * wenhao_dialog_130 to wenhao_dialog_45 entries run consecutively from it, and
     * activity_horizontal_margin follows them.
     */
    public static final int home_dailog_height_425 = 2131165184;
    public static final int home_dailog_width_300 = 2131165185;
    public static final int label_little_size = 2131165211;
    public static final int large_size = 2131165212;
    public static final int little_size = 2131165213;
    public static final int middle_size = 2131165214;
    public static final int normal_size = 2131165216;
    public static final int profile_head_circle_height = 2131165186;
    public static final int profile_head_height = 2131165187;
    public static final int profile_height = 2131165188;
    public static final int read_125dp = 2131165217;
    public static final int read_1dp = 2131165218;
    public static final int read_20dp = 2131165219;
    public static final int read_30dp = 2131165220;
    public static final int read_35dp = 2131165221;
 
    public static final int thematic_header_img_height = 2131165234;
    public static final int title_height = 2131165189;
    public static final int title_size = 2131165235;
    public static final int wenhao_dialog_130 = 2131165190;
    public static final int wenhao_dialog_17 = 2131165191;
    public static final int wenhao_dialog_20 = 2131165192;
    public static final int wenhao_dialog_25 = 2131165193;
    public static final int wenhao_dialog_35 = 2131165194;
    public static final int wenhao_dialog_45 = 2131165195;
    public static final int wenhao_dialog_80 = 2131165236;
}
