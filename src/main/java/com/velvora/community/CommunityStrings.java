package com.velvora.community;

/**字符串资源清单*/
public final class CommunityStrings {
	public static final int chat_is_back = R.string.chat_is_back;
	public static final int gre_exp_share_cancel = R.string.gre_exp_share_cancel;
	public static final int gre_exp_share_fail = R.string.gre_exp_share_fail;
	public static final int gre_exp_share_success = R.string.gre_exp_share_success;
	public static final int html_color = R.string.html_color;
	public static final int html_color_night = R.string.html_color_night;
	public static final int login_nonetwork_tips = R.string.login_nonetwork_tips;
	public static final int mycommunity_title = R.string.mycommunity_title;
	public static final int no_network = R.string.no_network;
	public static final int nodata_respond = R.string.nodata_respond;
	public static final int postdetail_delete = R.string.postdetail_delete;
	public static final int postdetail_delete_success = R.string.postdetail_delete_success;
	public static final int postdetail_tip = R.string.postdetail_tip;
	public static final int postdetail_tip_success = R.string.postdetail_tip_success;
	public static final int ssdk_wechat_client_inavailable = R.string.ssdk_wechat_client_inavailable;
	public static final int thematic_header_post = R.string.thematic_header_post;
	public static final int thematic_header_vote = R.string.thematic_header_vote;
	public static final int user_community_banned = R.string.user_community_banned;
	public static final int vote_tv_is_back = R.string.vote_tv_is_back;
}
