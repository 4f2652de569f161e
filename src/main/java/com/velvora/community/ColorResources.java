/*
 * Holds color resource IDs as int constants that callers pass to Resources.getColor. Field order
 * does not follow value order, so a neighbour's value says nothing about a new entry's value.
 */
package com.velvora.community;

/**颜色资源清单*/
public final class ColorResources {

    public static final int white = 2131296415;

    public static final int black = 2131296263;

    public static final int blue = 2131296265;

    public static final int yellow = 2131296418;

    public static final int red = 2131296384;

    public static final int green = 2131296367;

    public static final int bg_color = 2131296262;

    public static final int color_eeeeee = 2131296340;

    public static final int color_d0d0d0 = 2131296333;

    public static final int reply_send_text_color_selector = 2131296423;

    public static final int color_ffffff = 2131296352;

    public static final int color_333333 = 2131296282;

    public static final int color_474a54 = 2131296287;

    public static final int color_f7f8fa = 2131296348;

    public static final int color_dadada = 2131296334;

    public static final int color_969696 = 2131296305;

    public static final int color_dfdcd7 = 2131296335;

    public static final int color_666666 = 2131296293;

    public static final int color_c3c3c3 = 2131296331;

    public static final int color_bfbfbf = 2131296330;

    public static final int color_a3a3a3 = 2131296326;

    public static final int color_e8e8e8 = 2131296337;

    public static final int color_ebebeb = 2131296338;

    public static final int color_aaaaaa = 2131296328;

    public static final int color_ededed = 2131296339;

    public static final int color_cccccc = 2131296332;

    public static final int color_f5f5f5 = 2131296347;

    public static final int color_f8f8f8 = 2131296349;

    public static final int color_9a9daa5 = 2131296310;

    public static final int color_31343D = 2131296281;

    public static final int color_30323a = 2131296280;

    public static final int color_2E2C39 = 2131296279;

    public static final int color_292c37 = 2131296278;

    public static final int color_f2f5f5f5 = 2131296343;

    public static final int color_f2ffffff = 2131296344;

    public static final int color_606060 = 2131296291;

    public static final int color_373a44 = 2131296283;

    public static final int color_f2292c37 = 2131296341;

    public static final int color_7F666666 = 2131296297;

    public static final int color_929299 = 2131296302;

    public static final int color_8e8e96 = 2131296301;

    public static final int transparent = 2131296411;

    public static final int color_7F9a9daa = 2131296298;

    public static final int color_ffe199 = 2131296350;

    public static final int color_a8a9ae = 2131296327;

    public static final int color_9a9daa = 2131296309;

    /**
     * Unchecked tag text color in both listeners when night_style is true.
     */
    public static final int color_6c6e76 = 2131296294;

    public static final int color_7FFFFFFF = 2131296299;

    public static final int color_f45825 = 2131296345;

    public static final int color_f4f4f4 = 2131296346;

    public static final int has_seat_button_color = 2131296368;

    public static final int color_7E7E88 = 2131296296;

    /**
     * Unchecked tag text color in both listeners when night_style is false or unset.
     */
    public static final int color_888888 = 2131296300;

    public static final int color_html = 2131296353;

    public static final int color_D4B049 = 2131296316;

    public static final int color_757780 = 2131296295;

    public static final int color_f2f2f2 = 2131296342;

    public static final int no_strengthen_color = 2131296377;

    public static final int read_gray_899D9D9D = 2131296383;

    public static final int color_my_community_item = 2131296355;

    public static final int color_949494 = 2131296304;

    public static final int color_html_night = 2131296354;

    public static final int color_bbbbbb = 2131296329;

    public static final int white_80 = 2131296417;

    public static final int white_50 = 2131296416;

    public static final int have_strengthen_color = 2131296369;

    public static final int reg_text_color_selector = 2131296422;

    public static final int item_color = 2131296370;

    public static final int color_444856 = 2131296286;

    public static final int btn_normal_text_color = 2131296267;

    public static final int color_dfdfdf = 2131296336;

    public static final int pink = 2131296378;

    public static final int divider_color = 2131296362;

    public static final int dack_gray = 2131296357;

    /**
     * Checked tag text color in both listeners.
     */
    public static final int main_theme_color = 2131296372;

    public static final int chat_time_display = 2131296272;

    public static final int deep_blue = 2131296358;

    public static final int chat_name_i = 2131296270;

    public static final int chat_view_bg = 2131296273;

    public static final int text_gray = 2131296403;

    public static final int summary_divider_color = 2131296401;

    public static final int post_share_checked_color = 2131296382;

    public static final int webview_bg_day_color = 2131296413;

    public static final int six_dgreen = 2131296393;

    public static final int seat_summary_top_bg_color = 2131296390;

    public static final int seat_is_not_full_color = 2131296389;

    public static final int six_yellow = 2131296399;

    public static final int six_purple = 2131296397;

    public static final int chat_select_self = 2131296271;

    public static final int webview_bg_night_color = 2131296414;

    public static final int six_red = 2131296398;

    public static final int dialog_bg = 2131296360;

    public static final int six_line = 2131296396;

    public static final int text_black = 2131296402;

    public static final int view_pager_bg = 2131296412;

    public static final int listen_download_head_color_sel_night = 2131296421;

    public static final int six_blue = 2131296392;

    public static final int night = 2131296375;

    public static final int listen_download_head_color_sel = 2131296420;

    public static final int six_lgreen = 2131296395;

    public static final int text_school_badge = 2131296404;

    public static final int night_bg_color = 2131296376;

    public static final int easycolor = 2131296363;

    public static final int blood_oxygen_bg_color = 2131296264;

    public static final int six_item = 2131296394;

    public static final int default_color = 2131296359;

    public static final int gray = 2131296366;

    public static final int main_theme_7Fcolor = 2131296371;
}
