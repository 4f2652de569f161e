/*
 * Maps drawable names to int resource ids as public static final constants. Java inlines these
 * into each reading class, so a changed value reaches callers only once they are recompiled. The
 * class holds no state or methods, and nothing here checks that an id resolves to a real drawable.
 * All values are distinct, which code using them as switch labels needs. Names are listed
 * alphabetically, not by value.
 */
package com.velvora.baselib;

public final class DrawableResourceIds {

    public static final int ad_default = 2130837506;

    public static final int bg_read_btn = 2130837515;
    public static final int bg_single_dialog = 2130837516;
    /**
     * Names sort as strings, so head_10 to head_16 sit between head_1 and head_2, and the values
     * rise in that same order. Adding 1 to head_1 gives head_10 (2130837582), not head_2. head_2
     * is 2130837589, one past head_16. Look these up by name rather than by adding an offset to
     * head_1.
     */
    public static final int head_1 = 2130837581;
    public static final int head_10 = 2130837582;
    public static final int head_11 = 2130837583;
    public static final int head_12 = 2130837584;
    public static final int head_13 = 2130837585;
    public static final int head_14 = 2130837586;
    public static final int head_15 = 2130837587;
    public static final int head_16 = 2130837588;
    public static final int head_2 = 2130837589;
    public static final int head_3 = 2130837590;
    public static final int head_4 = 2130837591;
    public static final int head_5 = 2130837592;
    public static final int head_6 = 2130837593;
    public static final int head_7 = 2130837594;
    public static final int head_8 = 2130837595;
    public static final int head_9 = 2130837596;
    public static final int home_course_dialog_close = 2130837597;
    public static final int load_normal = 2130837605;
    public static final int no_network = 2130837629;
    public static final int no_network_night = 2130837630;
    public static final int no_network_refresh = 2130837631;
    public static final int progress_small = 2130837672;

    /**
     * The ssdk_ ids run without gaps from 2130837714 here to 2130837761 at ssdk_title_div,
     * skipping only the _nor and _sel cell back entries below.
     */
    public static final int ssdk_auth_title_back = 2130837714;
    public static final int ssdk_back_arr = 2130837715;
    public static final int ssdk_logo = 2130837716;
    public static final int ssdk_oks_classic_alipay = 2130837717;
    public static final int ssdk_oks_classic_bluetooth = 2130837718;
    public static final int ssdk_oks_classic_check_checked = 2130837719;
    public static final int ssdk_oks_classic_check_default = 2130837720;
    public static final int ssdk_oks_classic_douban = 2130837721;
    public static final int ssdk_oks_classic_dropbox = 2130837722;
    public static final int ssdk_oks_classic_email = 2130837723;
    public static final int ssdk_oks_classic_evernote = 2130837724;
    public static final int ssdk_oks_classic_facebook = 2130837725;
    public static final int ssdk_oks_classic_facebookmessenger = 2130837726;
    public static final int ssdk_oks_classic_flickr = 2130837727;
    public static final int ssdk_oks_classic_foursquare = 2130837728;
    public static final int ssdk_oks_classic_googleplus = 2130837729;
    public static final int ssdk_oks_classic_instagram = 2130837730;
    public static final int ssdk_oks_classic_instapaper = 2130837731;
    public static final int ssdk_oks_classic_kaixin = 2130837732;
    public static final int ssdk_oks_classic_kakaostory = 2130837733;
    public static final int ssdk_oks_classic_kakaotalk = 2130837734;
    public static final int ssdk_oks_classic_laiwang = 2130837735;
    public static final int ssdk_oks_classic_laiwangmoments = 2130837736;
    public static final int ssdk_oks_classic_line = 2130837737;
    public static final int ssdk_oks_classic_linkedin = 2130837738;
    public static final int ssdk_oks_classic_mingdao = 2130837739;
    public static final int ssdk_oks_classic_pinterest = 2130837740;
    public static final int ssdk_oks_classic_platform_cell_back = 2130837741;
    /**
     * These two, 2130837798 and 2130837799, are the highest values in the class and break the
     * rising run of their neighbours. As a result, pocket at 2130837742 follows platform_cell_back
     * at 2130837741.
     */
    public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2130837798;
    public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2130837799;
    public static final int ssdk_oks_classic_pocket = 2130837742;
    public static final int ssdk_oks_classic_progressbar = 2130837743;
    public static final int ssdk_oks_classic_qq = 2130837744;
    public static final int ssdk_oks_classic_qzone = 2130837745;
    public static final int ssdk_oks_classic_renren = 2130837746;
    public static final int ssdk_oks_classic_shortmessage = 2130837747;
    public static final int ssdk_oks_classic_sinaweibo = 2130837748;
    public static final int ssdk_oks_classic_tencentweibo = 2130837749;
    public static final int ssdk_oks_classic_tumblr = 2130837750;
    public static final int ssdk_oks_classic_twitter = 2130837751;
    public static final int ssdk_oks_classic_vkontakte = 2130837752;
    public static final int ssdk_oks_classic_wechat = 2130837753;
    public static final int ssdk_oks_classic_wechatfavorite = 2130837754;
    public static final int ssdk_oks_classic_wechatmoments = 2130837755;
    public static final int ssdk_oks_classic_whatsapp = 2130837756;
    public static final int ssdk_oks_classic_yixin = 2130837757;
    public static final int ssdk_oks_classic_yixinmoments = 2130837758;
    public static final int ssdk_oks_classic_youdao = 2130837759;
    public static final int ssdk_oks_ptr_ptr = 2130837760;
    public static final int ssdk_title_div = 2130837761;

    /**
     * The warn_dialog ids skip 2130837790 between the left and right selectors; no constant in
     * this class holds that value.
     */
    public static final int warn_dialog_bg = 2130837787;
    public static final int warn_dialog_fill_btn_selector = 2130837788;
    public static final int warn_dialog_left_btn_selector = 2130837789;
    public static final int warn_dialog_right_btn_selector = 2130837791;

    /**
     * Like no_network and no_network_night, the arrow has a separate _night id, so callers choose
     * between the pair.
     */
    public static final int xlistview_arrow = 2130837794;
    public static final int xlistview_arrow_night = 2130837795;

}
