/*
 * Screen for composing a community post with a title, body text, picked images and hashtags, which
 * uploads the post and can then share it to one social platform. The views are set up when the
 * screen is created, the hot tag list is fetched if the device is online, and the tag checkboxes
 * and image strip are rebuilt from selectedTags, hotTags and the shared Bimp.tempSelectBitmap
 * list. Submitting hands text and image files to an UploadTask, and handleMessage reacts to the
 * result. After a successful post, a share choice leads to shareAfterPost, which builds sp and
 * calls shareTo, whose platform callbacks come back through handleMessage to end the activity.
 */
package com.velvora.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.HtmlTextUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.community.adapter.PhotoGridAdapter;
import com.velvora.community.task.UploadTask;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.model.PostInfo;
import com.velvora.community.model.ShareModel;
import com.velvora.community.util.ListUtils;
import com.velvora.community.widget.FlowLayout;
import com.velvora.community.widget.MyPostDialog;
import com.velvora.community.widget.photoviews.activity.AlbumActivity;
import com.velvora.community.widget.photoviews.utils.Bimp;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;
import com.velvora.login.widget.AppWarnDialog;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener, ShareSDK action listener and Handler.Callback, so the share
 * callbacks and upload results all end up in handleMessage. Fields left package-private are
 * reachable by the helper listeners and callbacks, which receive this instance.
 */
public class PostMessageFragment extends Fragment implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	/**
	 * Used to build the network request tag for the hot tags call.
	 */
	private static final String TAG = PostMessageFragment.class.getSimpleName();

	private GridView gridView;
	private PhotoGridAdapter photoGridAdapter;
	private HorizontalScrollView galleryView;
	private ImageView galleryAddImage;
	private ScrollView contentView;
	private LinearLayout noNetwork;
	private Button refreshButton;
	private Button postMessage;
	private FlowLayout labelFlowLayout;
	EditText titleEdit;
	EditText contentEdit;
	private TextView more_tag;
	/**
	 * Share parameters that setShareParams replaces on each shareAfterPost call, so the channel
	 * suffixes that shareTo appends start from a fresh URL each time.
	 */
	private Platform.ShareParams sp;
	private AppWarnDialog dialog;
	ProgressDialog loadingDialog;
	Context context;
	private String postId;
	/**
	 * Tag passed in by the launching intent, added to selectedTags before the views are built.
	 */
	private HashTagBean selectedTag;
	private String universityId;
	private MyPostDialog postDialog;
	private ProgressDialog shareDialog;

	/**
	 * Tags chosen for this post, kept in display order. refreshTagCheckboxes shows them first and
	 * checked, and buildTagIdsJson sends them.
	 */
	List<HashTagBean> selectedTags = new ArrayList<HashTagBean>();
	List<HashTagBean> hotTags = new ArrayList<HashTagBean>();
	/**
	 * Scratch list rebuilt on every refreshTagCheckboxes call, so it never keeps entries between
	 * refreshes.
	 */
	private List<HashTagBean> hashTagsTemp = new ArrayList<HashTagBean>();

	/**
	 * "1" when images are attached and "0" otherwise. handleBack, submitPost and the share result
	 * handling pass it on as is_sendMap, and MyPostDialog also receives it.
	 */
	String sendFlag = "0";

	private RequestCallback requestCallback = new HotTagsCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is kept as context and later cast to Activity to set the result and
		// finish.
		context = getActivity();
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(getActivity());
		loadingDialog = DialogUtil.createProgressDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.layout_postmessage, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {

		String tagName = getActivity().getIntent().getStringExtra("tag_title");
		String tagId = getActivity().getIntent().getStringExtra("tag_id");
		universityId = getActivity().getIntent().getStringExtra("university_id");
		// A tag from the intent is used only when both its id and its name are non-empty.
		if(!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)){
			selectedTag = new HashTagBean(tagId, tagName);
			selectedTags.add(selectedTag);
		}

		view.findViewById(IdRes.tv_back_btn).setOnClickListener(this);

		titleEdit = (EditText) view.findViewById(IdRes.et_post_title);

		titleEdit.addTextChangedListener(titleWatcher);
		titleEdit.setOnTouchListener(touchListener);
		contentEdit = (EditText) view.findViewById(IdRes.et_post_content);
		contentEdit.setOnTouchListener(touchListener);

		galleryAddImage = (ImageView) view.findViewById(IdRes.iv_gallery_add);
		galleryAddImage.setOnClickListener(this);
		postMessage = (Button) view.findViewById(IdRes.btn_postmessage);
		postMessage.setOnClickListener(this);

		more_tag = (TextView) view.findViewById(IdRes.post_more_tag);
		more_tag.setOnClickListener(this);

		labelFlowLayout = (FlowLayout) view.findViewById(IdRes.flow_layout_add_label);
		// The tag area is limited to three displayed lines.
		int lineCount = 3;
		labelFlowLayout.setDisplayLines(lineCount);
		galleryView = (HorizontalScrollView) view
				.findViewById(IdRes.hs_gallery_view);
		gridView = (GridView) view.findViewById(IdRes.gv_post);

		photoGridAdapter = new PhotoGridAdapter(context, new ImageGridListener(this));
		contentView = (ScrollView) view.findViewById(IdRes.sv_content);
		noNetwork = (LinearLayout) view.findViewById(IdRes.no_network_layout);
		refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(this);

		// The give-up dialog is built once here and only shown later by handleBack.
		initGiveUpDialog();

		// Decides between the form and the no-network layout, and starts the hot tag load when
		// online. The refresh button calls this again.
		updateNetworkView();
	}

	private void updateNetworkView() {

		// When offline, hot tags are not requested until the user presses refresh while connected.
		if (NetworkUtil.isConnected(getActivity())) {
			contentView.setVisibility(View.VISIBLE);
			noNetwork.setVisibility(View.GONE);
			loadHotTags();
		} else {
			contentView.setVisibility(View.GONE);
			noNetwork.setVisibility(View.VISIBLE);
		}
	}

	private void loadHotTags() {
		if (NetworkUtil.isConnected(getActivity())) {
			// The hot tags endpoint is appended to the community base URL from ServerConfig.
			StringBuilder url = new StringBuilder(ServerConfig.communityUrl)
					.append("/community/hottags");
			ApiStringRequest request = new ApiStringRequest(context,
					0, url.toString(), null,
					new ResponseListener(requestCallback, getActivity(),
							"/community/recommend", false));
			// The user's cookie key is sent so the server can tell who is asking.
			request.addHeader("Cookie", UserInfo.getInstance(getActivity())
					.requestCookieKey());
			request.setTag(NetworkManager.buildKey(TAG));
			// Forced update with a zero expiry, so every load asks the server again.
			request.setForceUpdate(true);
			request.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(request);
		} else {
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
		}

	}

	/**
	 * Rebuilds every tag checkbox from scratch. Hot tags that are already selected are removed,
	 * and all selected tags are put in front. For example, hot [A,B,C] with selected [B,D] becomes
	 * [A,C], then [B,D,A,C], with B and D checked. Duplicates are removed by HashTagBean equality.
	 */
	final void refreshTagCheckboxes() {
		// Old checkboxes are dropped first, otherwise each refresh would add a second copy of
		// every tag.
		labelFlowLayout.removeAllViews();
		hashTagsTemp.clear();
		hashTagsTemp.addAll(hotTags);
		hashTagsTemp.removeAll(selectedTags);
		hashTagsTemp.addAll(0, selectedTags);
		for (int i = 0; i < hashTagsTemp.size(); i++) {
			CheckBox checkBoxItem = (CheckBox) LayoutInflater.from(getActivity()).inflate(
					LayoutRes.layout_label_checkbox_item, null);
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, DensityUtil.dip2px(getActivity(), 5.0F),
					DensityUtil.dip2px(getActivity(), 5.0F), DensityUtil.dip2px(getActivity(), 5.0F));
			HashTagBean hashTagBean = hashTagsTemp.get(i);
			// Only selected tags start checked and in the theme color. Each box carries its
			// HashTagBean as its view tag for the check listener.
			if (selectedTags.contains(hashTagBean)) {
				checkBoxItem.setChecked(true);
				checkBoxItem.setTextColor(getActivity().getResources().getColor(
						ColorResources.main_theme_color));
			}
			checkBoxItem.setLayoutParams(params);
			checkBoxItem.setText(hashTagBean.getTag_name());
			checkBoxItem.setTag(hashTagBean);
			checkBoxItem
					.setOnCheckedChangeListener(new PostTagCheckListener(this));
			labelFlowLayout.addView(checkBoxItem);
		}
	}

	private void initGiveUpDialog() {
		dialog = new AppWarnDialog(getActivity(), StyleRes.customDialog);
		dialog.setOneButton(false);
		dialog.setMessage(CommunityStrings.giveup_post);
		dialog.setYesButton(CommunityStrings.dialog_yes);
		dialog.setNoButton(CommunityStrings.dialog_no);
		dialog.setListener(new CancelActionListener(this));

	}

	/**
	 * Reads the shared image selection. With no images, only the add button shows. Otherwise the
	 * horizontal grid is sized so that every cell fits in a single row.
	 */
	final void refreshGallery() {
		if (Bimp.tempSelectBitmap.size() == 0) {
			galleryView.setVisibility(View.GONE);
			galleryAddImage.setVisibility(View.VISIBLE);

		} else {
			galleryAddImage.setVisibility(View.GONE);
			galleryView.setVisibility(View.VISIBLE);

			// The column count is the image count plus one, except at nine images, where it stays
			// nine. For example, three images give four columns and a grid width of 4*87 = 348dp,
			// with 82dp cells and 5dp spacing.
			int columnCount = 9;
			if (Bimp.tempSelectBitmap.size() != 9) {
				columnCount = Bimp.tempSelectBitmap.size() + 1;
			}
			// 87dp per column covers an 82dp cell plus the 5dp horizontal spacing set below.
			int columnWidth = DensityUtil.dip2px(context, columnCount * 87);
			int itemWidth = DensityUtil.dip2px(context, 82);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(params);
			gridView.setColumnWidth(itemWidth);
			gridView.setHorizontalSpacing(DensityUtil.dip2px(context, 5.0F));
			gridView.setStretchMode(GridView.NO_STRETCH);
			gridView.setNumColumns(columnCount);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setAdapter(photoGridAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Routes each clickable view by id: back, pick images, post, more tags and refresh.
		if (v.getId() == IdRes.tv_back_btn) {
			handleBack();
		} else if (v.getId() == IdRes.iv_gallery_add) {
			EventTracker.onEvent(getActivity(), "social_topic_postCard_picChoice");
			// The album is started without asking for a result. onResume calls refreshGallery to
			// show any newly picked images.
			Intent intent = new Intent(context, AlbumActivity.class);
			intent.putExtra("folderName",
					context.getResources().getString(CommunityStrings.ablum_film));
			startActivity(intent);
		} else if (v.getId() == IdRes.btn_postmessage) {
			EventTracker.onEvent(getActivity(), "social_topic_postCard_post");
			submitPost();
		} else if (v.getId() == IdRes.post_more_tag) {
			EventTracker.onEvent(getActivity(), "social_cardPost_moreClick");
			// Opens the tag picker with the current selection. Request code 2 is handled in
			// onActivityResult, which replaces selectedTags.
			Intent intent = BaseFragmentActivity.createIntent(context, LayoutRes.fragment_add_label);
			intent.putExtra("tag_list", (Serializable) selectedTags);
			startActivityForResult(intent, 2);
		} else if (v.getId() == IdRes.btn_refresh) {
			updateNetworkView();
		}
	}

	/**
	 * If there is any title, body or image, the give-up dialog is shown instead of leaving. An
	 * empty form finishes at once. In the abroad variant it first sets a result with is_sendMap
	 * "0" and type "cacel".
	 */
	public void handleBack() {
		if (titleEdit.getText().length() > 0
				|| contentEdit.getText().length() > 0
				|| Bimp.tempSelectBitmap.size() > 0) {

			// The flag is marked when images exist, even though the user has not posted yet.
			if (Bimp.tempSelectBitmap.size() > 0) {
				sendFlag = "1";
			}
			dialog.show();
		} else {
			if (getActivity() != null) {
				if(AppVariant.isAbroadApp()){
					sendFlag = "0";
					Intent intent = new Intent();
					intent.putExtra("is_sendMap", sendFlag);
					intent.putExtra("type", "cacel");
					getActivity().setResult(Activity.RESULT_OK, intent);
				}
				getActivity().finish();
			}
		}
	}

	/**
	 * Checks network access and non-empty content, then sends the tag ids, title, content and
	 * optional university id as text fields and each picked image as a file. ShareCallback
	 * receives the upload result.
	 */
	private void submitPost() {
		if (getActivity() != null) {
			if (!NetworkUtil.isConnected(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				if (contentEdit.getText().length() == 0) {
					DialogUtil.showWarnDialog(context,
							CommunityStrings.content_cannot_null);
				} else {
					String url = new StringBuilder(ServerConfig.communityUrl)
							.append("/community/tagposts").toString();

					Map<String, String> textParams = new HashMap<String, String>();
					textParams.put("tags_id", buildTagIdsJson(selectedTags));
					textParams.put("title", titleEdit.getText().toString());
					// Line breaks are converted to <br> tags before upload.
					textParams.put("content", contentEdit.getText().toString().replaceAll("\n", "<br>"));
					if(!TextUtils.isEmpty(universityId)){
						textParams.put("university_id", universityId);
					}
					
					Map<String, File> fileParams = new HashMap<String, File>();
					// Files are keyed image[0], image[1] and so on, in the order of the shared
					// selection list.
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						File file = new File(
								Bimp.tempSelectBitmap.get(i).imagePath);
						fileParams.put("image[" + i + "]", file);
					}
					// sendFlag is "1" when this post carries images and "0" otherwise.
					if (fileParams.size() > 0) {
						sendFlag = "1";
					} else {
						sendFlag = "0";
					}
					UploadTask uploadTask = new UploadTask(context, url,
							textParams, fileParams, new ShareCallback(this));
					uploadTask.execute();

				}
			}
		}

	}

	/**
	 * Builds a JSON-style array of quoted tag ids by hand. No tags give [], and ids a and b give
	 * ["a","b"]. The last element is written without a trailing comma.
	 */
	private String buildTagIdsJson(List<HashTagBean> tags) {
		StringBuilder tagsIdString = new StringBuilder("[");
		for (int i = 0; i < tags.size(); i++) {
			if (i == tags.size() - 1) {
				tagsIdString.append("\"" + tags.get(i).getTag_id() + "\"");
			} else {
				tagsIdString.append("\"" + tags.get(i).getTag_id() + "\"" + ",");
			}
		}
		tagsIdString.append("]");
		return tagsIdString.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("social_cardPost");
		MobclickAgent.onResume(getActivity());
		// Runs on every resume, so the image strip matches the shared selection after returning
		// from the album.
		refreshGallery();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("social_cardPost");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The selection list is shared, so clearing it here means the next compose screen starts
		// with no images.
		Bimp.tempSelectBitmap.clear();
		if (getActivity() != null) {
			ShareSDK.stopSDK(getActivity());
		}
	}

	private TextWatcher titleWatcher = new TitleLimitWatcher(this);

	private View.OnTouchListener touchListener = new TitleTouchListener(this);

	/**
	 * Only RESULT_OK results are handled. Request 1 either finishes the screen or restores the
	 * title and content from the extras. Request 2 replaces the whole selection with the returned
	 * tag_list and redraws the checkboxes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				boolean isFinish = data.getBooleanExtra("isFinish", false);
				if (isFinish) {
					getActivity().finish();
				} else {
					titleEdit.setText(data.getStringExtra("title"));
					contentEdit.setText(data.getStringExtra("content"));
				}
				break;
			case 2:
				selectedTags.clear();
				@SuppressWarnings("unchecked")
				Collection<HashTagBean> list = (Collection<HashTagBean>) data
						.getSerializableExtra("tag_list");
				selectedTags.addAll(list);
				refreshTagCheckboxes();
				break;
			default:
				break;
			}
		}
	}

	/** 分享 **/

	/**
	 * 帖子发布成功后回调分享封装
	 */
	final void shareAfterPost(PostInfo postInfo, String selectedTag) {
		// Builds the share link, image, title and text from the created post. The link depends on
		// the app variant and carries the post id and the user id. With no usable input, or no
		// chosen channel, it just closes the post dialog and finishes with RESULT_OK.
		UserInfo userInfo = UserInfo.getInstance(getActivity());
		if (postInfo != null && selectedTag != null && userInfo != null) {

			String url = "";

			if (AppVariant.isAbroadApp()) {
				url = "http://wap.postshare.example/community/abroadPost?post_id="
						+ postInfo.getData().getPost_id()
						+ "&app_name=abroad&share_id=" + userInfo.userId;
			} else if (AppVariant.isIeltsApp()) {
				url = "http://wap.postshare.example/community/ieltsPost?post_id="
						+ postInfo.getData().getPost_id()
						+ "&app_name=ieltsezj&share_id=" + userInfo.userId;
			} else {
				url = "http://wap.postshare.example/community/post?post_id="
						+ postInfo.getData().getPost_id()
						+ "&app_name=toefl&share_id=" + userInfo.userId;
			}

			String imageUrl = null;
			String defaultImage = "http://wap.postshare.example/image/app.png";

			if (AppVariant.isAbroadApp()) {
				defaultImage = "http://wap.postshare.example/image/abroad.png";
			} else if (AppVariant.isIeltsApp()) {
				defaultImage = "http://wap.postshare.example/image/ielts.png";
			}
			// The post's first image is used when it has any images. Otherwise a variant-specific
			// default image is used.
			List<String> images = postInfo.getData().getImages();
			if (!ListUtils.isEmpty(images)) {
				imageUrl = images.get(0);
			} else {
				imageUrl = defaultImage;
			}
			ShareModel shareModel = new ShareModel();
			shareModel.setImageUrl(imageUrl);
			String textCon = postInfo.getData().getContent();
			String contString = HtmlTextUtil.toPlainText(textCon);
			// Plain text longer than 140 characters is cut to 137 characters plus "...", giving
			// exactly 140. For example, 200 characters become 140.
			if (contString.length() > 140) {
				contString = contString.substring(0, 137) + "...";
			}
			shareModel.setText(contString);
			shareModel.setTitle(postInfo.getData().getTitle());
			shareModel.setUrl(url);
			// setShareParams must run before shareTo, because shareTo reads and changes sp.
			setShareParams(shareModel);
			if (!TextUtils.isEmpty(selectedTag)) {
				shareTo(selectedTag);
			} else {
				postDialog.dismiss();
				((Activity) context).setResult(Activity.RESULT_OK);
				((Activity) context).finish();
			}
		} else {
			postDialog.dismiss();
			((Activity) context).setResult(Activity.RESULT_OK);
			((Activity) context).finish();
		}
	}

	/**
	 * 分享操作
	 */
	private void shareTo(String channel) {
		// A progress dialog stays up until handleMessage dismisses it when a platform reports
		// back.
		shareDialog = DialogUtil.createProgressDialog(context);
		shareDialog.setMessage("正在分享...");
		shareDialog.show();

		// Each channel logs an event and appends its channel code to the link: wechat 1, moments
		// 2, qq 3, weibo 4 and qzone 5. An unknown channel leaves the progress dialog showing.
		if (channel.equals("qq")) {
			Map<String, String> map = SocialPostEvents.SOCIAL_POST_SYNC.buildParams(postId, "3");
			EventTracker.onEvent(getActivity(), "social_cardDetail_share_QQ", map);
			if(getActivity()!= null){
				// For QQ and QZone the code-suffixed link goes into the title URL, while sp's own
				// URL is left unchanged.
				sp.setTitleUrl(sp.getUrl() + "&channel=3");
				Platform qzone = ShareSDK.getPlatform(getActivity(), QQ.NAME);
				qzone.setPlatformActionListener(this); // 设置分享事件回调
				qzone.share(sp);
			}
		} else if (channel.equals("qzone")) {
			Map<String, String> map = SocialPostEvents.SOCIAL_POST_SYNC.buildParams(postId, "5");
			EventTracker.onEvent(getActivity(), "social_cardDetail_share_QQZone", map);
			if(getActivity()!= null){
				sp.setTitleUrl(sp.getUrl() + "&channel=5");
				sp.setComment("我对此分享内容的评论");
				Platform qzone = ShareSDK.getPlatform(getActivity(), QZone.NAME);
				qzone.setPlatformActionListener(this); // 设置分享事件回调
				qzone.share(sp);
			}
		
		} else if (channel.equals("wechat")) {
			Map<String, String> map = SocialPostEvents.SOCIAL_POST_SYNC.buildParams(postId, "1");
			EventTracker.onEvent(getActivity(), "social_cardDetail_share_weiChat", map);
			Platform weixin = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
			// For both WeChat targets the share is sent as a web page, with the code-suffixed link
			// as its URL.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl(sp.getUrl() + "&channel=1");
			weixin.setPlatformActionListener(this); // 设置分享事件回调
			weixin.share(sp);
		} else if (channel.equals("wechat_circle")) {
			Map<String, String> map = SocialPostEvents.SOCIAL_POST_SYNC.buildParams(postId, "2");
			EventTracker.onEvent(getActivity(), "social_cardDetail_share_friendCircle", map);
			Platform friend = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
			sp.setUrl(sp.getUrl() + "&channel=2");
			sp.setShareType(Platform.SHARE_WEBPAGE);
			friend.setPlatformActionListener(this); // 设置分享事件回调
			friend.share(sp);
		} else if (channel.equals("weibo")) {
			Map<String, String> map = SocialPostEvents.SOCIAL_POST_SYNC.buildParams(postId, "4");
			EventTracker.onEvent(getActivity(), "social_cardDetail_share_sina", map);
			Platform sina = ShareSDK.getPlatform(getActivity(),
					SinaWeibo.NAME);
			sp.setUrl(sp.getUrl() + "&channel=4");
			// For Weibo the text is replaced with the title followed by the link, which already
			// carries channel code 4.
			sp.setText(sp.getTitle() + "。\n" + sp.getUrl());
			sina.SSOSetting(true);
			sina.setPlatformActionListener(this); // 设置分享事件回调
			sina.share(sp);
		}

	}

	/**
	 * A null model leaves the previous sp in place.
	 */
	public void setShareParams(ShareModel shareModel) {
		if (shareModel != null) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareModel.getTitle());
			sp.setText(shareModel.getText());
			sp.setUrl(shareModel.getUrl());
			sp.setImageUrl(shareModel.getImageUrl());
			this.sp = sp;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// All three platform callbacks post a what 2 message through UIHandler with arg1 set to 1,
		// 2 or 3. This moves the result handling into handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3; // cancel
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1; // success
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// On error, obj holds the Throwable instead of the Platform.
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2; // error
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Messages with what 2 are share results. Only a successful share closes the post dialog and
	 * finishes the activity, and the abroad variant also returns is_sendMap and type "send".
	 * Messages with what 1 are post results, where arg1 1 means success and obj holds the response
	 * JSON string.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean handleMessage(Message msg) {
		// 处理分享操作，根据成功，失败，撤销操作返回不同消息提示
		if (msg.what == 2) {
			shareDialog.dismiss();
			switch (msg.arg1) {
			case 1: {
				if (getActivity() != null) {
					Toast.makeText(getActivity(),
							CommunityStrings.share_success,
							Toast.LENGTH_SHORT).show();
					postDialog.dismiss();
					if (AppVariant.isAbroadApp()) {
						Intent intent = new Intent();
						intent.putExtra("is_sendMap", sendFlag);
						intent.putExtra("type", "send");
						((Activity) context).setResult(Activity.RESULT_OK, intent);
					}else {
						((Activity) context).setResult(Activity.RESULT_OK);
					}
					((Activity) context).finish();
				}
				break;
			}
			case 2: {
				// 失败
				if (getActivity() != null) {
					Toast.makeText(getActivity(), CommunityStrings.share_fail,
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 3: {
				// 取消
				if (getActivity() != null) {
					Toast.makeText(getActivity(),
							CommunityStrings.share_cancel, Toast.LENGTH_SHORT)
							.show();
				}

				break;
			}
			}
		} else if (msg.what == 1) {
			// A post result that arrives after the activity has gone or is finishing is ignored.
			if (getActivity() == null || getActivity().isFinishing()) {
				return false;
			}
			/** post发布成功 **/
			if (msg.arg1 == 1) {
				// The post id is kept for the share event parameters. It stays unchanged when the
				// response has no data.
				PostInfo postInfo = JSONObject.parseObject((String) msg.obj,
						PostInfo.class);
				if(postInfo != null){
					CommunityNewsBean communityNewsBean = postInfo.getData();
					if(communityNewsBean != null){
						postId = communityNewsBean.getPost_id();
					}
				}
				Toast.makeText(getActivity(), CommunityStrings.post_successed,
						Toast.LENGTH_SHORT).show();
				// The dialog receives the parsed post, which the share listener later passes to
				// shareAfterPost, along with the tag ids JSON and the image flag.
				postDialog = new MyPostDialog(context,
						new SharePostClickListener(this, postInfo), postId,
						buildTagIdsJson(selectedTags), sendFlag);
				postDialog.show();
			} else if (msg.arg1 == 2) {

				Toast.makeText(getActivity(), CommunityStrings.post_fail,
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(getActivity(), CommunityStrings.post_fail,
						Toast.LENGTH_SHORT).show();
			}

		}
		// Every message path returns false.
		return false;
	}

}
