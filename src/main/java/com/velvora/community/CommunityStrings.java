/*
 * Holds this module's string resource IDs as int constants, one field per resource with the same
 * name as its R.string key. Fields are sorted by name in plain character order, so underscores
 * come before letters, as with no_network before nodata. Other code can refer to the strings
 * through this class instead of the generated R class.
 */
package com.velvora.community;

/**字符串资源清单*/
public final class CommunityStrings {
	/**
	 * Each value is read from R.string when this class initializes, so a constant always equals
	 * the generated ID it names.
	 */
	public static final int ablum_film = R.string.ablum_film;
	public static final int add_label_title = R.string.add_label_title;
	public static final int all_pictrue = R.string.all_pictrue;
	public static final int anthorize_nowechat = R.string.anthorize_nowechat;
	public static final int authorize_cancel = R.string.authorize_cancel;
	public static final int authorize_fail = R.string.authorize_fail;
	public static final int authorize_successed = R.string.authorize_successed;
	public static final int chat_is_back = R.string.chat_is_back;
	public static final int choose_ablum = R.string.choose_ablum;
	/**
	 * A removed or renamed resource makes its line here fail to compile, so this list must change
	 * along with the string resources.
	 */
	public static final int content_cannot_null = R.string.content_cannot_null;
	public static final int dialog_no = R.string.dialog_no;
	public static final int dialog_yes = R.string.dialog_yes;
	public static final int giveup_post = R.string.giveup_post;
	public static final int gre_exp_share_cancel = R.string.gre_exp_share_cancel;
	public static final int gre_exp_share_fail = R.string.gre_exp_share_fail;
	public static final int gre_exp_share_success = R.string.gre_exp_share_success;
	/**
	 * Like every entry, this is only a resource ID; the text itself is looked up from resources
	 * when used.
	 */
	public static final int html_color = R.string.html_color;
	public static final int html_color_night = R.string.html_color_night;
	public static final int label_limit_hint = R.string.label_limit_hint;
	public static final int login_nonetwork_tips = R.string.login_nonetwork_tips;
	public static final int mycommunity_title = R.string.mycommunity_title;
	public static final int nine_num_tip = R.string.nine_num_tip;
	public static final int no_camera = R.string.no_camera;
	public static final int no_network = R.string.no_network;
	public static final int nodata_respond = R.string.nodata_respond;
	public static final int post_fail = R.string.post_fail;
	public static final int post_successed = R.string.post_successed;
	public static final int postdetail_delete = R.string.postdetail_delete;
	public static final int postdetail_delete_success = R.string.postdetail_delete_success;
	public static final int postdetail_tip = R.string.postdetail_tip;
	public static final int postdetail_tip_success = R.string.postdetail_tip_success;
	public static final int posting = R.string.posting;
	public static final int share_cancel = R.string.share_cancel;
	public static final int share_fail = R.string.share_fail;
	public static final int share_success = R.string.share_success;
	public static final int ssdk_wechat_client_inavailable = R.string.ssdk_wechat_client_inavailable;
	public static final int thematic_header_post = R.string.thematic_header_post;
	public static final int thematic_header_vote = R.string.thematic_header_vote;
	public static final int title_limit_num = R.string.title_limit_num;
	public static final int user_community_banned = R.string.user_community_banned;
	/**
	 * New entries keep the same one-line form and the same name-sorted order.
	 */
	public static final int vote_tv_is_back = R.string.vote_tv_is_back;
}
