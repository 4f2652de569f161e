/*
 * Holds one public static final int per drawable name, so other code can refer to each drawable by
 * a named constant instead of a bare number. The 146 values run upward by exactly one per
 * declaration, from 2130903040 for back to 2130903185 for zqone, and the names appear in ascending
 * character order. Each initializer is a constant expression, so Java copies these values into any
 * class that reads them at compile time; a changed value only reaches classes that are recompiled.
 */
package com.velvora.abroad;

public final class DrawableIds {
    /**
     * back opens the run, and every other constant here equals 2130903040 plus its zero-based
     * position in the file, so school_badge at position 80 is 2130903120 and zqone at position 145
     * is 2130903185.
     */
    public static final int back = 2130903040;

    public static final int back_right = 2130903041;

    public static final int ben = 2130903042;

    public static final int bo = 2130903043;

    public static final int but_bg_yes = 2130903044;

    public static final int but_bg_yes1 = 2130903045;

    public static final int buttom = 2130903046;

    public static final int cal = 2130903047;

    public static final int california = 2130903048;

    public static final int card_bg = 2130903049;

    public static final int close_proskill = 2130903050;

    public static final int defaule_yin = 2130903051;

    public static final int default_banner = 2130903052;

    public static final int delete = 2130903053;

    public static final int drop_down = 2130903054;

    public static final int duke = 2130903055;

    public static final int ear = 2130903056;

    public static final int eye = 2130903057;

    public static final int favour = 2130903058;

    public static final int first_page = 2130903059;

    public static final int fradebts = 2130903060;

    public static final int go = 2130903061;

    public static final int goal = 2130903062;

    public static final int handback = 2130903063;

    public static final int home = 2130903064;

    public static final int home_ed = 2130903065;

    public static final int ic_launcher = 2130903066;

    /**
     * ic_page_indicator and ic_page_indicator_focused are neighbours, 2130903067 and 2130903068,
     * so the focused value is the plain value plus one as the file stands.
     */
    public static final int ic_page_indicator = 2130903067;

    public static final int ic_page_indicator_focused = 2130903068;

    public static final int idea = 2130903069;

    public static final int ilinoi = 2130903070;

    public static final int inquiry_top_arrow = 2130903071;

    public static final int item_coverage = 2130903072;

    public static final int left_sanjiao = 2130903073;

    public static final int lock = 2130903074;

    public static final int login_bg = 2130903075;

    public static final int main_logo = 2130903076;

    /**
     * major_mark_off sorts before major_mark_on, so off is 2130903077 and on is 2130903078.
     */
    public static final int major_mark_off = 2130903077;

    public static final int major_mark_on = 2130903078;

    public static final int match = 2130903079;

    public static final int match_close = 2130903080;

    public static final int me = 2130903081;

    public static final int me_ask = 2130903082;

    public static final int me_ed = 2130903083;

    public static final int more_finally = 2130903084;

    public static final int mydata = 2130903085;

    public static final int myheart = 2130903086;

    public static final int mytool = 2130903087;

    public static final int niche = 2130903088;

    public static final int notwork_null = 2130903089;

    public static final int open_proskill = 2130903090;

    public static final int pic_uindao_button = 2130903091;

    public static final int pic_yindao_know = 2130903092;

    public static final int pic_yindao_wenhao = 2130903093;

    public static final int pic_yindao_xin = 2130903094;

    public static final int point_blue = 2130903095;

    public static final int point_red = 2130903096;

    public static final int proskill_null = 2130903097;

    public static final int purple_share = 2130903098;

    public static final int push_back = 2130903099;

    public static final int qq = 2130903100;

    public static final int question_mark = 2130903101;

    public static final int rank = 2130903102;

    public static final int ranking = 2130903103;

    /**
     * ranking_0 to ranking_9 are consecutive, so ranking_0 + n gives ranking_n for n from 0 to 9;
     * for example 2130903104 + 7 = 2130903111, which is ranking_7.
     */
    public static final int ranking_0 = 2130903104;

    public static final int ranking_1 = 2130903105;

    public static final int ranking_2 = 2130903106;

    public static final int ranking_3 = 2130903107;

    public static final int ranking_4 = 2130903108;

    public static final int ranking_5 = 2130903109;

    public static final int ranking_6 = 2130903110;

    public static final int ranking_7 = 2130903111;

    public static final int ranking_8 = 2130903112;

    public static final int ranking_9 = 2130903113;

    /**
     * ranking_back1 to ranking_back5 directly follow ranking_9, so ranking_back1 + (n - 1) gives
     * ranking_backn; for example n = 3 gives 2130903116. Adding 10 to ranking_0 therefore lands on
     * ranking_back1, not on an out-of-range value.
     */
    public static final int ranking_back1 = 2130903114;

    public static final int ranking_back2 = 2130903115;

    public static final int ranking_back3 = 2130903116;

    public static final int ranking_back4 = 2130903117;

    public static final int ranking_back5 = 2130903118;

    public static final int ranking_default = 2130903119;

    public static final int school_badge = 2130903120;

    public static final int school_badge_bg = 2130903121;

    public static final int school_check_but = 2130903122;

    public static final int school_checked_but = 2130903123;

    public static final int school_find = 2130903124;

    public static final int school_info_check = 2130903125;

    public static final int school_info_checked = 2130903126;

    public static final int school_info_choose = 2130903127;

    public static final int search_null = 2130903128;

    /**
     * The shoufa_logo_ run (2130903129 to 2130903139) and the soufa_logo_ run (2130903141 to
     * 2130903149) are separate groups, with shuo between them because it sorts after shoufa and
     * before soufa.
     */
    public static final int shoufa_logo_baidu = 2130903129;

    public static final int shoufa_logo_huawei = 2130903130;

    public static final int shoufa_logo_meizu = 2130903131;

    public static final int shoufa_logo_ppzhushou = 2130903132;

    public static final int shoufa_logo_ppzhushou1 = 2130903133;

    public static final int shoufa_logo_sougou = 2130903134;

    public static final int shoufa_logo_sougou1 = 2130903135;

    public static final int shoufa_logo_xiaomi = 2130903136;

    public static final int shoufa_logo_yingyongbao = 2130903137;

    public static final int shoufa_logo_yingyongbao1 = 2130903138;

    public static final int shoufa_logo_yyb = 2130903139;

    public static final int shuo = 2130903140;

    public static final int soufa_logo_360 = 2130903141;

    public static final int soufa_logo_3601 = 2130903142;

    public static final int soufa_logo_baidu = 2130903143;

    public static final int soufa_logo_baidu1 = 2130903144;

    public static final int soufa_logo_huawei = 2130903145;

    public static final int soufa_logo_huawei1 = 2130903146;

    public static final int soufa_logo_leshangdian = 2130903147;

    public static final int soufa_logo_leshangdian1 = 2130903148;

    public static final int soufa_logo_xiaomi1 = 2130903149;

    public static final int stand = 2130903150;

    /**
     * start_2017 comes before start_and because digits sort before letters, giving it the lower
     * value 2130903151.
     */
    public static final int start_2017 = 2130903151;

    public static final int start_and = 2130903152;

    public static final int start_fantastic = 2130903153;

    public static final int start_school = 2130903154;

    public static final int start_star = 2130903155;

    public static final int start_where = 2130903156;

    public static final int stimulate = 2130903157;

    public static final int subject_coverage = 2130903158;

    public static final int subject_share = 2130903159;

    public static final int talk = 2130903160;

    public static final int talk_ed = 2130903161;

    /**
     * talk, talk_ed, talk_ed_point, talk_null and talk_point take five consecutive values,
     * 2130903160 to 2130903164, in that character order.
     */
    public static final int talk_ed_point = 2130903162;

    public static final int talk_null = 2130903163;

    public static final int talk_point = 2130903164;

    public static final int target = 2130903165;

    public static final int text_bottom_myinfo = 2130903166;

    public static final int text_top_myinfo = 2130903167;

    public static final int timetool = 2130903168;

    public static final int tishi = 2130903169;

    public static final int tishismall = 2130903170;

    public static final int top = 2130903171;

    public static final int userbg = 2130903172;

    public static final int userhader = 2130903173;

    public static final int vertical_line = 2130903174;

    public static final int weixin = 2130903175;

    public static final int welcome_ditu2 = 2130903176;

    public static final int welcome_fight = 2130903177;

    public static final int welcome_logo = 2130903178;

    public static final int welcome_version = 2130903179;

    public static final int weobo = 2130903180;

    public static final int wish_null = 2130903181;

    public static final int yin_left = 2130903182;

    public static final int yin_right = 2130903183;

    public static final int zi_back = 2130903184;

    /**
     * zqone closes the run at 2130903185, and no constant here uses 2130903186.
     */
    public static final int zqone = 2130903185;
}
