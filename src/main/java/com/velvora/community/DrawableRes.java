package com.velvora.community;

/**图片资源清单*/
public final class DrawableRes {
	public static final int ad_default = R.drawable.ad_default;
	public static final int approve_ezj = R.drawable.approve_ezj;
	public static final int approve_teacher = R.drawable.approve_teacher;
	public static final int btn_gallery_add_selector = R.drawable.btn_gallery_add_selector;
	public static final int btn_gallery_add_selector_night = R.drawable.btn_gallery_add_selector_night;
	public static final int btn_grid_choose_normal = R.drawable.btn_grid_choose_normal;
	public static final int btn_grid_choose_press = R.drawable.btn_grid_choose_press;
	public static final int community_ad_nomal = R.drawable.community_ad_nomal;
	public static final int course_list_small_default = R.drawable.course_list_small_default;
	public static final int dialog_post_bg = R.drawable.dialog_post_bg;
	public static final int dialog_post_bg_night = R.drawable.dialog_post_bg_night;
	public static final int dra_check_question_selector = R.drawable.dra_check_question_selector;
	public static final int huamian_item_bg = R.drawable.huamian_item_bg;
	public static final int label_gray_bg = R.drawable.label_gray_bg;
	public static final int label_yellow_bg = R.drawable.label_yellow_bg;
	public static final int logo_post_unzan = R.drawable.logo_post_unzan;
	public static final int logo_post_zan = R.drawable.logo_post_zan;
	public static final int page_indicator_focused = R.drawable.page_indicator_focused;
	public static final int page_indicator_unfocused = R.drawable.page_indicator_unfocused;
	public static final int page_point = R.drawable.page_point;
	public static final int page_point_now = R.drawable.page_point_now;
	public static final int ph_head_icon = R.drawable.ph_head_icon;
	public static final int post_label_icon = R.drawable.post_label_icon;
	public static final int postdetail_collect = R.drawable.postdetail_collect;
	public static final int postdetail_collected = R.drawable.postdetail_collected;
	public static final int postdetail_unzan = R.drawable.postdetail_unzan;
	public static final int postdetail_zaned = R.drawable.postdetail_zaned;
	public static final int take_pictrue = R.drawable.take_pictrue;
	public static final int zan_default = R.drawable.zan_default;
}
