/*
 * Holds string resource IDs as static int fields of a final class. Most fields get their value in
 * their own declaration. Eight are blank finals set in the static initializer at the top of the
 * class. The two kinds behave differently for callers. Inline-initialized fields are compile-time
 * constants, so their numbers are copied into each calling class when it is compiled. The blank
 * finals are read from this class at run time, once it has been initialized. The ssdk_ fields are
 * grouped under the MobSDK marker.
 */
package com.velvora.baselib;

/**
 * String资源ID
 */
public final class StringRes {
	static {
		// Assigning these blank finals here, above their declarations, is legal because Java only
		// forbids forward references that read a field, not simple assignments to it. Each one
		// must be assigned exactly once on this path, or the class will not compile.
		confirm = 2131099801;
		load_net_data_failure = 2131099850;
		refresh_dialog_content = 2131099936;
		xlistview_footer_hint_normal = 2131100026;
		xlistview_footer_hint_ready = 2131100027;
		xlistview_header_hint_loading = 2131100028;
		xlistview_header_hint_normal = 2131100029;
		xlistview_header_hint_ready = 2131100030;
	}

	/**
	 * Fields like this one, initialized inline with a literal, are compile-time constants. Code
	 * that reads them gets the number built in, so changing a value means rebuilding every class
	 * that uses it. Such fields can also serve as switch case labels.
	 */
	public static final int action_settings = 2131099752;
	public static final int app_name = 2131099761;
	public static final int hello_world = 2131099829;
	public static final int nightmode = 2131099908;
	public static final int cancel = 2131099783;
	public static final int ok = 2131099917;
	public static final int easy = 2131099810;
	public static final int refresh_verify_code = 2131099937;
	public static final int reg_yes = 2131099952;
	public static final int reg_no = 2131099946;
    public static final int rob_success_hint = 2131099960;
    /**
     * confirm has no initializer here because its value comes from the static block. So, unlike ok
     * or cancel, it is not a compile-time constant and cannot be a switch case label.
     */
    public static final int confirm;
    public static final int know = 2131099847;
    public static final int title = 2131100004;

    /**
     * The seven fields from here through xlistview_header_hint_ready are blank finals set in the
     * static block. Adding an initializer here as well would fail to compile, since a final can be
     * assigned only once.
     */
    public static final int load_net_data_failure;
    public static final int refresh_dialog_content;
    public static final int xlistview_footer_hint_normal;
    public static final int xlistview_footer_hint_ready;
    public static final int xlistview_header_hint_loading;
    public static final int xlistview_header_hint_normal;
    public static final int xlistview_header_hint_ready;
    /**
     * Unlike its xlistview siblings above, this one is initialized inline, so it is a compile-time
     * constant.
     */
    public static final int xlistview_header_last_time = 2131100031;

	//---------------MobSDK---------------
	public static final int ssdk_alipay = 2131099648;
	/**
	 * Every ssdk_ field is initialized inline, so the static block touches none of them.
	 */
	public static final int ssdk_alipay_client_inavailable = 2131099649;
	public static final int ssdk_baidutieba = 2131099990;
	public static final int ssdk_baidutieba_client_inavailable = 2131099991;
	public static final int ssdk_bluetooth = 2131099650;
	public static final int ssdk_douban = 2131099651;
	public static final int ssdk_dropbox = 2131099652;
	public static final int ssdk_email = 2131099653;
	public static final int ssdk_evernote = 2131099654;
	public static final int ssdk_facebook = 2131099655;
	public static final int ssdk_facebookmessenger = 2131099656;
	public static final int ssdk_facebookmessenger_client_inavailable = 2131099657;
	public static final int ssdk_flickr = 2131099658;
	public static final int ssdk_foursquare = 2131099659;
	public static final int ssdk_google_plus_client_inavailable = 2131099660;
	public static final int ssdk_googleplus = 2131099661;
	public static final int ssdk_instagram = 2131099662;
	public static final int ssdk_instagram_client_inavailable = 2131099663;
	public static final int ssdk_instapager_email_or_password_incorrect = 2131099664;
	public static final int ssdk_instapager_login_html = 2131099992;
	public static final int ssdk_instapaper = 2131099665;
	public static final int ssdk_instapaper_email = 2131099666;
	public static final int ssdk_instapaper_login = 2131099667;
	public static final int ssdk_instapaper_logining = 2131099668;
	public static final int ssdk_instapaper_pwd = 2131099669;
	public static final int ssdk_kaixin = 2131099670;
	public static final int ssdk_kakaostory = 2131099671;
	public static final int ssdk_kakaostory_client_inavailable = 2131099672;
	public static final int ssdk_kakaotalk = 2131099673;
	public static final int ssdk_kakaotalk_client_inavailable = 2131099674;
	public static final int ssdk_laiwang = 2131099675;
	public static final int ssdk_laiwang_client_inavailable = 2131099676;
	public static final int ssdk_laiwangmoments = 2131099677;
	public static final int ssdk_line = 2131099678;
    public static final int ssdk_line_client_inavailable = 2131099679;
	public static final int ssdk_linkedin = 2131099680;
	public static final int ssdk_mingdao = 2131099681;
	public static final int ssdk_mingdao_share_content = 2131099682;
	public static final int ssdk_neteasemicroblog = 2131099683;
	public static final int ssdk_oks_cancel = 2131099684;
	public static final int ssdk_oks_confirm = 2131099685;
	public static final int ssdk_oks_contacts = 2131099686;
	public static final int ssdk_oks_multi_share = 2131099687;
	public static final int ssdk_oks_pull_to_refresh = 2131099688;
	public static final int ssdk_oks_refreshing = 2131099689;
	public static final int ssdk_oks_release_to_refresh = 2131099690;
	public static final int ssdk_oks_share = 2131099691;
	public static final int ssdk_oks_share_canceled = 2131099692;
	public static final int ssdk_oks_share_completed = 2131099693;
	public static final int ssdk_oks_share_failed = 2131099694;
	public static final int ssdk_oks_sharing = 2131099695;
	public static final int ssdk_pinterest = 2131099696;
	public static final int ssdk_pinterest_client_inavailable = 2131099697;
	public static final int ssdk_pocket = 2131099698;
	public static final int ssdk_qq = 2131099699;
	public static final int ssdk_qq_client_inavailable = 2131099700;
	public static final int ssdk_qzone = 2131099701;
	public static final int ssdk_renren = 2131099702;
	public static final int ssdk_share_to_baidutieba = 2131099993;
	public static final int ssdk_share_to_mingdao = 2131099703;
	public static final int ssdk_share_to_qq = 2131099704;
	public static final int ssdk_share_to_qzone = 2131099705;
	public static final int ssdk_share_to_qzone_default = 2131099706;
	public static final int ssdk_shortmessage = 2131099707;
	public static final int ssdk_sinaweibo = 2131099708;
	public static final int ssdk_sohumicroblog = 2131099709;
	public static final int ssdk_sohusuishenkan = 2131099710;
	public static final int ssdk_tencentweibo = 2131099711;
	public static final int ssdk_tumblr = 2131099712;
	public static final int ssdk_twitter = 2131099713;
	public static final int ssdk_use_login_button = 2131099714;
	public static final int ssdk_vkontakte = 2131099715;
	public static final int ssdk_website = 2131099716;
	public static final int ssdk_wechat = 2131099717;
	public static final int ssdk_wechat_client_inavailable = 2131099718;
	public static final int ssdk_wechatfavorite = 2131099719;
	public static final int ssdk_wechatmoments = 2131099720;
	public static final int ssdk_weibo_oauth_regiseter = 2131099721;
	public static final int ssdk_weibo_upload_content = 2131099722;
	public static final int ssdk_whatsapp = 2131099723;
	public static final int ssdk_whatsapp_client_inavailable = 2131099724;
	public static final int ssdk_yixin = 2131099725;
	public static final int ssdk_yixin_client_inavailable = 2131099726;
	public static final int ssdk_yixinmoments = 2131099727;
	public static final int ssdk_youdao = 2131099728;
}
