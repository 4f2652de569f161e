/*
 * Keeps named int values as public static final fields, with no methods. Most are set in place and
 * are compile-time constants copied into calling classes. Six fields (paw_show, paw_hidder,
 * register_check, register_uncheck and the two bundle_phone_input backgrounds) are blank finals
 * filled in the static block at the end, so they are read from this class at run time.
 * RegisterActivity and ResetPassActivity pass some of these values to ImageView.setImageResource.
 */
package com.velvora.login;

public final class DrawableRes {

	/**
	 * Fields with initialisers are inlined where used, so a changed value reaches another class
	 * only after that class is recompiled.
	 */
	public static final int password_logo = 2130837639;

	public static final int login_bg = 2130837607;

	public static final int login_logo2 = 2130837612;

	public static final int login_back_icon = 2130837606;
	/**
	 * login_btn_bg, login_btn_bg2 and login_btn_un_bg are separate values; nothing here chooses
	 * between them.
	 */
	public static final int login_btn_bg = 2130837608;
	public static final int login_btn_un_bg = 2130837610;

	public static final int username = 2130837778;
	public static final int login_btn_bg2 = 2130837609;
	public static final int phone = 2130837644;
	public static final int yanzhengma = 2130837796;
	public static final int forget_password_btn_bg = 2130837578;
	public static final int forget_password_btn__un_bg = 2130837577;
	public static final int forget_paw_bg = 2130837579;
	/**
	 * ResetPassActivity shows this icon on a tap that masks the password again, which is when its
	 * passwordVisible flag goes back to true.
	 */
	public static final int paw_show;
	/**
	 * ResetPassActivity shows this on the tap that sets passwordVisible to false and switches the
	 * field to visible-password input; the first tap does this, because the flag starts true.
	 */
	public static final int paw_hidder;
	/**
	 * 授权选中icon
	 */
	public static final int register_check;
	/**
	 * 授权未选中icon
	 */
	public static final int register_uncheck;
	/**
	 * 小加载背景
	 */
	public static final int progress_small = 2130837672;

	public static final int animation_bundle_ok = 2130837507;

	public static final int aboutus_bg = 2130837504;

	public static final int ad_default = 2130837506;

	public static final int home_course_dialog_close = 2130837597;
	public static final int no_network = 2130837629;

	public static final int no_network_night = 2130837630;

	public static final int no_network_refresh = 2130837631;

	public static final int bundle_phone_close = 2130837545;

	public static final int bundle_phone = 2130837544;

	public static final int bundle_code = 2130837527;
	/**
	 * The sixteen bundle_ok fields are numbered by name, but their values don't follow that order:
	 * bundle_ok2 is 2130837536 while bundle_ok10 is 2130837530. A sequence must therefore be built
	 * from the names, not by stepping through values.
	 */
	public static final int bundle_ok0 = 2130837528;
	public static final int bundle_ok1 = 2130837529;
	public static final int bundle_ok2 = 2130837536;
	public static final int bundle_ok3 = 2130837537;
	public static final int bundle_ok4 = 2130837538;
	public static final int bundle_ok5 = 2130837539;
	public static final int bundle_ok6 = 2130837540;
	public static final int bundle_ok7 = 2130837541;
	public static final int bundle_ok8 = 2130837542;
	public static final int bundle_ok9 = 2130837543;
	public static final int bundle_ok10 = 2130837530;
	public static final int bundle_ok11 = 2130837531;
	public static final int bundle_ok12 = 2130837532;
	public static final int bundle_ok13 = 2130837533;
	public static final int bundle_ok14 = 2130837534;
	public static final int bundle_ok15 = 2130837535;
	
	/**
	 * Blank final, like bundle_phone_input_error_bg below; both get their value in the static
	 * block, unlike the code and confirm backgrounds next to them.
	 */
	public static final int bundle_phone_input_bg;
	public static final int bundle_phone_input_error_bg;
	public static final int bundle_phone_code_bg = 2130837546;
	public static final int bundle_phone_confirm_bg = 2130837547;
	
	public static final int xlistview_arrow = 2130837794;
	public static final int xlistview_arrow_night = 2130837795;
	public static final int bg_single_dialog = 2130837516;
	public static final int bg_read_btn=2130837515;
	public static final int warn_dialog_bg=2130837787;
	public static final int warn_dialog_left_btn_selector=2130837789;
	public static final int warn_dialog_right_btn_selector=2130837791;
	public static final int warn_dialog_fill_btn_selector=2130837788;
	public static final int xieyi_dialog_bg = 2130837793;


	public static final int ssdk_auth_title_back=2130837714;
	public static final int ssdk_back_arr=2130837715;
	public static final int ssdk_logo=2130837716;
	public static final int ssdk_oks_classic_alipay=2130837717;
	public static final int ssdk_oks_classic_bluetooth=2130837718;
	public static final int ssdk_oks_classic_check_checked=2130837719;
	public static final int ssdk_oks_classic_check_default=2130837720;
	public static final int ssdk_oks_classic_douban=2130837721;
	public static final int ssdk_oks_classic_dropbox=2130837722;
	public static final int ssdk_oks_classic_email=2130837723;
	public static final int ssdk_oks_classic_evernote=2130837724;
	public static final int ssdk_oks_classic_facebook=2130837725;
	public static final int ssdk_oks_classic_facebookmessenger=2130837726;
	public static final int ssdk_oks_classic_flickr=2130837727;
	public static final int ssdk_oks_classic_foursquare=2130837728;
	public static final int ssdk_oks_classic_googleplus=2130837729;
	public static final int ssdk_oks_classic_instagram=2130837730;
	public static final int ssdk_oks_classic_instapaper=2130837731;
	public static final int ssdk_oks_classic_kaixin=2130837732;
	public static final int ssdk_oks_classic_kakaostory=2130837733;
	public static final int ssdk_oks_classic_kakaotalk=2130837734;
	public static final int ssdk_oks_classic_laiwang=2130837735;
	public static final int ssdk_oks_classic_laiwangmoments=2130837736;
	public static final int ssdk_oks_classic_line=2130837737;
	public static final int ssdk_oks_classic_linkedin =2130837738;
	public static final int ssdk_oks_classic_mingdao =2130837739;
	public static final int ssdk_oks_classic_pinterest =2130837740;
	public static final int ssdk_oks_classic_platform_cell_back =2130837741;
	/**
	 * These two fields are spelled platfrom, unlike ssdk_oks_classic_platform_cell_back above, and
	 * references to them must use that spelling.
	 */
	public static final int ssdk_oks_classic_platfrom_cell_back_nor =2130837798;
	public static final int ssdk_oks_classic_platfrom_cell_back_sel =2130837799;
	public static final int ssdk_oks_classic_pocket =2130837742;
	public static final int ssdk_oks_classic_progressbar=2130837743;
	public static final int ssdk_oks_classic_qq=2130837744;
	public static final int ssdk_oks_classic_qzone=2130837745;
	public static final int ssdk_oks_classic_renren =2130837746;
	public static final int ssdk_oks_classic_shortmessage =2130837747;
	public static final int ssdk_oks_classic_sinaweibo=2130837748;
	public static final int ssdk_oks_classic_tencentweibo=2130837749;
	public static final int ssdk_oks_classic_tumblr =2130837750;
	public static final int ssdk_oks_classic_twitter =2130837751;
	public static final int ssdk_oks_classic_vkontakte =2130837752;
	public static final int ssdk_oks_classic_wechat=2130837753;
	public static final int ssdk_oks_classic_wechatfavorite =2130837754;
	public static final int ssdk_oks_classic_wechatmoments =2130837755;
	public static final int ssdk_oks_classic_whatsapp=2130837756;
	public static final int ssdk_oks_classic_yixin=2130837757;
	public static final int ssdk_oks_classic_yixinmoments=2130837758;
	public static final int ssdk_oks_classic_youdao =2130837759;
	public static final int ssdk_oks_ptr_ptr =2130837760;
    public static final int ssdk_title_div=2130837761;
	/**
	 * As with bundle_ok, the head_ values are not ordered by suffix: head_1 is 2130837581, head_10
	 * is 2130837582 and head_2 is 2130837589.
	 */
	public static final int head_1 = 2130837581;
	public static final int head_2 = 2130837589;
	public static final int head_3 = 2130837590;
	public static final int head_4 = 2130837591;
	public static final int head_5 = 2130837592;
	public static final int head_6 = 2130837593;
	public static final int head_7 = 2130837594;
	public static final int head_8 = 2130837595;
	public static final int head_9 = 2130837596;
	public static final int head_10 = 2130837582;
	public static final int head_11 = 2130837583;
	public static final int head_12 = 2130837584;
	public static final int head_13 = 2130837585;
	public static final int head_14 = 2130837586;
	public static final int head_15 = 2130837587;
	public static final int head_16 = 2130837588;
	public static final int load_normal = 2130837605;

	static {
		// Each blank final declared above is assigned once here during class initialisation;
		// leaving one out, or assigning one twice, stops the class from compiling. The
		// register_check and register_uncheck icons used by RegisterActivity and the paw icons
		// used by ResetPassActivity come from these run-time values.
		bundle_phone_input_bg = 2130837548;
		bundle_phone_input_error_bg = 2130837549;
		paw_hidder = 2130837640;
		paw_show = 2130837641;
		register_check = 2130837679;
		register_uncheck = 2130837680;
	}
}
