/*
 * Maps layout names to int ids as compile-time constants inlined into readers, with values rising
 * in the alphabetical order of the names. no_network_layout and no_network_layout_center are
 * separate ids, so each caller chooses one.
 */
package com.velvora.baselib;

public final class LayoutResourceIds {

    public static final int getui_notification = 2130968593;
    public static final int increment_popup_dialog = 2130968596;
    public static final int layout_app_dialog = 2130968603;
    public static final int layout_home_course_dialog = 2130968628;
    public static final int layout_rob_warn_dialog = 2130968657;
    public static final int loading_layout = 2130968682;
    public static final int no_network_layout = 2130968689;
    public static final int no_network_layout_center = 2130968690;
    public static final int notification_inc = 2130968692;
    public static final int xlistview_footer = 2130968708;
    public static final int xlistview_header = 2130968709;

}
