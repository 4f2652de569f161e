/*
 * Maps view names to fixed int ids, one public static final field each, sorted by name. Fields
 * with literal values are compile-time constants: the compiler copies them into reading classes,
 * so a change here reaches those classes only when they are recompiled. Such constants can also be
 * switch case labels. iv_ad_close, iv_ad_img and iv_right_side_ad are set in the static block
 * instead, so they are read from this class at run time and cannot be case labels.
 */
package com.velvora.adlib;

/**
 * Adlib内部使用的id
 */
public final class AdlibViewIds {
	/**
	 * From m_background (2131361930) through close (2131361978) the ids form one unbroken run, but
	 * their name order here differs from their value order. For example, app_name_title has the
	 * lowest app_ value and app_logo the next.
	 */
	public static final int app_logo = 2131361932;
	public static final int app_logo_province = 2131361933;
	public static final int app_name = 2131361934;
	public static final int app_name_title = 2131361931;
	public static final int app_need_size = 2131361937;
	public static final int app_progress = 2131361938;
	public static final int app_size = 2131361936;
	public static final int app_version = 2131361935;
	public static final int btn_know = 2131362011;
	public static final int btn_no = 2131362008;
	public static final int btn_refresh = 2131362436;
	public static final int btn_yes = 2131362009;
	/**
	 * Within that run, click_upload through maybe_list take 2131361939 to 2131361953 in an order
	 * unrelated to the names.
	 */
	public static final int click_down = 2131361950;
	public static final int click_down_img = 2131361951;
	public static final int click_upload = 2131361939;
	public static final int close = 2131361978;
	public static final int down_click_linearLayout = 2131361945;
	public static final int downlaod_progress_horizontal = 2131362458;
	public static final int download_app_name = 2131362456;
	public static final int download_app_version = 2131362457;
	public static final int download_layout = 2131362452;
	/**
	 * The getui_ ids span 2131361888 to 2131361923, the lowest values in this class.
	 */
	public static final int getui_big_bigtext_defaultView = 2131361923;
	public static final int getui_big_bigview_defaultView = 2131361922;
	public static final int getui_big_defaultView = 2131361914;
	public static final int getui_big_default_Content = 2131361913;
	public static final int getui_big_imageView_headsup = 2131361911;
	public static final int getui_big_imageView_headsup2 = 2131361906;
	public static final int getui_big_notification = 2131361918;
	public static final int getui_big_notification_content = 2131361921;
	public static final int getui_big_notification_date = 2131361916;
	public static final int getui_big_notification_icon = 2131361915;
	public static final int getui_big_notification_icon2 = 2131361917;
	public static final int getui_big_notification_title = 2131361919;
	public static final int getui_big_notification_title_center = 2131361920;
	public static final int getui_big_text_headsup = 2131361912;
	public static final int getui_bigview_banner = 2131361903;
	public static final int getui_bigview_expanded = 2131361902;
	public static final int getui_headsup_banner = 2131361905;
	public static final int getui_icon_headsup = 2131361907;
	public static final int getui_message_headsup = 2131361910;
	public static final int getui_notification__style2_title = 2131361896;
	public static final int getui_notification_bg = 2131361888;
	public static final int getui_notification_date = 2131361890;
	public static final int getui_notification_download_content = 2131361900;
	public static final int getui_notification_download_progressbar = 2131361901;
	public static final int getui_notification_headsup = 2131361904;
	public static final int getui_notification_icon = 2131361889;
	public static final int getui_notification_icon2 = 2131361891;
	public static final int getui_notification_style1 = 2131361892;
	public static final int getui_notification_style1_content = 2131361894;
	public static final int getui_notification_style1_title = 2131361893;
	public static final int getui_notification_style2 = 2131361895;
	public static final int getui_notification_style3 = 2131361897;
	public static final int getui_notification_style3_content = 2131361898;
	public static final int getui_notification_style4 = 2131361899;
	public static final int getui_time_headsup = 2131361909;
	public static final int getui_title_headsup = 2131361908;
	/**
	 * Blank finals assigned in the static block at the end of the class.
	 */
	public static final int iv_ad_close;
	public static final int iv_ad_img;
	public static final int iv_close = 2131362097;
	public static final int iv_enter = 2131362125;
	public static final int iv_right_side_ad;
	public static final int ll_layout1 = 2131362007;
	public static final int ll_layout2 = 2131362010;
	public static final int m_background = 2131361930;
	public static final int manage_app = 2131361947;
	public static final int maybe = 2131361952;
	public static final int maybe_list = 2131361953;
	public static final int next_time = 2131361949;
	/**
	 * The notification_, download_, status, status_img, status_txt and setup_ ids together form
	 * one unbroken run from 2131362439 to 2131362464, with value order differing from the name
	 * order used here.
	 */
	public static final int notification_background = 2131362439;
	public static final int notification_diffsize = 2131362449;
	public static final int notification_fullsize = 2131362448;
	public static final int notification_icon = 2131362441;
	public static final int notification_layout = 2131362440;
	public static final int notification_name = 2131362445;
	public static final int notification_right = 2131362442;
	public static final int notification_right_left = 2131362443;
	public static final int notification_right_top_left = 2131362444;
	public static final int notification_right_under_left = 2131362447;
	public static final int notification_update_icon = 2131362450;
	public static final int notification_update_text = 2131362451;
	public static final int notification_version = 2131362446;
	public static final int other_operation = 2131361946;
	/**
	 * Recommendation slots 1 to 4 each use six consecutive ids. Slot 1 is recommend_lin1
	 * 2131361954, recommend_logo1 955, rec_install1 956, recommend_pro1 957, status1 958 and
	 * recommend1 959, and each later slot starts six higher.
	 */
	public static final int rec_install1 = 2131361956;
	public static final int rec_install2 = 2131361962;
	public static final int rec_install3 = 2131361968;
	public static final int rec_install4 = 2131361974;
	public static final int recommend1 = 2131361959;
	public static final int recommend2 = 2131361965;
	public static final int recommend3 = 2131361971;
	public static final int recommend4 = 2131361977;
	public static final int recommend_lin1 = 2131361954;
	public static final int recommend_lin2 = 2131361960;
	public static final int recommend_lin3 = 2131361966;
	public static final int recommend_lin4 = 2131361972;
	public static final int recommend_logo1 = 2131361955;
	public static final int recommend_logo2 = 2131361961;
	public static final int recommend_logo3 = 2131361967;
	public static final int recommend_logo4 = 2131361973;
	public static final int recommend_pro1 = 2131361957;
	public static final int recommend_pro2 = 2131361963;
	public static final int recommend_pro3 = 2131361969;
	public static final int recommend_pro4 = 2131361975;
	public static final int setup_app_name = 2131362460;
	public static final int setup_app_version = 2131362461;
	public static final int setup_icon = 2131362463;
	public static final int setup_layout = 2131362459;
	public static final int setup_message = 2131362462;
	public static final int setup_text = 2131362464;
	public static final int status = 2131362453;
	public static final int status1 = 2131361958;
	public static final int status2 = 2131361964;
	public static final int status3 = 2131361970;
	public static final int status4 = 2131361976;
	public static final int status_img = 2131362454;
	public static final int status_txt = 2131362455;
	public static final int tv_content = 2131362006;
	public static final int tv_followNum = 2131362126;
	public static final int update = 2131361941;
	public static final int update_msg = 2131361942;
	public static final int update_msg1 = 2131361943;
	public static final int update_msg2 = 2131361944;
	public static final int upload_status = 2131361940;
	public static final int wifi_download = 2131361948;
	/**
	 * Footer ids run from 2131362513 to 2131362515 and header ids from 2131362516 to 2131362521,
	 * the highest values in this class.
	 */
	public static final int xlistview_footer_content = 2131362513;
	public static final int xlistview_footer_hint_textview = 2131362515;
	public static final int xlistview_footer_progressbar = 2131362514;
	public static final int xlistview_header_arrow = 2131362520;
	public static final int xlistview_header_content = 2131362516;
	public static final int xlistview_header_hint_textview = 2131362518;
	public static final int xlistview_header_progressbar = 2131362521;
	public static final int xlistview_header_text = 2131362517;
	public static final int xlistview_header_time = 2131362519;

	static {
		// Assigned once during class initialization. The three ad view ids are consecutive, with
		// iv_ad_img lowest at 2131362003, then iv_ad_close and iv_right_side_ad.
		iv_ad_close = 2131362004;
		iv_ad_img = 2131362003;
		iv_right_side_ad = 2131362005;
	}
}
