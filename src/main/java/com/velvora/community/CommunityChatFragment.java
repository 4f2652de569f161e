/*
 * Drives a topic chat screen: it loads a topic's details and its paged list of chat messages, and
 * lets the user post, delete and like messages and share the topic to QQ or QZone. onCreate
 * prepares dialogs, image options and the topic id from the launching intent. onCreateView builds
 * the views, then starts the first loads when the network is available. Each server call is an
 * ApiStringRequest queued on NetworkManager with the user's cookie, answered through one of the
 * RequestCallback fields. Paging state (currentPage, maxPage, isLoadingMore) is shared between the
 * XListView callbacks and loadChats. Share results come back through PlatformActionListener and
 * are turned into toasts in handleMessage.
 */
package com.velvora.community;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.baselib.widget.xlist.XListView.IXListViewListener;
import com.velvora.community.adapter.ChatActionListener;
import com.velvora.community.adapter.ChatAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.util.TextHelper;
import com.velvora.community.model.CommunityChatBean;
import com.velvora.community.model.ShareModel;
import com.velvora.community.model.ThematicBean;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.CommunitySharePopupWindow;
import com.velvora.easyofflinelib.service.EventTracker;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 话题聊天Fragment界面
 * 
 */
public class CommunityChatFragment extends Fragment implements Handler.Callback, View.OnClickListener, PlatformActionListener, IXListViewListener, ChatActionListener{
	
	/** ImagView控件-返回按钮 */
	ImageView backButton;
	
	/** ImagView控件-分享按钮 */
	ImageView shareButton;
	
	/** TextView控件-标题 */
	TextView titleView;
	
	/** XListView控件-列表 */
	XListView chatListView;
	
	/** 适配器 */
	ChatAdapter chatAdapter;
	
	/** 列表数据 */
	List<CommunityChatBean> chatList;
	
	/** XListView顶部布局 */
	private View headerView;
	
	/** TextView控件-谈论的话题 */
	TextView headerTitle;
	
	/** TextView控件-头部数量文本 */
	TextView headerNum;
	
	/** ImagView控件-话题图标 */
	private ImageView headerImage;
	
	/** TextView控件-话题内容文本 */
	TextView headerContent;
	
	/** TextView控件-头部的辅助数量文本 */
	TextView headerSecondaryNum;
	
	/** TextView控件-类型文本 */
	private TextView typeView;
	
	/** 顶部背景图片 */
	ImageView headerBackground;
	
	/** 记录Header刷新次数 */
	int headerRefreshCount;
	
	/** 输入框旁的头像 */
	private CircleImageViewva inputProfileImage;
	
	/** 评论框占位View */
	private View occupyView;
	
	/** 用于跳出键盘的占位View */
	View emptyView;
	
	/** 分享弹窗占位View */
	View emptyView2;
	
	/** 话题对象 */
	ThematicBean thematic;
	
	/** ImageLoader展示头像的参数 */
	private DisplayImageOptions avatarOptions;
	
	/** ImageLoader展示话题图参数 */
	DisplayImageOptions thematicImageOptions;
	
	/** 记录Header图片高度 */
	private int headerImgHeight;
	
	/**
	 * Scroll distance, in pixels, at which the header image has scrolled under the title bar;
	 * initViews sets it to the header image height minus the title bar height.
	 */
	float scrollThreshold;
	
	/** 分享到对话框 */
	CommunitySharePopupWindow sharePopupWindow;
	
	/** 分享参数 */
	Platform.ShareParams shareParams;
	
	/** 输入框 */
	EditText inputEdit;
	
	/** ProgressDialog对象 */
	ProgressDialog progressDialog;
	
	/** InputMethodManager对象 */
	InputMethodManager inputMethodManager = null;
	
	/** 发送按钮 */
	Button sendButton;
	
	/** Fragment最外层布局 */
	FrameLayout contentLayout;
	
	/** 删除弹窗 */
	private PopupWindow moreMenuPopup;
	
	/** 删除按钮 */
	private TextView deleteButton;
	
	/** 是否为列表的繁忙状态 */
	boolean isBusy;
	
	/** 当前选中的位置 */
	int selectedPosition;
	
	/** 当前选中的发言ID */
	private String selectedChatId;
	
	/** 话题ID */
	private String thematicId = "56d4145a0cf2a666048ad45f";
	
	/** 点击返回是否需要弹出提示框 */
	boolean showExitConfirm = false;
	
	/** 当前点赞的发言 */
	private CommunityChatBean currentChat;

	/** 上次请求的类型 */
	int lastRequestType;
	
	/** 点击发送或删除后的请求回调 */
	private RequestCallback chatsListener = new CommunityChatPostCallback(this);
	/** 获取话题详细内容的回调 */
	private RequestCallback thematicListener = new ThematicLoadCallback(this);
	
	/** 当前取得数据的最大页数 */
	int maxPage;
	
	/** 加载下一页数据时的当前页 */
	int currentPage = 1;
	
	/** 是否可以加载更多 */
	boolean canLoadMore = true;
	
	/** 是否处于加载更多状态 */
	boolean isLoadingMore;
	
	/** 页面总的数据数量 */
	int totalItems;
	
	/** 获取发言列表的回调 */
	private RequestCallback chatPageListener = new CommunityChatListCallback(this);
	
	/** 点赞成功回调 */
	private RequestCallback praiseListener = new CommunityChatMessageCallback(this);
	
	/** 无网络时的布局 */
	LinearLayout noNetworkLayout;
	
	/** 列表区域布局 */
	RelativeLayout listLayout;
	
	/** 重新加载按钮 */
	private Button refreshButton;
	
	/** 交互Handler */
	private Handler handler = new Handler();
	
	/**
	 * Runs before onCreateView, so the list, progress dialog, input method manager and image
	 * options exist before any view or request uses them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatList = new ArrayList<CommunityChatBean>();
		progressDialog = DialogUtil.createProgressDialog(getActivity());
		ShareSDK.initSDK(getActivity());
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		avatarOptions = ImageOptionsUtil.getDisplayOptions(DrawableRes.ph_head_icon);
		thematicImageOptions = ImageOptionsUtil.getDisplayOptions(DrawableRes.thematic_default);
		// The intent extra replaces the initializer value of thematicId; getStringExtra gives null
		// when the extra is missing, and that null then goes into every request URL and body.
		thematicId = getActivity().getIntent().getStringExtra("thematic_id");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Ends the same analytics page name that onResume starts, so each visible period is
		// counted as one page view.
		MobclickAgent.onPageEnd("themeChat_page");
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("themeChat_page");
		MobclickAgent.onResume(getActivity());
	}
	
	/**
	 * Builds the screen in a fixed order: views first, then the share popup and delete menu, then
	 * network loads, then listeners. Returns the inflated root to the fragment framework.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header is inflated before initViews because initViews adds it to the list and looks
		// up its child views.
		headerView = inflater.inflate(LayoutRes.thematic_header, null);
		View view = inflater.inflate(LayoutRes.layout_community_chat, container, false);
		initViews(view);
		initSharePopup();
		initMoreMenu();
		// With no network, only the no-network layout is shown and neither the topic nor the chat
		// list is requested.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			noNetworkLayout.setVisibility(View.GONE);
			loadThematic();
			loadChats();
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
		// Comes after initViews because it sets images and listeners on views that initViews looks
		// up; calling it earlier would dereference null fields.
		bindListeners();
		return view;
	}
	
	/**
	 * Picks the header image for night or day style from the stored preference, sets the header
	 * type label and attaches click, text-change and scroll listeners. The same night flag is
	 * passed to the scroll listener.
	 */
	private void bindListeners(){
		boolean nightStyle = PreferenceUtil.getBoolean(getActivity(), "night_style", false);
		if(nightStyle){
			headerImage.setImageResource(DrawableRes.thematic_chat_img_night);
		}else{
			headerImage.setImageResource(DrawableRes.thematic_chat_img);
		}
		typeView.setText("条发言");
		emptyView.setOnClickListener(this);
		emptyView2.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		inputEdit.addTextChangedListener(new CommunityChatTextWatcher(this));
		sendButton.setOnClickListener(this);
		chatListView.setOnScrollListener(new CommunityChatScrollListener(this, nightStyle));
	}
	
	/**
	 * Looks up all views of the layout and the list header and configures the list. Picks icon
	 * sets for the abroad variant. Shows the user's avatar next to the input box. Registers the
	 * layout listener and derives the header scroll threshold from two dimension resources.
	 */
	private void initViews(View view) {
		backButton = (ImageView)view.findViewById(IdRes.iv_back);
		backButton.setOnClickListener(this);
		shareButton = (ImageView)view.findViewById(IdRes.iv_share);
		shareButton.setOnClickListener(this);
		if(AppVariant.isAbroadApp()){
			backButton.setImageResource(DrawableRes.back_abroad);
			shareButton.setImageResource(DrawableRes.share_abroad);
		}else{
			backButton.setImageResource(DrawableRes.back_white);
			shareButton.setImageResource(DrawableRes.share_white);
		}
		
		titleView = (TextView)view.findViewById(IdRes.tv_title);
		chatListView = (XListView)view.findViewById(IdRes.lv_list);
		// The header is added before setAdapter, which older Android list views require for header
		// views to be accepted.
		chatListView.addHeaderView(headerView);
		chatAdapter = new ChatAdapter(getActivity(), this);
		chatListView.setXListViewListener(this);
		// Pull-to-load-more starts disabled and the list starts hidden; only pull-to-refresh is
		// active until other code changes these.
		chatListView.setPullLoadEnable(false);
		chatListView.setPullRefreshEnable(true);
		chatListView.setVisibility(View.GONE);
		chatListView.setAdapter(chatAdapter);
		inputEdit = (EditText)view.findViewById(IdRes.et_input);
		sendButton = (Button)view.findViewById(IdRes.btn_send);
		inputProfileImage = (CircleImageViewva)view.findViewById(IdRes.input_profile_image);
		UserInfo userInfo = UserInfo.getInstance(getActivity());
		// With an empty head URL, a built-in avatar chosen from the user id is used; otherwise the
		// URL is loaded through ImageLoader with the avatar options.
		if (userInfo != null) {
			String headurl = userInfo.head_url;
			if (TextUtils.isEmpty(headurl)) {
				inputProfileImage.setImageResource(DataUtil.getHeadResource("" + userInfo.userId));
			} else {
				ImageLoader.getInstance().displayImage(headurl, inputProfileImage, avatarOptions);
			}
		}
		
		contentLayout = (FrameLayout)view.findViewById(IdRes.fl_layout);
		noNetworkLayout = (LinearLayout)view.findViewById(IdRes.no_network_layout);
		listLayout = (RelativeLayout)view.findViewById(IdRes.rl_list);
		refreshButton = (Button)view.findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(new CommunityChatClickListener(this));
		occupyView = view.findViewById(IdRes.occupyView);
		emptyView = view.findViewById(IdRes.empty_view);
		emptyView2 = view.findViewById(IdRes.empty_view2);
		// header
		headerTitle = (TextView)headerView.findViewById(IdRes.tv_thematic_header_title);
		headerNum = (TextView)headerView.findViewById(IdRes.tv_thematic_header_num);
		headerImage = (ImageView)headerView.findViewById(IdRes.iv_thematic_header_img);
		headerContent = (TextView)headerView.findViewById(IdRes.tv_thematic_header_content);
		headerSecondaryNum = (TextView)headerView.findViewById(IdRes.tv_thematic_header_snum);
		typeView = (TextView)headerView.findViewById(IdRes.tv_thematic_type);
		headerBackground = (ImageView)headerView.findViewById(IdRes.iv_thematic_header_bg);
		// contentLayout has already been looked up above, which the layout listener registration
		// depends on.
		setupLayoutListener();
		headerImgHeight = getResources().getDimensionPixelSize(DimenResources.thematic_header_img_height);
		// Example: a header image height of 300 px and a title bar height of 50 px give a
		// threshold of 250 px.
		scrollThreshold = headerImgHeight - getResources().getDimensionPixelSize(DimenResources.title_height);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * In input mode only the send button is visible; otherwise the placeholder view and the avatar
	 * take its place. The two states are exact opposites for these three views.
	 */
	void setInputMode(boolean inputMode){
		if (inputMode) {
			sendButton.setVisibility(View.VISIBLE);
			occupyView.setVisibility(View.GONE);
			inputProfileImage.setVisibility(View.GONE);
		}else{
			sendButton.setVisibility(View.GONE);
			occupyView.setVisibility(View.VISIBLE);
			inputProfileImage.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v){
		int id = v.getId();
		if(id == IdRes.btn_send){
			EventTracker.track(getActivity(), "themeChat_send");
			sendChat();
		}else if(id == IdRes.empty_view){
			// Tapping the placeholder view toggles the soft keyboard, with HIDE_NOT_ALWAYS as the
			// hide flag.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else if(id == IdRes.iv_back){
			handleBack();
		}else if(id == IdRes.iv_share){
			EventTracker.track(getActivity(), "theme_share");
			showShareDialog();
		}else if(id == IdRes.et_input){
			EventTracker.track(getActivity(), "themeChat_input");
		}else if(id == IdRes.tv_cancel || id == IdRes.blank) {
			moreMenuPopup.dismiss();
			emptyView.setVisibility(View.GONE);
		}else if(id == IdRes.tv_delete) {
			EventTracker.track(getActivity(), "themeChat_delete");
			moreMenuPopup.dismiss();
			emptyView.setVisibility(View.GONE);
			deleteChat();
		}
	}
	
	/**
	 * 发送聊天内容
	 */
	private void sendChat() {
		// Posts the current input text to the topic as a new chat message. It does nothing without
		// an activity, and only shows a toast when there is no network.
		if(getActivity()!=null){
			if(!NetworkUtil.isNetworkAvailable(getActivity())){
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			}else{
				StringBuilder request_url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/chats");
				
				Map<String, Object> postParas = new HashMap<String, Object>();
				postParas.put("thematic_id", thematicId);
				// The text is sent as typed; this method does not check for empty or
				// whitespace-only input.
				postParas.put("content", inputEdit.getText().toString());
				
				// 1 = POST
				ApiStringRequest apiRequest = new ApiStringRequest(getActivity(), 1, request_url.toString(), postParas, new ResponseListener(chatsListener, getActivity(), "/thematic/chats", true));
				// Each request here carries the user's cookie, is marked force-update and has a
				// zero-second cache expiry, so that a fresh server answer is requested.
				apiRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				apiRequest.setForceUpdate(true);
				apiRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(apiRequest);
				// Set to 1 for posting and to 2 in deleteChat; both requests share chatsListener,
				// and this field records which of them was sent last.
				lastRequestType = 1;
			}
		}
	}
	
	/**
	 * 监听最外层布局的布局变化
	 */
	private void setupLayoutListener(){
		// CommunityChatLayoutListener receives every global layout change of the outermost layout.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CommunityChatLayoutListener(this));
	}
		
	/**
	 * 获取话题详细内容
	 */
	final void loadThematic() {
		// Requests the topic's details by id with a GET; the answer goes to thematicListener. It
		// has the same activity and network checks as sendChat.
		if(getActivity()!=null){
			if(!NetworkUtil.isNetworkAvailable(getActivity())){
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			}else{
				StringBuilder request_url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/thematic")
						.append("?thematic_id=").append(thematicId);
				// 0 = GET
				ApiStringRequest apiRequest = new ApiStringRequest(getActivity(), 0, request_url.toString(), null, new ResponseListener(thematicListener, getActivity(), "/thematic/thematic", true));
				apiRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				apiRequest.setForceUpdate(true);
				apiRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(apiRequest);
			}
		}
	}
	
	
	/**
	 * 获取发言列表
	 */
	final void loadChats() {
		// Requests one page of chat messages for the topic; currentPage decides which page, so
		// callers set it before calling.
		if(getActivity()!=null){
			if(!NetworkUtil.isNetworkAvailable(getActivity())){
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			}else{
				// Example: with currentPage 3 the query ends in "&page=3".
				StringBuilder request_url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/chats")
						.append("?thematic_id=").append(thematicId).append("&page=").append(""+currentPage);
				
				ApiStringRequest apiRequest = new ApiStringRequest(getActivity(), 0, request_url.toString(), null, new ResponseListener(chatPageListener, getActivity(), "/thematic/chats", true));
				apiRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				apiRequest.setForceUpdate(true);
				apiRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(apiRequest);
			}
		}
	}
	
	/**
	 * Ends both list animations and clears isLoadingMore; used when a load ends or when there is
	 * no further page.
	 */
	final void stopLoading(){
		chatListView.stopRefresh();
		chatListView.stopLoadMore();
		isLoadingMore = false;
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh goes back to page 1 and reloads both the message list and the topic
		// details.
		currentPage = 1;
		loadChats();
		loadThematic();
	}
	
	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		// Example: with currentPage 2 and maxPage 3, page 3 is requested; at page 3 the toast is
		// shown and loading stops. While maxPage is still 0, the first pull only shows the toast.
		// isLoadingMore is set after the request is queued.
		if(currentPage < maxPage) {
			++currentPage;
			loadChats();
			isLoadingMore = true;
		}else{
			ToastUtils.showToast(getActivity(), CommunityStrings.nodata_respond);
			stopLoading();
		}
	}
	
	/**
	 * 点赞
	 */
	private void sendPraise(String id, String isVote) {
		// Toggles a like on a chat message: if isVote is "1" the like is removed with a DELETE and
		// the id in the query, otherwise it is added with a POST and the id in the body. The local
		// vote state and count change before the request is sent, and the change is not reverted
		// here if the request fails.
		if(id != null && getActivity()!=null){
			if(!NetworkUtil.isNetworkAvailable(getActivity())){
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			}else{
				StringBuilder request_url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/praise");
				// The id goes into the URL only for removal; for adding, it travels in the POST
				// body built below.
				if("1".equals(isVote)){
					request_url.append("?thematic_chat_id=").append(id);
					EventTracker.track(getActivity(), "themeChat_cancelLike");
				}else{
					EventTracker.track(getActivity(), "themeChat_like");
				}
				// The local toggle reads currentChat's own vote flag, not the isVote argument, so
				// onPraiseClick must set currentChat first.
				if("1".equals(currentChat.getIs_vote())){
					updateVoteState(false);
				}else{
					updateVoteState(true);
				}
				// The body map is built in both cases but is only passed for the POST; removal
				// sends no body.
				Map<String, Object> postParas = new HashMap<String, Object>();
				postParas.put("thematic_chat_id", id);
				
				// 3 = DELETE, 1 = POST
				ApiStringRequest apiRequest = new ApiStringRequest(getActivity(), "1".equals(isVote)? 3 : 1, request_url.toString(), "1".equals(isVote)? null : postParas, new ResponseListener(praiseListener, getActivity(), "/thematic/praise", true));
				apiRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				apiRequest.setForceUpdate(true);
				apiRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(apiRequest);
			}
		}
	}
	
	void parseZanResponse(String json){
		ZanResponse response = JSON.parseObject(json, ZanResponse.class);
		if(response != null){
			ZanData data = response.getData();
			if(data != null){
				String state = data.getState();
				
				if("1".equals(state)){
					// 点赞状态已在发送点赞时改变
				}
			}
		}
	}
	
	/**
	 * Updates currentChat's vote flag and count in place and refreshes the adapter. Example: a
	 * count of "5" becomes "6" when liking and "4" when unliking. A count that is not numeric is
	 * left as it is.
	 */
	private void updateVoteState(boolean isVote){
		if(isVote){
			currentChat.setIs_vote("1");
			if(TextHelper.isNumeric(currentChat.getVote_num())){
				int voteNum = Integer.parseInt(currentChat.getVote_num()) + 1;
				currentChat.setVote_num(""+voteNum);
			}
		}else{
			currentChat.setIs_vote("0");
			if(TextHelper.isNumeric(currentChat.getVote_num())){
				int voteNum = Integer.parseInt(currentChat.getVote_num()) - 1;
				// Unliking a count of "0" would give -1; it is held at 0.
				if(voteNum < 0)
					voteNum = 0;
				if(voteNum == 0){
					currentChat.setVote_num("0");
				}else{
					currentChat.setVote_num(""+voteNum);
				}
			}
		}
		// The list rows read the same bean objects, so notifying the adapter is enough to show the
		// new count.
		if(chatAdapter != null){
			LogUtil.logDebugWithTag("devlog", chatList.toString());
			chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点赞
	 */
	@Override
	public void onPraiseClick(String id, String isVote, CommunityChatBean chat) {
		// Stores the clicked message before sendPraise, because sendPraise and updateVoteState
		// both read currentChat.
		currentChat = chat;
		LogUtil.logDebugWithTag("devlog", "isVote:" + isVote);
		sendPraise(id, isVote);
	}
	
	/**
	 * 展示删除Popup菜单
	 */
	@Override
	public void showDeleteMenu(int position, String chatId) {
		// Shows the delete menu over the whole screen and remembers the position and message id;
		// deleteChat later reads selectedChatId.
		emptyView.setVisibility(View.VISIBLE);
		moreMenuPopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
		selectedPosition = position;
		selectedChatId = chatId;
	}
	
	/**
	 * Estimates how far the list has scrolled from the first visible child's top edge and
	 * position. It assumes every row has that child's height. Example: at position 3 with top -40,
	 * a row height of 200 and a title bar height of 50, the distance is 50 + 40 + 3 × 200 = 690.
	 * At positions 0 and 1 only the negated top is used.
	 */
	public int getScrollDistance() { 
		int distance = 0;
		View c = chatListView.getChildAt(0);
		if(c != null) {
			int top = c.getTop();  
			int pos = chatListView.getFirstVisiblePosition();
			int realPos = 0;
			// From position 2 on, the title bar height is added and the position is multiplied by
			// the row height; below that the multiplier is 0.
			if(pos >= 2){
				realPos = pos;
				distance += getResources().getDimensionPixelSize(DimenResources.title_height);
			}else if(pos == 1){
				realPos = 0;
			}
			distance -= top;
			distance += realPos * c.getHeight();
		}
		return distance;
	} 
	
	/**
	 * 初始化分享Popup窗口
	 */
	private void initSharePopup(){
		// Creates the share popup once per view creation; its dismiss and button listeners handle
		// closing and the choice of platform.
		sharePopupWindow = new CommunitySharePopupWindow(getActivity());
		sharePopupWindow.initPopupWindow();
		sharePopupWindow.setOnDismissListener(new CommunityChatPopupDismissListener(this));
		sharePopupWindow.setOnBtnclickListener(new CommunityChatShareListener(this));
	}
	
	/**
	 * 分享到QQ空间
	 */
	final void shareToQZone(){
		// Copies title, link, text and image from shareParams, so it needs prepareShareParams to
		// have run, as showShareDialog does before showing the popup; otherwise shareParams is
		// null here.
		if(getActivity()!=null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareParams.getTitle());
			sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
			sp.setText(shareParams.getText());
			sp.setImageUrl(shareParams.getImageUrl());
            sp.setComment("我对此分享内容的评论");
            sp.setSite("示例社区");
            sp.setSiteUrl(shareParams.getUrl());
			Platform qzone = ShareSDK.getPlatform(getActivity(), "QZone");
			qzone.setPlatformActionListener(this); // 设置分享事件回调
            // 执行分享
            qzone.share(sp);
		}
	}
	
	/**
	 * 分享到QQ
	 */
	final void shareToQQ(){
		// Same as shareToQZone but for QQ, without the comment and site fields; results come back
		// to this fragment's PlatformActionListener methods.
		if(getActivity()!=null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareParams.getTitle());
	        sp.setTitleUrl(shareParams.getUrl()); 
	        sp.setText(shareParams.getText());
	        sp.setImageUrl(shareParams.getImageUrl());
			Platform qq = ShareSDK.getPlatform (getActivity(), QQ.NAME);
			qq.setPlatformActionListener(this); // 设置分享事件回调
			// 执行分享
			qq.share(sp);
		}
	}
	
	/**
	 * 显示分享Popup
	 */
	private void showShareDialog() {
		// Builds the share content from the loaded topic and shows the share popup. It does
		// nothing while thematic is null. The link's app_name value depends on the app variant.
		if (thematic != null && UserInfo.getInstance(getActivity()) != null) {
			String url = "";
			if(AppVariant.isAbroadApp()){
				url = "http://wap.community.example/thematic/chats?thematic_id="+thematic.getThematic_id()+"&app_name=abroad";
			}else if(AppVariant.isIeltsApp()){
				url = "http://wap.community.example/thematic/chats?thematic_id="+thematic.getThematic_id()+"&app_name=ieltsezj";
			}else{
				url = "http://wap.community.example/thematic/chats?thematic_id="+thematic.getThematic_id()+"&app_name=toefl";
			}
			ShareModel sm =  new ShareModel();
			sm.setImageUrl("http://wap.community.example/image/common/chats.png");
			String synopsis = Html.fromHtml(thematic.getSynopsis()).toString();
			// Keeps the text at 140 characters at most. Example: a 200-character synopsis becomes
			// its first 137 characters plus "...", 140 in total. Html.fromHtml has already removed
			// markup.
			if (synopsis.length() > 140) {
				synopsis = synopsis.substring(0, 137) + "...";
			}
			sm.setText(synopsis);
			sm.setTitle("【轻聊】" + thematic.getTitle());
			sm.setUrl(url);
			prepareShareParams(sm);
			// The second placeholder view is shown while the popup is open; it is among the views
			// whose clicks go to onClick.
			sharePopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
			emptyView2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 生成分享参数
	 */
	public void prepareShareParams(ShareModel sm){
		// Turns a ShareModel into the Platform.ShareParams kept in shareParams; a null model
		// leaves the previous value.
		if(sm != null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(sm.getTitle());
	        sp.setText(sm.getText());
			sp.setUrl(sm.getUrl());
			sp.setImageUrl(sm.getImageUrl());
			shareParams = sp;
		}
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		// Each share callback posts a message with what 2, the result code in arg1 (1 success, 2
		// failure, 3 cancel) and the action in arg2. UIHandler delivers it to handleMessage, where
		// the toast is shown.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// On error the Throwable goes in obj instead of the platform; handleMessage only reads
		// arg1, so either is fine.
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Closes the share popup if it is open, then shows a toast chosen by arg1. It shows
		// nothing if the fragment has no activity, and nothing for other codes.
		if(sharePopupWindow != null && sharePopupWindow.isShowing())
			sharePopupWindow.dismiss();
		switch (msg.arg1) {
		case 1: // 成功
			if(getActivity()!=null){
				Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_success, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2: // 失败
			if(getActivity()!=null){
				Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_fail, Toast.LENGTH_SHORT).show();
			}
			break;
		case 3: // 取消
			if(getActivity()!=null){
				Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_cancel, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returning false reports the message as not consumed to the caller.
		return false;
	}
	
	/**
	 * 删除Popup菜单
	 */
	private void initMoreMenu(){
		// Builds a full-screen, focusable popup with the delete and cancel actions. Clicks on the
		// blank area, delete and cancel all go to onClick.
		View diaView = LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_postdetail_more, null);
        moreMenuPopup = new PopupWindow(diaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());  
        moreMenuPopup.setOutsideTouchable(true);  
        moreMenuPopup.setFocusable(true);
        // This second setBackgroundDrawable replaces the BitmapDrawable set above.
        ColorDrawable cd = new ColorDrawable(0xb0000000);  
        moreMenuPopup.setBackgroundDrawable(cd);
        moreMenuPopup.setOnDismissListener(new CommunityChatDismissListener(this));
        diaView.findViewById(IdRes.blank).setOnClickListener(this);
        deleteButton = (TextView)diaView.findViewById(IdRes.tv_delete);
        deleteButton.setOnClickListener(this);
        TextView cancelButton = (TextView)diaView.findViewById(IdRes.tv_cancel);
        cancelButton.setOnClickListener(this);
	}
	
	/**
	 * 发送删除选中发言的请求
	 */
	private void deleteChat() {
		// Sends a DELETE for the message chosen in showDeleteMenu; the answer goes to
		// chatsListener, like a new post.
		if(getActivity()!=null){
			if(!NetworkUtil.isNetworkAvailable(getActivity())){
				ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			}else{
				StringBuilder request_url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/chats");
				
				// selectedChatId comes from the last showDeleteMenu call; without one it is still
				// null and goes into the query as the text "null".
				request_url.append("?thematic_chat_id=").append(selectedChatId);
				
				// 3 = DELETE
				ApiStringRequest apiRequest = new ApiStringRequest(getActivity(), 3, request_url.toString(), null, new ResponseListener(chatsListener, getActivity(), "/thematic/chats", true));
				apiRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
				apiRequest.setForceUpdate(true);
				apiRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
				NetworkManager.addRequest(apiRequest);
				// Marks the pending chatsListener answer as coming from a delete (2), not a post
				// (1).
				lastRequestType = 2;
			}
		}
	}
	
	/**
	 * 点击退出
	 */
	public void handleBack() {
		// With showExitConfirm set, asks for confirmation in a dialog that cannot be dismissed by
		// an outside touch; otherwise it finishes the activity at once.
		if(getActivity() != null){
			if (showExitConfirm) {
				View v = LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_rob_warn_dialog, null);
				final Dialog dialog = new Dialog(getActivity(), StyleRes.customDialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(v);
				dialog.show();
				TextView tv = (TextView) v.findViewById(IdRes.tv_content);
				tv.setText(CommunityStrings.chat_is_back);

				// 显示第一组布局，隐藏第二组布局
				LinearLayout ll1 = (LinearLayout) v.findViewById(IdRes.ll_layout1);
				// The dialog layout has two button groups; only the first is shown here.
				LinearLayout ll2 = (LinearLayout) v.findViewById(IdRes.ll_layout2);
				ll1.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.GONE);

				Button ok = (Button) v.findViewById(IdRes.btn_yes);
				Button cancel = (Button) v.findViewById(IdRes.btn_no);
				// Both listeners receive the dialog so they can close it; the exit listener is
				// given this fragment as well.
				cancel.setOnClickListener(new CommunityChatDialogCancelListener(this, dialog));
				ok.setOnClickListener(new CommunityChatDialogExitListener(this, dialog));
			}else{
				// Without a pending confirmation, back simply closes the hosting activity.
				getActivity().finish();
			}
		}
	}
	
}
