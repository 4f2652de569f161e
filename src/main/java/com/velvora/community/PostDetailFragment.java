/*
 * Shows one community post and lets the user act on it: it fetches the post detail, the avatars of
 * users who liked it and pages of comments, and supports liking, favoriting, sharing to QQ or
 * QZone, reporting or deleting the post, and adding or deleting comments and replies. Every
 * network action builds a URL from the community server base and postId, adds the login cookie,
 * disables caching and queues the request in NetworkManager. Responses go to one of four callback
 * objects created in the constructor; the shared requestType field records which action the common
 * action callback is answering. Like and favorite state change on screen before the server
 * replies, while comment lists change only after a successful response. When the page closes, the
 * latest counts go back through the activity result and an EventBus event.
 */
package com.velvora.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.HtmlTextUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ScreenUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.CommentListAdapter;
import com.velvora.community.adapter.ZanListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.util.DateUtils;
import com.velvora.community.util.ListUtils;
import com.velvora.community.util.TextHelper;
import com.velvora.community.model.CommentBean;
import com.velvora.community.model.CommentUser;
import com.velvora.community.model.PostDetailData;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.community.model.ReplyBean;
import com.velvora.community.model.ShareModel;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanListBean;
import com.velvora.community.model.ZanResponse;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.CommunitySharePopupWindow;
import com.velvora.community.widget.FlowLayout;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;
import com.velvora.login.LoginActivity;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for every button, item listener for the liker grid, ShareSDK
 * result listener, and Handler.Callback for share results sent back through UIHandler.
 */
public class PostDetailFragment extends Fragment implements Handler.Callback, View.OnClickListener,
		AdapterView.OnItemClickListener, PlatformActionListener {
	/**
	 * Every request this fragment queues is tagged with a key built from this name, so they can be
	 * grouped under one tag.
	 */
	private static final String TAG = PostDetailFragment.class.getSimpleName();
	private LinearLayout postLayout;
	LinearLayout noNetworkLayout;
	private Button refreshButton;
	
	FrameLayout contentLayout;
	private ImageView backButton;
	XListView listView;
	
	LinearLayout thematicLayout;
	CircleImageViewva profileImage;
	TextView nicknameText;
	ImageView approveTeacherIcon;
	private RelativeLayout postPersonLayout;
	TextView timeText;
	TextView titleText;
	WebView contentWebView;
	LinearLayout imagesLayout;
	LinearLayout tagsLayout;
	FlowLayout labelFlowLayout;
	private TextView zanCountText;
	GridView photoGridView;
	ImageView zanButton;
	TextView saySomeText;
	LinearLayout schoolLayout;
	ImageView collectButton;
	private ImageView shareButton;
	private ImageView moreButton;
	CommentListAdapter commentAdapter;
	List<CommentBean> comments;
	List<ZanListBean> zanUsers;
	ZanListAdapter photoAdapter;
	DisplayImageOptions headOptions;
	DisplayImageOptions smallImageOptions;
	LinearLayout inputLayout;
	EditText inputEditText;
	Button sendButton;
	ProgressDialog progressDialog;
	CircleImageViewva inputProfileImage;
	
	int pendingState;
	boolean isCommentsLoaded;
	/**
	 * Set from the launching intent; when this or isFromTaProfile is true, tapping the poster
	 * header does not open the poster's profile.
	 */
	boolean isFromMsg;
	boolean isFromTaProfile;
	boolean clickComment;
	/**
	 * True means the send button posts a comment on the post itself; false means it replies inside
	 * the comment at commentPosition using replyUserId and replyFloorId. Set to true in onCreate
	 * and again after a reply succeeds.
	 */
	boolean isTopLevelComment;
	/**
	 * Page number sent with the comment list request; starts at 1.
	 */
	int commentPage = 1;
	/**
	 * Overwritten in initViews with the "post_id" intent extra before any request is built.
	 */
	String postId = "30";
	String replyNickName;
	String replyUserId;
	/**
	 * Sent as comment_floor_id when replying, and used as the comment_id when deleting a top-level
	 * comment (deleteTarget 0).
	 */
	String replyFloorId;
	/**
	 * Used as the comment_id when deleting a reply, and to find that reply inside its comment's
	 * reply list in removeReply.
	 */
	String replyCommentId;
	/**
	 * 0 deletes a top-level comment by replyFloorId; any other value deletes a reply by
	 * replyCommentId. Read both when sending the delete and when applying its result.
	 */
	int deleteTarget;
	/**
	 * Index into comments for the comment that a reply is added to or removed from; each use
	 * checks it against comments.size() first.
	 */
	int commentPosition;
	int listPosition;
	/**
	 * Set just before each action request: 1 like, 2 favorite, 3 comment, 4 report, 5 delete post,
	 * 6 delete comment. All of these share actionListener, so this value tells which action was
	 * sent last.
	 */
	int requestType;
	/**
	 * Stays null if the fragment has no activity in onCreate; the keyboard-hiding code checks for
	 * null, but the tap on emptyView2 does not.
	 */
	InputMethodManager inputMethodManager = null;
	
	/**
	 * Null until the post detail arrives; most actions return at once while it is null, so buttons
	 * do nothing before the first load.
	 */
	PostDetailData postDetailData;
	/**
	 * Shown while the share or more popup is open and hidden when the more menu is cancelled or
	 * used.
	 */
	View emptyView;
	/**
	 * Visible only while the input is in edit mode (showCommentInput(true)); tapping it toggles
	 * the soft keyboard.
	 */
	private View emptyView2;
	
	CommunitySharePopupWindow sharePopup;
	/**
	 * Filled by setShareParams from showShareDialog; shareToQQ and shareToQZone copy their fields
	 * from here, so it must be set before either is called.
	 */
	Platform.ShareParams shareParams;
	
	private RequestCallback postDetailListener;
	private RequestCallback voteUsersListener;
	private RequestCallback commentsListener;
	private RequestCallback actionListener;
	private String headImageSuffix="";
	String imageSuffix = "@70q.jpg";
	
	View photoLine;
	View schoolLine;
	View headerView;
	private TextView deleteText;
	private View occupyPanel;
	Handler handler = new PostDetailHandler(this);
	/**
	 * 0 means the more menu deletes the post, 1 reports it, and 2 deletes a comment or reply;
	 * onClick on tv_delete branches on this.
	 */
	private int moreMenuMode;
	private PopupWindow morePopup;
	int scrollOffset;
	
	/**
	 * The callbacks are created in the constructor, before onCreate, and each holds this fragment
	 * for the fragment's whole life.
	 */
	public PostDetailFragment() {
		postDetailListener = new PostDetailCallback(this);
		voteUsersListener = new ZanListCallback(this);
		commentsListener = new CommentListCallback(this);
		actionListener = new PostActionCallback(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		comments = new ArrayList<>();
		zanUsers = new ArrayList<>();
		isTopLevelComment = true;
		progressDialog = DialogUtil.createProgressDialog(getActivity());
		headOptions = ImageOptionsUtil.getOptions(DrawableRes.ph_head_icon);
		smallImageOptions = ImageOptionsUtil.getOptions(DrawableRes.course_list_small_default);
		if (getActivity() != null) {
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			ShareSDK.initSDK(getActivity());
			int screenWidth = ScreenUtil.getScreenWidth(getActivity());
			int screenHeight = ScreenUtil.getScreenHeight(getActivity());
			// Asks for avatars sized to 40dp in pixels; on a screen where 40dp is 120px this gives
			// "@120w_120h.jpg".
			headImageSuffix = "@"+ DensityUtil.dp2px(getActivity(),40.0F) +"w_" + DensityUtil.dp2px(getActivity(),40.0F)+"h.jpg";
			imageSuffix = "@" + screenWidth + "w_" + screenHeight + "h_70q.jpg";
			// Resizes the window when the keyboard opens, so the bottom input bar stays above it
			// and the content layout's height changes.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, as the Fragment contract
		// requires; initViews then reads the intent and may start loading or open the login
		// screen.
		View view = inflater.inflate(LayoutRes.layout_postdetail, container, false);
		initViews(view);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			// Starts MobclickAgent page timing for this page name; onPause ends it with the same
			// name, so the two calls must stay paired.
			MobclickAgent.onPageStart("social_cardDetail");
			MobclickAgent.onResume(getActivity());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() != null) {
			MobclickAgent.onPageEnd("social_cardDetail");
			MobclickAgent.onPause(getActivity());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null) {
			// Stops the ShareSDK session started in onCreate.
			ShareSDK.stopSDK(getActivity());
		}
		LogUtil.logDebug("PostDetailFragment onDestroy");
		// Releases the post's image views so their drawables no longer reference the view tree
		// after the fragment is gone.
		clearViews(imagesLayout);
		System.gc();
	}
	
	/**
	 * Walks the tree depth first, clearing each background's drawable callback so the drawable no
	 * longer refers to its view, then removes each group's children. The children are visited
	 * before removeAllViews, because removing them during the loop would shift the indices.
	 */
	private void clearViews(View view){
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++ ){
				clearViews(((ViewGroup)view).getChildAt(i));
			}
			((ViewGroup)view).removeAllViews();
		}
	}
	
	/**
	 * 初始化视图，视图包括返回按钮、
	 * 发布人的信息、
	 * 帖子内容、
	 * 点赞评论列表、
	 * 输入框、
	 * 更多、
	 * 展示评论输入框等视图
	 * @param view
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initViews(View view) {
		//在进来的时候就得有一个参数，这个参数就是用来取哪一个指定的帖子的
		postId = getActivity().getIntent().getStringExtra("post_id");
		// These launch extras control whether the poster header opens a profile; see onClick.
		isFromMsg = getActivity().getIntent().getBooleanExtra("isFromMsg", false);
		isFromTaProfile = getActivity().getIntent().getBooleanExtra("isFromTAProfile",false);
		clickComment = getActivity().getIntent().getBooleanExtra("click_comment", false);
		postLayout = (LinearLayout) view.findViewById(IdRes.ll_postdetail_layout);
		noNetworkLayout = (LinearLayout) view.findViewById(IdRes.no_network_layout);
		refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
		// The refresh button on the no-network panel calls refreshContent again, which checks the
		// connection again.
		refreshButton.setOnClickListener(this);
		
		backButton = (ImageView) view.findViewById(IdRes.navi_back_btn);
		backButton.setOnClickListener(this);
		
		collectButton = (ImageView) view.findViewById(IdRes.iv_postdetail_collect);
		shareButton = (ImageView) view.findViewById(IdRes.iv_postdetail_share);
		moreButton = (ImageView) view.findViewById(IdRes.iv_postdetail_more);
		collectButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		//列表展示布局
		listView = (XListView) view.findViewById(IdRes.lv_list);
		//内容展示布局
		contentLayout = (FrameLayout) view.findViewById(IdRes.fl_layout);
		emptyView = view.findViewById(IdRes.empty_view);
		emptyView2 = view.findViewById(IdRes.empty_view2);
		emptyView2.setOnClickListener(this);
		//输入框布局
		inputLayout = (LinearLayout) view.findViewById(IdRes.ll_input);
		inputProfileImage = (CircleImageViewva) view.findViewById(IdRes.input_profile_image);
		occupyPanel = view.findViewById(IdRes.occupyView);
		inputEditText = (EditText) view.findViewById(IdRes.et_input);
		// Watches typing in the comment box through PostDetailInputWatcher.
		inputEditText.addTextChangedListener(new PostDetailInputWatcher(this));
		sendButton = (Button) view.findViewById(IdRes.btn_send);
		sendButton.setOnClickListener(this);
		commentAdapter = new CommentListAdapter(getActivity());
		// The adapter gets the same comments list this fragment edits when replies are added or
		// comments and replies are removed.
		commentAdapter.setComments(comments);
		//评论适配器展示出来
		commentAdapter.setListener(new PostDetailReplyListener(this));

		//头文件部分设置
		headerView = LayoutInflater.from(getActivity()).inflate(
				LayoutRes.layout_postdetail_headview, null);
		// The header starts hidden.
		headerView.setVisibility(View.GONE);
		profileImage = (CircleImageViewva) headerView.findViewById(IdRes.profile_image);
		nicknameText = (TextView) headerView.findViewById(IdRes.tv_nickname);
		approveTeacherIcon = (ImageView) headerView.findViewById(IdRes.approve_teacher);
		postPersonLayout = (RelativeLayout) headerView.findViewById(IdRes.rl_postPersonInfo);
		postPersonLayout.setOnClickListener(this);
		//时间显示.
		timeText = (TextView) headerView.findViewById(IdRes.tv_time);
		titleText = (TextView) headerView.findViewById(IdRes.tv_postTitle);
		contentWebView = (WebView) headerView.findViewById(IdRes.webView);
		imagesLayout = (LinearLayout) headerView.findViewById(IdRes.ll_allImages);
		labelFlowLayout = (FlowLayout) headerView.findViewById(IdRes.flow_layout_post_label);
		tagsLayout = (LinearLayout) headerView.findViewById(IdRes.ll_allTags);
		zanButton = (ImageView) headerView.findViewById(IdRes.iv_zan);
		zanButton.setOnClickListener(this);
		zanCountText = (TextView) headerView.findViewById(IdRes.tv_zanAndCommitNum);
		// Must run after zanCountText is looked up; postDetailData is still null here, so the
		// counter shows 0 likes and 0 comments.
		updateCountText();
		photoGridView = (GridView) headerView.findViewById(IdRes.gv_photo);
		photoGridView.setOnItemClickListener(this);
		photoLine = headerView.findViewById(IdRes.photo_line);
		photoAdapter = new ZanListAdapter(getActivity());
		// The adapter shares zanUsers; updateVoteUi passes the list again after replacing it,
		// because removeZan returns a list that is assigned back to zanUsers.
		photoAdapter.setZanList(zanUsers);
		photoGridView.setAdapter(photoAdapter);
		saySomeText = (TextView) headerView.findViewById(IdRes.tv_saySome);
		schoolLayout = (LinearLayout) headerView.findViewById(IdRes.ll_school_layout);
		schoolLine = headerView.findViewById(IdRes.line_school);
		thematicLayout = (LinearLayout) headerView.findViewById(IdRes.ll_all_thematic_layout);
		WebSettings ws = contentWebView.getSettings();
		// JavaScript has to be on for injectImageClickScript and for the page to call the
		// registered image interface.
		ws.setJavaScriptEnabled(true);
		ws.setSaveFormData(false);
		ws.setSavePassword(false);
		ws.setSupportZoom(false);
		contentWebView.setScrollBarStyle(0);
	    contentWebView.setHorizontalScrollBarEnabled(false);
	    contentWebView.setVerticalScrollBarEnabled(false);
	    contentWebView.setHorizontalScrollbarOverlay(false);
	    contentWebView.setVerticalScrollbarOverlay(false);
		// The saved "night_style" preference picks the WebView background so it matches the day or
		// night theme.
		boolean isNight = PreferenceUtil.getBoolean(getActivity(), "night_style", false);
		if (getActivity() != null) {
			if (isNight) {
				contentWebView.setBackgroundColor(getActivity().getResources().getColor(
						ColorResources.webview_bg_night_color));
			} else {
				contentWebView.setBackgroundColor(getActivity().getResources().getColor(
						ColorResources.webview_bg_day_color));
			}
		}
	    ws.setAppCacheEnabled(false);
	    // The post content is always loaded fresh, never from the WebView cache.
	    ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//加载最新，不要用缓存
	    ws.setDefaultTextEncodingName("UTF-8");
		// Shows the post text at 90 percent of the default size.
		ws.setTextZoom(90);
		// Stays hidden until the content has loaded, so a half-rendered page is not shown.
		contentWebView.setVisibility(View.GONE);//内容加载完成前先隐藏
		// The name "imagelistner" must match the window.imagelistner.openImage call in
		// injectImageClickScript, or image taps do nothing.
		contentWebView.addJavascriptInterface(new PostDetailHelper(this,getActivity()), "imagelistner");
		contentWebView.setWebViewClient(new DetailWebViewClient(this));
		// The header with the post itself becomes the first list row, above the comments.
		listView.addHeaderView(headerView);
		listView.setAdapter(commentAdapter);
		// Pull-to-refresh and load-more both start disabled.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new PostDetailRefreshListener(this));
		observeLayoutChanges();
		initSharePopup();
		initMoreMenu();
		// A user who is not logged in goes to LoginActivity with request code 100, and loading
		// waits for onActivityResult; a logged-in user loads at once.
		if (getActivity()!= null && !UserInfo.getInstance(getActivity()).isLogin()) {
			//用户未登录，跳转到登录界面，登录成功后再拿数据（请求码100）
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), 100);
		}else{
			//拿到数据
			refreshContent(); 
			
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login (code 100, RESULT_OK) loads the post; if login is cancelled the
		// page stays empty.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			refreshContent();
		}
	}

	/**
	 * Online: shows the list and post layout and requests the detail. Offline: hides both and
	 * shows the no-network panel, whose refresh button calls this again.
	 */
	private void refreshContent() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			listView.setVisibility(View.VISIBLE);
			postLayout.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
			loadPostDetail();
		} else {
			listView.setVisibility(View.GONE);
			postLayout.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 监听内容布局的变化
	 */
	private void observeLayoutChanges() {
		// Registers a listener for layout changes of the content frame; because of the resize mode
		// set in onCreate, these include the keyboard opening and closing.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PostDetailLayoutListener(this));
	}

	/**
	 * 加载帖子的详细信息
	 */
	private void loadPostDetail() {
		// Requests the post detail; for postId "123" the path is "/community/tagpost?post_id=123"
		// on the community base URL. Offline, it only shows a toast.
		if (getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
						append("/community/tagpost").
						append("?post_id=").
						append(postId);
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						0, sb.toString(), null, new ResponseListener(postDetailListener,
								getActivity(), "/community/tagpost", true));
				// The cookie from the logged-in user is the session for every request here.
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				// Forcing an update with zero cache lifetime makes each call reach the server, so
				// counts and states are never stale.
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}
	
	/**
	 * Fetches the avatars of users who liked the post. Unlike the other loaders, it does nothing,
	 * with no toast, when offline.
	 */
	final void loadVoteUserPhotos() {
		if (getActivity() != null) {
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
						append("/community/voteuserphoto").
						append("?post_id=").
						append(postId);
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						0, sb.toString(), null, new ResponseListener(voteUsersListener,
								getActivity(), "/community/voteuserphoto", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}
	
	/**
	 * Requests one page of comments; with commentPage 2 the query is "?post_id=...&page=2".
	 */
	final void loadComments() {
		if (getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
						append("/community/tagcomment").
						append("?post_id=").
						append(postId).
						append("&page=").
						append(commentPage);
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						0, sb.toString(), null, new ResponseListener(commentsListener,
								getActivity(), "/community/tagcomment", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == IdRes.navi_back_btn) {
			returnResult();
		} else if (view.getId() == IdRes.iv_zan) {
			toggleVote();
		} else if (view.getId() == IdRes.iv_postdetail_collect) {
			toggleFavorite();
		} else if (view.getId() == IdRes.iv_postdetail_share) {
			 EventTracker.trackEvent(getActivity(), "social_cardDetail_share");
			showShareDialog();
		} else if (view.getId() == IdRes.iv_postdetail_more) {
			showMoreMenu(0);
		} else if (view.getId() == IdRes.btn_send) {
			sendComment();
		} else if (view.getId() == IdRes.rl_postPersonInfo) {
			// Opens the poster's profile only once the detail is loaded, and not when the page was
			// opened from a message or from a profile page.
			if (getActivity() != null && postDetailData != null 
					&& !isFromMsg && !isFromTaProfile) {
				EventTracker.trackEvent(getActivity(), "social_cardDetail_headerClick");
				Intent intent = 
						BaseFragmentActivity.createIntent(getActivity(), LayoutRes.fragment_taprofile);
				intent.putExtra("user_id", postDetailData.getU_id());
				startActivity(intent);
			}
		} else if (view.getId() == IdRes.tv_cancel || view.getId() == IdRes.blank) {
			// Cancel and the blank area both close the more menu and hide the dim overlay.
			morePopup.dismiss();
			emptyView.setVisibility(View.GONE);
		} else if (view.getId() == IdRes.empty_view2) {
			// The overlay shown during editing toggles the soft keyboard.
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (view.getId() == IdRes.tv_delete) {
			morePopup.dismiss();
			emptyView.setVisibility(View.GONE);
			// moreMenuMode was set by showMoreMenu; 0 and 1 also log an analytics event with the
			// post id before sending.
			if (moreMenuMode == 0) {
				Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_DELETE.build(postId);
				EventTracker.trackEvent(getActivity(), "social_cardDetail_delete", map);
				deletePost();
			} else if (moreMenuMode == 1) {
				Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_REPORT.build(postId);
				EventTracker.trackEvent(getActivity(), "social_cardDetail_report", map);
				reportPost();
			} else if (moreMenuMode == 2) {
				deleteComment();
			}
		}else if (view.getId() == IdRes.btn_refresh) {
			refreshContent();
		}
	}

	/**
	 * Hides the keyboard, then, if the post was loaded, returns its comment count, like count, id
	 * and like state both as the activity result and as a PostInfoEvent, so the launching screen
	 * and any subscriber see the latest values. The activity finishes even when no data was
	 * loaded.
	 */
	public void returnResult() {
		if (getActivity() != null) {
			if (inputMethodManager != null
					&& inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(inputLayout
						.getWindowToken(), 0);
			}
			if(postDetailData != null){
				Intent intent = new Intent();
				String comment_num = postDetailData.getComment_num();
				String vote_num = postDetailData.getVote_num();
				String post_id = postDetailData.getPost_id();
				String is_vote = postDetailData.getIs_vote();
				intent.putExtra("comment_num", comment_num);
				intent.putExtra("vote_num", vote_num);
				intent.putExtra("post_id", post_id);
				intent.putExtra("is_vote", is_vote);
				getActivity().setResult(Activity.RESULT_OK, intent);
				//放到事件中去
				EventBus.getDefault().post(new PostInfoEvent(comment_num, vote_num, post_id, is_vote));
			}
			getActivity().finish();
		}
	}

	/**
	 * 点赞或取消点赞
	 */
	private void toggleVote() {
		// Reads the like state before updateVoteUi flips it. The saved value then picks the
		// request: when liked ("1"), the post id goes in the query with method code 3 and no body;
		// otherwise there is no query and method code 1 sends post_id as a parameter.
		if (postDetailData != null && getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				//先看有木有
				String is_vote = postDetailData.getIs_vote();
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).append("/community/vote");
				if("1".equals(is_vote)){
					sb.append("?post_id=").append(postId);
					Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_ZANCANCEL.build(postId);
					EventTracker.trackEvent(getActivity(), "social_cardDetail_zanCancel", map);
				}else{
					Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_ZAN.build(postId);
					EventTracker.trackEvent(getActivity(), "social_cardDetail_zanAdd", map);
				}
				Map params = new HashMap<>();
				params.put("post_id", postId);
				// Marks this response as a like toggle for the shared action callback.
				requestType = 1;
				if(postDetailData!=null){
					// The screen is updated before the request is sent; because is_vote was
					// captured above, the flip inside updateVoteUi does not change the request
					// chosen below.
					if("1".equals(is_vote)){
						updateVoteUi(false);
					}else{
						updateVoteUi(true);
					}
				}
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						"1".equals(is_vote) ? 3 : 1, sb.toString(),
						"1".equals(is_vote)? null :params,
						new ResponseListener(actionListener, getActivity(), "/community/vote", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}
	
	/**
	 * Reports the post with post_id as a parameter; requestType 4 marks the response.
	 */
	private void reportPost() {
		if (postDetailData != null && getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
						append("/community/report");
				Map<String, Object> params = new HashMap<>();
				params.put("post_id", postId);
				requestType = 4;
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						1, sb.toString(), params,
						new ResponseListener(actionListener, getActivity(), "/community/report", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);

			}
		}
	}
	/**
	 * 删除评论或回复
	 */
	private void deleteComment() {
		if (postDetailData != null && getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
						append("/community/tagcomment");
				// The id for a top-level comment is its floor id; for a reply it is the reply's
				// own comment id.
				if(deleteTarget == 0){
					//删除评论
					sb.append("?comment_id=").append(replyFloorId);
				}else{
					//删除回复
					sb.append("?comment_id=").append(replyCommentId);
				}
				requestType = 6;
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						3, sb.toString(), null,
						new ResponseListener(actionListener, getActivity(), "/community/tagcomment", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}
	/**
	 * 删除帖子
	 */
	private void deletePost() {
		// Deletes the whole post; on success handleDeleteResponse closes the page.
		if (postDetailData != null && getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
						append("/community/tagposts");
					sb.append("?post_id=").append(postId);
				requestType = 5;
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						3, sb.toString(), null,
						new ResponseListener(actionListener, getActivity(), "/community/tagposts", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}

	/**
	 * 收藏功能
	 */
	private void toggleFavorite() {
		// Same pattern as toggleVote: the saved favorite state picks the query, the method code
		// and the body, and the icon flips before the request is sent.
		if (postDetailData != null && getActivity() != null) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			} else {
				String is_favorite = postDetailData.getIs_favorite();
				StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).append("/community/favorite");
				if("1".equals(is_favorite)){
					sb.append("?post_id=").append(postId);
					Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_COLLECTIONCANCEL.build(postId);
					EventTracker.trackEvent(getActivity(), "social_cardDetail_collectionCancel", map);
				}else{
					Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_COLLECTION.build(postId);
					EventTracker.trackEvent(getActivity(), "social_cardDetail_collectionAdd", map);
				}
				Map params = new HashMap<>();
				params.put("post_id", postId);
				requestType = 2;
				if("1".equals(is_favorite)){
					updateFavoriteUi(false);
				}else{
					updateFavoriteUi(true);
				}
				ApiStringRequest request = new ApiStringRequest(getActivity(),
						"1".equals(is_favorite)? 3 : 1, sb.toString(),
						"1".equals(is_favorite) ? null : params,
						new ResponseListener(actionListener, getActivity(), "/community/favorite", true));
				request.addHeader("Cookie", UserInfo.getInstance(getActivity())
						.requestCookieKey());
				request.setTag(NetworkManager.buildKey(TAG));
				request.setForceUpdate(true);
				request.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(request);
			}
		}
	}

	/**
	 * 发表评论
	 */
	private void sendComment() {
		if (postDetailData != null && getActivity() != null) {
			// The saved "is_community_banned" preference blocks sending when it is "1"; an empty
			// input does nothing and shows no message.
			String is_community_banned = PreferenceUtil.getString(getActivity(), "is_community_banned", "0");
			if ("1".equals(is_community_banned)) {
				ToastUtils.showToast(getActivity(), CommunityStrings.user_community_banned);
				return;
			}
			String content = inputEditText.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
				} else {
					StringBuilder sb = new StringBuilder(ServerConfig.communityUrl).
							append("/community/comment");
					Map<String, Object> params = new HashMap<>();
					params.put("post_id", postId);
					params.put("content", content);
					// A top-level comment sends "0" for both the target user and the floor; a
					// reply sends the ids of the comment being answered.
					if (isTopLevelComment) {
						Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_COMMENTSEND.build(postId, "0", "0");
						EventTracker.trackEvent(getActivity(), "social_cardDetail_comment_sendCo", map);
						params.put("comment_user_id", "0");
						params.put("comment_floor_id", "0");
					} else {
						Map<String, String> map = SocialPostEvents.SOCIAL_POSTDETAIL_REPLY.build(postId, replyUserId, replyFloorId);
						EventTracker.trackEvent(getActivity(), "social_cardDetail_reply", map);
						params.put("comment_user_id", replyUserId);
						params.put("comment_floor_id", replyFloorId);
					}
					requestType = 3;
					ApiStringRequest request = new ApiStringRequest(getActivity(),
							1, sb.toString(), params,
							new ResponseListener(actionListener, getActivity(), "/community/comment", true));
					request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
					request.setTag(NetworkManager.buildKey(TAG));
					// Retry is turned off only for this request, so a slow reply cannot cause the
					// same comment to be sent a second time.
					request.setRetryEnabled(false);
					request.setForceUpdate(true);
					request.setCacheExpireTime(TimeUnit.SECONDS, 0);
					// The input is not cleared here, because handleCommentResponse reads its text
					// again to build the local reply.
					NetworkManager.addRequest(request);

				}
			}
		}
	}
	
	/**
	 * 
	 * 更新点赞UI
	 * @param isVote
	 */
	private void updateVoteUi(boolean isVote) {
		// Liking: sets "1", swaps the icon, adds one to a numeric count (for example "5" becomes
		// "6"), puts a liker made from the current user at the front of zanUsers, and shows the
		// grid. A non-numeric count is left as it is.
		if (isVote) {
			postDetailData.setIs_vote("1");
			zanButton.setImageResource(DrawableRes.postdetail_zaned);
			String vote_num = postDetailData.getVote_num();
			if (TextHelper.isNumeric(vote_num)) {
				int num = Integer.parseInt(vote_num);
				++num;
				postDetailData.setVote_num("" + num);
				updateCountText();
			}
			ZanListBean bean = new ZanListBean();
			UserInfo userInfo = UserInfo.getInstance(getActivity());
			if (userInfo != null) {
				bean.setNick_name(userInfo.nickName);
				bean.setPhoto(userInfo.head_url);
				bean.setU_id("" + userInfo.userId);
			}
			zanUsers.add(0, bean);
			photoAdapter.setZanList(zanUsers);
			photoAdapter.notifyDataSetChanged();
			photoGridView.setVisibility(View.VISIBLE);
			photoLine.setVisibility(View.VISIBLE);
		} else {
			// Unliking: subtracts one but never goes below 0, so "0" stays "0", then removes the
			// current user's entry and hides the grid and its divider when no likers are left.
			postDetailData.setIs_vote("0");
			zanButton.setImageResource(DrawableRes.postdetail_unzan);
			String vote_num = postDetailData.getVote_num();
			if (TextHelper.isNumeric(vote_num)) {
				int num = Integer.parseInt(vote_num);
				--num;
				// 数量不能小于0
				if (num < 0) {
					num = 0;
				}
				if (num == 0) {
					postDetailData.setVote_num("0");
				} else {
					postDetailData.setVote_num("" + num);
				}
				updateCountText();
			}
			UserInfo userInfo = UserInfo.getInstance(getActivity());
			if (userInfo != null) {
				// removeZan returns the list that is kept, so it is assigned back and handed to
				// the adapter again.
				zanUsers = ListUtils.removeZan("" + userInfo.userId, zanUsers);
				photoAdapter.setZanList(zanUsers);
				photoAdapter.notifyDataSetChanged();
				if (ListUtils.isEmpty(zanUsers)) {
					photoGridView.setVisibility(View.GONE);
					photoLine.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 更新点赞文本内容
	 */
	final void updateCountText(){
		int voteNum = 0;
		int commentNum = 0;
		if(postDetailData!=null){
			String vote_num = postDetailData.getVote_num();
			if(TextHelper.isNumeric(vote_num)){
				voteNum = Integer.parseInt(postDetailData.getVote_num());
			}
			String comment_num = postDetailData.getComment_num();
			if(TextHelper.isNumeric(comment_num)){
				commentNum = Integer.parseInt(postDetailData.getComment_num());
			}
		}
		zanCountText.setText(Html.fromHtml("共有<font color='#ffb200'>" + voteNum + "</font>个赞，<font color='#ffb200'>" + commentNum + "</font>条评论"));
		String allText = "共有" + voteNum + "个赞，" + commentNum + "条评论";
		String voteText = voteNum + "";
		String commentText = commentNum + "";
		// Colors only the numbers. The comment number is searched from the end of the like number,
		// so equal numbers mark different places: with 12 likes and 12 comments, the like span is
		// 2..4 and the comment span is 7..9.
		int startPosVote = allText.indexOf(voteText);
		int endPosVote = startPosVote + voteText.length();
		int startPosComment = allText.indexOf(commentText, endPosVote);
		int endPosComment = startPosComment + commentText.length();
		SpannableStringBuilder style = new SpannableStringBuilder(allText);//该类可以用setSpan方法，将一个字符串设计成颜色和大小不一样的
		style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResources.main_theme_color)), startPosVote, endPosVote, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResources.main_theme_color)), startPosComment, endPosComment, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The spannable set here replaces the HTML text set above, so it is what stays on screen.
		zanCountText.setText(style);
	}
	/**
	 * 切换评论输入框的显示状态
	 * @param show
	 */
	final void showCommentInput(boolean show) {
		if (show) {
			sendButton.setVisibility(View.VISIBLE);
			occupyPanel.setVisibility(View.GONE);
			inputProfileImage.setVisibility(View.GONE);
			emptyView2.setVisibility(View.VISIBLE);
		} else {
			sendButton.setVisibility(View.GONE);
			occupyPanel.setVisibility(View.VISIBLE);
			inputProfileImage.setVisibility(View.VISIBLE);
			emptyView2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更新收藏按钮UI
	 * @param isFavorite
	 */
	private void updateFavoriteUi(boolean isFavorite) {
		// Only changes the stored flag and the icon; the favorite count is not shown here.
		if (isFavorite) {
			postDetailData.setIs_favorite("1");
			collectButton.setImageResource(DrawableRes.postdetail_collected);
		} else {
			postDetailData.setIs_favorite("0");
			collectButton.setImageResource(DrawableRes.postdetail_collect);
		}
	}
	
	/**
	 * 评论加1
	 */
	private void incrementCommentCount() {
		// Adds one to a numeric comment count and refreshes the counter text; a missing data
		// object or a non-numeric count changes nothing.
		if (postDetailData != null) {
			String commentNum = postDetailData.getComment_num();
			if (TextHelper.isNumeric(commentNum)) {
				int num = Integer.parseInt(commentNum);
				++num;
				// 数量不能小于0
				if (num < 0) {
					num = 0;
				}
				postDetailData.setComment_num("" + num);
				updateCountText();
			}
		}
	}
	
	/**
	 * 评论减1
	 */
	private void decrementCommentCount() {
		// Subtracts one but never goes below 0 (for example "0" stays "0"), then refreshes the
		// counter text.
		if (postDetailData != null) {
			String commentNum = postDetailData.getComment_num();
			if (TextHelper.isNumeric(commentNum)) {
				int num = Integer.parseInt(commentNum);
				--num;
				// 数量不能小于0
				if (num < 0) {
					num = 0;
				}
				postDetailData.setComment_num("" + num);
				updateCountText();
			}
		}
	}
	/**
	 * 处理评论响应，评论支持两种模式，一种是回复評論，別一种是在文章上直接評論
	 * @param response
	 */
	final void handleCommentResponse(String response) {
		// A state of "1" in the response data means success. Anything else, including a parse that
		// yields null, leaves the input and lists as they are.
		ZanResponse result = JSON.parseObject(response, ZanResponse.class);
		if (result != null && getActivity() != null) {
			ZanData zanData = result.getData();
			if (zanData != null && "1".equals(zanData.getState())) {
				if (inputMethodManager != null
						&& inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(inputLayout
							.getWindowToken(), 0);
				}
				//对评论的处理
				if (isTopLevelComment) {
					// A new top-level comment makes the list refresh itself instead of being added
					// locally.
					listView.startRefresh();
					incrementCommentCount();
				} else {
					//对回复的处理
					incrementCommentCount();
					// A reply is added locally instead: a ReplyBean is built from the current user
					// and the input text and appended to the comment at commentPosition. The list
					// is created if the comment had none.
					if (comments != null && commentPosition < comments.size()) {
						CommentBean commentBean = comments.get(commentPosition);
						List<ReplyBean> replies = commentBean.getComments();
						if (replies == null) {
							replies = new ArrayList<>();
							commentBean.setComments(replies);
						}
						ReplyBean replyBean = new ReplyBean();
						replyBean.setPost_id(postId);
						UserInfo userInfo = UserInfo.getInstance(getActivity());
						if (userInfo != null) {
							replyBean.setIs_certified(userInfo.is_certified);
							replyBean.setU_id("" + userInfo.userId);
							replyBean.setPhoto(userInfo.head_url);
							replyBean.setNick_name(userInfo.nickName);
						}
						if (replyNickName.equals(commentBean.getNick_name())) {
							replyBean.setContent(inputEditText.getText().toString());
						} else {
							replyBean.setContent(inputEditText.getText().toString());
						}
						CommentUser commentUser = new CommentUser();
						commentUser.setNick_name(replyNickName);
						commentUser.setU_id(replyUserId);
						replyBean.setComment_user(commentUser);
						replyBean.setAdd_time(DateUtils.now());
						// The id returned by the server is stored so this new reply can later be
						// deleted by its id.
						replyBean.setComment_id(zanData.getComment_id());
						replies.add(replyBean);
						commentAdapter.notifyDataSetChanged();
						// After a reply, the bar goes back to top-level mode and the default hint.
						isTopLevelComment = true;
						inputEditText.setHint("我也说一句");
					}
				}
				// Cleared last, because the reply above was built from this text.
				inputEditText.setText("");
			}
		}
	}
	/**
	 * 举报成功后提示
	 * @param response
	 */
	final void handleTipResponse(String response) {
		// On success, shows the report-success toast; otherwise nothing happens.
		ZanResponse result = JSON.parseObject(response, ZanResponse.class);
		if (result != null && getActivity() != null) {
			ZanData zanData = result.getData();
			if (zanData != null && "1".equals(zanData.getState())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.postdetail_tip_success);
			}
		}
	}
	/**
	 * 删除帖子成功后返回结果并关闭页面
	 * @param response
	 */
	final void handleDeleteResponse(String response) {
		// On success, returns the post id with is_delete true, both as the result and as a
		// PostInfoEvent, then finishes the activity.
		ZanResponse result = JSON.parseObject(response, ZanResponse.class);
		if (result != null && getActivity() != null) {
			ZanData zanData = result.getData();
			if (zanData != null && "1".equals(zanData.getState())) {
				ToastUtils.showToast(getActivity(), CommunityStrings.postdetail_delete_success);
				if(postDetailData != null){
					Intent intent = new Intent();
					String post_id = postDetailData.getPost_id();
					intent.putExtra("post_id", post_id);
					intent.putExtra("is_delete", true);
					getActivity().setResult(Activity.RESULT_OK, intent);
					EventBus.getDefault().post(new PostInfoEvent(post_id, true));
				}
				getActivity().finish();
			}
		}
	}
	/**
	 * 处理删除评论
	 * @param response
	 */
	final void handleDeleteCommentResponse(String response) {
		// On success, removes the comment or reply chosen by deleteTarget, then lowers the comment
		// count by one in either case.
		ZanResponse result = JSON.parseObject(response, ZanResponse.class);
		if (result != null && getActivity() != null) {
			ZanData zanData = result.getData();
			if (zanData != null && "1".equals(zanData.getState())) {
				if(deleteTarget == 0){
					//删除评论
					removeComment();
				}else{
					//删除回复
					removeReply();
				}
				decrementCommentCount();
			}
		}
	}
	/**
	 * 移除评论
	 */
	private void removeComment() {
		// Removes the top-level comment at commentPosition; an index past the end is ignored.
		if (comments != null && commentPosition < comments.size()) {
			comments.remove(commentPosition);
			commentAdapter.setComments(comments);
			commentAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 移除回复
	 */
	private void removeReply() {
		if (comments != null && commentPosition < comments.size()) {
			CommentBean commentBean = comments.get(commentPosition);
			List<ReplyBean> replies = commentBean.getComments();
			// Finds the reply by replyCommentId; -1 (not found) and out-of-range positions are
			// skipped.
			int position = ListUtils.indexOfReply(replyCommentId, replies);
			if (replies != null && position < replies.size() && position > -1) {
				replies.remove(position);
				commentAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Runs a script over every img element in the loaded content: each image fills the width with
	 * proportional height, and a tap calls openImage with the image source through the
	 * "imagelistner" interface. It only works once the page has loaded and JavaScript is enabled.
	 */
	final void injectImageClickScript() {
		contentWebView
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{ "
						+ "objs[i].style.width='100%'; "
						+ "objs[i].style.height='auto';    "
						+ "objs[i].onclick=function()      " + "{          "
						+ "window.imagelistner.openImage(this.src);      "
						+ "}  " + "}" + "})" + "()");
	}
	
	/**
	 * Target 0 is the post menu: the owner (for example user 42 viewing a post whose u_id is "42")
	 * gets delete, mode 0, and anyone else gets report, mode 1. Target 2 labels the item delete
	 * for a comment. Without data or a user, nothing is shown.
	 */
	final void showMoreMenu(int target) {
		moreMenuMode = target;
		if (target == 0) {
			if (postDetailData == null) {
				return;
			}
			UserInfo userInfo = UserInfo.getInstance(getActivity());
			if (userInfo == null) {
				return;
			}
			if (("" + userInfo.userId).equals(postDetailData.getU_id())) {
				deleteText.setText(CommunityStrings.postdetail_delete);
				moreMenuMode = 0;
			} else {
				deleteText.setText(CommunityStrings.postdetail_tip);
				moreMenuMode = 1;
			}
		} else if (target == 2) {
			deleteText.setText(CommunityStrings.postdetail_delete);
		}
		emptyView.setVisibility(View.VISIBLE);
		morePopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
	}
	
	private void initMoreMenu() {
		View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_postdetail_more, null);
		morePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup gets a background drawable so outside taps and the back key can close it.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setOutsideTouchable(true);
		morePopup.setFocusable(true);
		morePopup.setAnimationStyle(StyleRes.exitStyle);
		// Dismissing the popup is reported to PostDetailPopupDismissListener.
		morePopup.setOnDismissListener(new PostDetailPopupDismissListener(this));
		View blankView = view.findViewById(IdRes.blank);
		blankView.setOnClickListener(this);
		deleteText = (TextView) view.findViewById(IdRes.tv_delete);
		deleteText.setOnClickListener(this);
		TextView cancelText = (TextView) view.findViewById(IdRes.tv_cancel);
		cancelText.setOnClickListener(this);
	}
	
	/**
	 * 初始化分享弹出菜单
	 */
	private void initSharePopup() {
		// The share popup's buttons report to PostDetailShareListener, and its dismissal to
		// PostDetailMenuDismissListener.
		sharePopup = new CommunitySharePopupWindow(getActivity());
		sharePopup.initPopupWindow();
		sharePopup.setOnDismissListener(new PostDetailMenuDismissListener(this));
		sharePopup.setOnBtnclickListener(new PostDetailShareListener(this));
	}

	/**
	 * Builds a fresh ShareParams from the stored one, adding a channel marker to the link (QZone
	 * uses 5 and QQ uses 3) and a fixed comment; the result comes back to onComplete, onError or
	 * onCancel.
	 */
	final void shareToQZone(){
		if(getActivity()!=null){
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setTitle(this.shareParams.getTitle());
			shareParams.setTitleUrl(this.shareParams.getUrl()+"&channel=5"); // 标题的超链接
			shareParams.setText(this.shareParams.getText());
			shareParams.setImageUrl(this.shareParams.getImageUrl());
			shareParams.setComment("我对此分享内容的评论");
			Platform qzone = ShareSDK.getPlatform(getActivity(), QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(shareParams);
		}
	}
	
	final void shareToQQ(){
		if(getActivity()!=null){
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setTitle(this.shareParams.getTitle());
			shareParams.setTitleUrl(this.shareParams.getUrl()+"&channel=3"); // 标题的超链接
			shareParams.setText(this.shareParams.getText());
			shareParams.setImageUrl(this.shareParams.getImageUrl());
			Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(shareParams);
		}
	}
	
	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		// The share link depends on the app variant and carries the post id and the sharing user's
		// id.
		if (postDetailData != null) {
			UserInfo userInfo = UserInfo.getInstance(getActivity());
			if(userInfo!=null){
				String shareUrl;
				if(AppVariant.isAbroadApp()){
					shareUrl = "http://wap.studyapp.example/community/abroadPost?post_id=" + postId +
							"&app_name=abroad&share_id=" + userInfo.userId;
				}else if(AppVariant.isIeltsApp()){
					shareUrl = "http://wap.studyapp.example/community/ieltsPost?post_id=" + postId +
							"&app_name=ieltsezj&share_id=" + userInfo.userId;
				}else{
					shareUrl = "http://wap.studyapp.example/community/post?post_id=" + postId +
							"&app_name=toefl&share_id=" + userInfo.userId;
				}
				ShareModel shareModel = new ShareModel();
				String iconUrl;
				// Uses the variant's default icon unless the post has images, in which case the
				// first image is shared instead.
				if(AppVariant.isAbroadApp()){
					iconUrl = "http://wap.studyapp.example/image/abroad.png";
				}else if (AppVariant.isIeltsApp()){
					iconUrl = "http://wap.studyapp.example/image/ielts.png";
				}else{
					iconUrl = "http://wap.studyapp.example/image/easyjie.png";
				}
				List<String> allImageUrls = postDetailData.getImages();
				if (!ListUtils.isEmpty(allImageUrls)) {
					iconUrl = allImageUrls.get(0);
				}
				shareModel.setImageUrl(iconUrl);
				String shareContent = postDetailData.getContent();
				shareContent = HtmlTextUtil.toPlainText(shareContent);
				// The plain text is capped at 140 characters: a 200-character text becomes its
				// first 137 characters plus "...".
				if(shareContent.length()>140){
					shareContent = shareContent.substring(0, 137) + "...";
				}
				shareModel.setText(shareContent);
				shareModel.setTitle(postDetailData.getTitle());
				shareModel.setUrl(shareUrl);
				setShareParams(shareModel);
				sharePopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * A null model is ignored and the previous parameters are kept.
	 */
	public void setShareParams(ShareModel sm) {
		if (sm != null) {
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setTitle(sm.getTitle());
			shareParams.setText(sm.getText());
			shareParams.setUrl(sm.getUrl());
			shareParams.setImageUrl(sm.getImageUrl());
			this.shareParams = shareParams;
		}
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		// Each share result is wrapped in a Message whose arg1 is 1 for success, 2 for error and 3
		// for cancel, then sent through UIHandler to handleMessage, where the toasts are shown.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// For errors the message carries the throwable instead of the platform, so handleMessage
		// can check its type.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Closes the share popup before showing the outcome.
		if (sharePopup != null && sharePopup.isShowing()){
			sharePopup.dismiss();
		}
		switch (msg.arg1) {
			case 1: {// 成功
				if (getActivity() != null) {
					Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_success, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 2: {// 失败
				if (getActivity() != null) {
					// Two client-missing exception types, matched by simple class name, get a
					// specific message; every other error gets the general failure toast.
					String expName = msg.obj.getClass().getSimpleName();
					if ("WechatClientNotExistException".equals(expName)
							|| "WechatTimelineNotSupportedException".equals(expName)) {
						Toast.makeText(getActivity(), CommunityStrings.ssdk_wechat_client_inavailable,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_fail, Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			}
			case 3: {// 取消
				if (getActivity() != null) {
					Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_cancel, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Opens the profile of the tapped liker; a position outside zanUsers is ignored.
		if (zanUsers != null && position < zanUsers.size()) {
			Intent intent = 
					BaseFragmentActivity.createIntent(getActivity(), LayoutRes.fragment_taprofile);
			intent.putExtra("user_id", zanUsers.get(position).getU_id());
			startActivity(intent);
		}
	}
}
