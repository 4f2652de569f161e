/*
 * Holds int constants, one per layout name, for code that looks these layouts up by id. Eleven are
 * set inline; two are assigned in the static block, so they are not compile-time constants and
 * callers read them from this class at run time instead of copying the value in.
 */
package com.velvora.adlib;

/**
 * Define usage id of Layout.
 * Ids is defined by aapt tool.
 */
public final class LayoutIds {
    public static final int getui_notification = 2130968593;
    public static final int increment_popup_dialog = 2130968596;
    public static final int layout_ad_center_dialog;
    public static final int layout_ad_right_side;
    public static final int layout_app_dialog = 2130968603;
    public static final int layout_home_course_dialog = 2130968628;
    public static final int layout_rob_warn_dialog = 2130968657;
    public static final int loading_layout = 2130968682;
    public static final int no_network_layout = 2130968689;
    public static final int no_network_layout_center = 2130968690;
    public static final int notification_inc = 2130968692;
    public static final int xlistview_footer = 2130968708;
    public static final int xlistview_header = 2130968709;

    static {
        layout_ad_center_dialog = 2130968601;
        layout_ad_right_side = 2130968602;
    }
}
