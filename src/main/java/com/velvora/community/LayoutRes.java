package com.velvora.community;

/**布局资源清单*/
public final class LayoutRes {
	public static final int community_choose_share = R.layout.community_choose_share;
	public static final int dialog_post_view = R.layout.dialog_post_view;
	public static final int fragment_add_label = R.layout.fragment_add_label;
	public static final int fragment_chat = R.layout.fragment_chat;
	public static final int fragment_postcontent = R.layout.fragment_postcontent;
	public static final int fragment_postdetail = R.layout.fragment_postdetail;
	public static final int fragment_taprofile = R.layout.fragment_taprofile;
	public static final int fragment_thematic_sift = R.layout.fragment_thematic_sift;
	public static final int layout_comment_listview_item = R.layout.layout_comment_listview_item;
	public static final int layout_gallery_item = R.layout.layout_gallery_item;
	public static final int layout_label = R.layout.layout_label;
	public static final int layout_label_checkbox_item = R.layout.layout_label_checkbox_item;
	public static final int layout_label_detail = R.layout.layout_label_detail;
	public static final int layout_label_textview_item = R.layout.layout_label_textview_item;
	public static final int layout_label_textview_item_small = R.layout.layout_label_textview_item_small;
	public static final int layout_news_list = R.layout.layout_news_list;
	public static final int layout_postcontent = R.layout.layout_postcontent;
	public static final int layout_postdetail = R.layout.layout_postdetail;
	public static final int layout_postdetail_headview = R.layout.layout_postdetail_headview;
	public static final int layout_postdetail_more = R.layout.layout_postdetail_more;
	public static final int layout_postmessage = R.layout.layout_postmessage;
	public static final int news_list_item = R.layout.news_list_item;
	public static final int plugin_camera_album = R.layout.plugin_camera_album;
	public static final int plugin_camera_gallery = R.layout.plugin_camera_gallery;
	public static final int plugin_camera_image_file = R.layout.plugin_camera_image_file;
	public static final int plugin_camera_select_folder = R.layout.plugin_camera_select_folder;
	public static final int plugin_camera_select_imageview = R.layout.plugin_camera_select_imageview;
	public static final int post_detail_image_item = R.layout.post_detail_image_item;
	public static final int post_thematic_item = R.layout.post_thematic_item;
	public static final int reply_item = R.layout.reply_item;
	public static final int viewpager_header2 = R.layout.viewpager_header2;
	public static final int zan_photo_item = R.layout.zan_photo_item;
}
