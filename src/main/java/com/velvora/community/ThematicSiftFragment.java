/*
 * Shows one thematic page in an XListView, either a curated post list (type 1) or a vote list
 * (type 2), chosen by the "thematic_type" intent extra. onCreateView reads the extras and inflates
 * a shared header and a vote-only footer. onViewCreated binds views and calls setupListView, which
 * picks adapter, header image and request by type. Response, scroll, click and share callbacks are
 * separate objects built with this fragment. Voting runs from setVoteButtonEnabled to the footer
 * button, which posts the selection; sharing builds ShareParams from loaded data and reports
 * results through handleMessage.
 */
package com.velvora.community;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.ThematicSiftAdapter;
import com.velvora.community.adapter.ThematicVoteAdapter;
import com.velvora.community.adapter.ThematicVoteListener;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.ShareModel;
import com.velvora.community.model.ThematicSiftBean;
import com.velvora.community.model.ThematicSiftData;
import com.velvora.community.model.ThematicVoteBean;
import com.velvora.community.model.ThematicVoteData;
import com.velvora.community.widget.CommunitySharePopupWindow;
import com.velvora.easyofflinelib.service.EventTracker;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ThematicSiftFragment extends Fragment implements Handler.Callback, View.OnClickListener, PlatformActionListener,
		XListView.IXListViewListener, ThematicVoteListener {
	XListView listView;
	ImageView backButton, shareButton;
	ImageView headerBgView;
	private ImageView headerImageView;
	TextView titleView;
	private TextView thematicTypeView;
	TextView headerTitleView, headerNumView, headerContentView, headerSubNumView;
	LinearLayout noNetworkLayout;
	View emptyView;
	private FrameLayout contentLayout;
	ThematicSiftAdapter siftAdapter;
	ThematicVoteAdapter voteAdapter;
	TextView voteStatusView;
	ProgressDialog progressDialog;
	private Button refreshButton;
	private View headerView;
	private View footerView;
	/**
	 * Pixel height of the header image; together with the title bar height it gives
	 * scrollThreshold.
	 */
	private int headerImageHeight;
	/**
	 * 1 selects curated posts and 2 selects voting; any other value from the extra gets neither
	 * adapter nor data request.
	 */
	int thematicType = 1;
	/**
	 * Header image height minus title bar height, for example 300px and 48px give 252px.
	 */
	float scrollThreshold;

	private Handler handler = new Handler();
	ArrayList<ThematicSiftBean> siftList = new ArrayList<ThematicSiftBean>();
	ArrayList<ThematicVoteBean> voteList = new ArrayList<ThematicVoteBean>();
	ThematicSiftData siftData;
	ThematicVoteData voteData;
	/**
	 * Static, so it is shared by every instance and reassigned each time onCreateView runs.
	 */
	static DisplayImageOptions defaultImageOptions;

	/**
	 * Also decides whether handleBack asks for confirmation before leaving.
	 */
	private boolean voteEnabled = false;// 投票按钮是否可点击

	private String thematicId = "56d5414c0cf290bf65de7667";
	/**
	 * Set only by setShareModel and read by shareToQZone and shareToQQ.
	 */
	Platform.ShareParams shareParams;
	CommunitySharePopupWindow sharePopup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化属性脚头布局
		headerView = inflater.inflate(LayoutRes.thematic_header, null);
		// Header and footer are inflated without a parent because they are later added to the list
		// with addHeaderView and addFooterView.
		footerView = inflater.inflate(LayoutRes.thematicvote_footer, null);
		progressDialog = DialogUtil.createProgressDialog(getActivity());
		defaultImageOptions = ImageOptionsUtil.getDisplayOptions(DrawableRes.thematic_default);
		// Replaces the field's initial id with the extra, which is null if the caller did not
		// supply one.
		thematicId = getActivity().getIntent().getStringExtra("thematic_id");
		if (getActivity().getIntent().getStringExtra("thematic_type") != null) {
			// parseInt throws NumberFormatException for a non-numeric extra; a missing extra keeps
			// type 1.
			thematicType = Integer.parseInt(getActivity().getIntent().getStringExtra("thematic_type"));
		}
		// ShareSDK is initialised here, before any share can be started from this page.
		ShareSDK.initSDK(getActivity());
		return inflater.inflate(LayoutRes.layout_thematic_sift, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		contentLayout = (FrameLayout) view.findViewById(IdRes.fl_layout);
		emptyView = view.findViewById(IdRes.empty_view2);
		noNetworkLayout = (LinearLayout) view.findViewById(IdRes.no_network_layout);
		refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(this);
		backButton = (ImageView) view.findViewById(IdRes.iv_back);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) view.findViewById(IdRes.iv_share);
		shareButton.setOnClickListener(this);
		titleView = (TextView) view.findViewById(IdRes.tv_title);

		listView = (XListView) view.findViewById(IdRes.lv_thematic);
		// Pull-to-load-more is off, which is why onLoadMore is empty; only pull-to-refresh
		// triggers reloads.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		headerImageHeight = getResources().getDimensionPixelSize(
				DimenResources.thematic_header_img_height);
		scrollThreshold = headerImageHeight
				- getResources().getDimensionPixelSize(DimenResources.title_height);

		headerTitleView = (TextView) headerView.findViewById(IdRes.tv_thematic_header_title);
		headerNumView = (TextView) headerView.findViewById(IdRes.tv_thematic_header_num);
		headerContentView = (TextView) headerView.findViewById(IdRes.tv_thematic_header_content);
		headerSubNumView = (TextView) headerView.findViewById(IdRes.tv_thematic_header_snum);
		headerBgView = (ImageView) headerView.findViewById(IdRes.iv_thematic_header_bg);
		headerImageView = (ImageView) headerView.findViewById(IdRes.iv_thematic_header_img);
		thematicTypeView = (TextView) headerView.findViewById(IdRes.tv_thematic_type);

		voteStatusView = (TextView) footerView.findViewById(IdRes.tv_vote_status);
		// Starts disabled at half opacity, the same state setVoteButtonEnabled(false) produces,
		// until setVoteButtonEnabled(true) is called.
		voteStatusView.setEnabled(false);
		voteStatusView.setAlpha(0.5f);
		voteStatusView.setOnClickListener(this);
		// setupListView needs the header views found above and starts a data request at once, so
		// it must come after them.
		setupListView();
		initSharePopup();
	}

	// -------------------------------------获取网络数据---------------------------------
	// -------------------------------------加精票选----------------------------------
	/**
	 * 加载精选数据
	 */
	private void loadSiftData() {
		// When offline it toasts and shows the no-network panel instead of sending a request.
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			noNetworkLayout.setVisibility(View.VISIBLE);
			return;
		}
		// thematicId goes into the query string unchanged, e.g. id abc gives
		// .../thematic/choiceness?thematic_id=abc.
		StringBuilder url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/choiceness").append("?thematic_id=")
				.append(thematicId);
		ResponseListener responseListener = new ResponseListener(siftResponseListener, getActivity(),
				"/thematic/choiceness", false);
		ApiStringRequest request = new ApiStringRequest(getActivity(), 0, url.toString(), null,
				responseListener);
		request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
		// Forced update with zero-second cache expiry, as in every request on this page.
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	/**
	 * Receives the curated-list response; built with this fragment.
	 */
	private RequestCallback siftResponseListener = new ThematicSiftInfoCallback(this);
	// -------------------------------------加载投票数据---------------------------------
	/**
	 * 加载投票数据
	 */
	final void loadVoteData() {
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			noNetworkLayout.setVisibility(View.VISIBLE);
			return;
		}
		StringBuilder url = new StringBuilder(ServerConfig.communityUrl).append("/thematic/votes").append("?thematic_id=")
				.append(thematicId);
		ResponseListener responseListener = new ResponseListener(voteResponseListener, getActivity(),
				"/thematic/votes", false);
		ApiStringRequest request = new ApiStringRequest(getActivity(), 0, url.toString(), null,
				responseListener);
		request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	private RequestCallback voteResponseListener = new ThematicVoteInfoCallback(this);

	/**
	 * 设置ListView的属性和数据
	 */
	private void setupListView() {
		// The night-mode preference switches only the header images here, and is passed on to the
		// scroll listener.
		boolean nightStyle = PreferenceUtil.getBoolean(getActivity(), "night_style", false);
		if (thematicType == 1) {
			thematicTypeView.setText(getActivity().getResources().getString(
					CommunityStrings.thematic_header_post));
			if (nightStyle) {
				headerImageView.setImageResource(DrawableRes.thematic_sift_img_night);
			} else {
				headerImageView.setImageResource(DrawableRes.thematic_sift_img);
			}
			siftAdapter = new ThematicSiftAdapter(getActivity());
			loadSiftData();
		} else if (thematicType == 2) {
			thematicTypeView.setText(getActivity().getResources().getString(
					CommunityStrings.thematic_header_vote));
			if (nightStyle) {
				headerImageView.setImageResource(DrawableRes.thematic_vote_img_night);
			} else {
				headerImageView.setImageResource(DrawableRes.thematic_vote_img);
			}
			// The vote adapter receives this fragment, which implements ThematicVoteListener.
			voteAdapter = new ThematicVoteAdapter(getActivity(), this);
			loadVoteData();
			// Only the vote page gets the footer that holds the vote button.
			listView.addFooterView(footerView);
		}
		// The header is added for every type, including values other than 1 and 2.
		listView.addHeaderView(headerView);

		listView.setOnScrollListener(new ThematicSiftScrollListener(this, nightStyle));

		listView.setOnItemClickListener(new ThematicSiftItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			// Any type other than 1 is reported as the vote page; onPause uses the same rule so
			// the matching page is closed.
			if (thematicType == 1) {
				MobclickAgent.onPageStart("themeSelection_page");
			} else {
				MobclickAgent.onPageStart("themeVote_page");
			}
			MobclickAgent.onResume(getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() != null) {
			if (thematicType == 1) {
				MobclickAgent.onPageEnd("themeSelection_page");
			} else {
				MobclickAgent.onPageEnd("themeVote_page");
			}
			MobclickAgent.onPause(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.iv_back) {
			handleBack();
		} else if (id == IdRes.iv_share) {
			EventTracker.trackEvent(getActivity(), "theme_share");
			showSharePopup();
		} else if (id == IdRes.tv_vote_status) {
			// Clearing voteEnabled first means handleBack stops asking for confirmation, whether
			// or not the vote is sent.
			voteEnabled = false;
			// Submits only when vote_state is "0"; other states send nothing.
			if (voteData.getVote_state().equals("0")) {
				EventTracker.trackEvent(getActivity(), "themeVote_vote");
				submitVotes();// 提交投票结果
			}
		} else if (id == IdRes.btn_refresh) {
			if (1 == thematicType) {
				loadSiftData();
			} else {
				loadVoteData();
			}
		}
	}

	private void initSharePopup() {
		sharePopup = new CommunitySharePopupWindow(getActivity());
		sharePopup.initPopupWindow();
		sharePopup.setOnDismissListener(new ThematicSiftDismissListener(this));
		sharePopup.setOnBtnclickListener(new ThematicSiftShareListener(this));
	}

	/**
	 * Relies on shareParams, which showSharePopup fills through setShareModel before the popup
	 * appears; the page URL serves as both title link and site link.
	 */
	final void shareToQZone() {
		if (getActivity() != null) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareParams.getTitle());
			sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
			sp.setText(shareParams.getText());
			sp.setImageUrl(shareParams.getImageUrl());
			// The comment and site name are fixed strings, not taken from shareParams.
			sp.setComment("我对此分享内容的评论");
			sp.setSite("托福学习站");
			sp.setSiteUrl(shareParams.getUrl());
			Platform qzone = ShareSDK.getPlatform(getActivity(), "QZone");
			qzone.setPlatformActionListener(this);
			qzone.share(sp);
		}
	}

	/**
	 * Like shareToQZone but without comment and site fields, sent to the QQ platform; results
	 * return to this fragment's PlatformActionListener methods.
	 */
	final void shareToQQ() {
		if (getActivity() != null) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareParams.getTitle());
			sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
			sp.setText(shareParams.getText());
			sp.setImageUrl(shareParams.getImageUrl());
			Platform qzone = ShareSDK.getPlatform(getActivity(), QQ.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(sp);
		}
	}

	@SuppressWarnings("deprecation")
	private void showSharePopup() {
		// Requires the data for the current type, siftData for type 1 and voteData for type 2; if
		// it is not loaded yet, no popup is shown.
		if ((thematicType != 1 || siftData != null)
				&& (thematicType != 2 || voteData != null)
				&& UserInfo.getInstance(getActivity()) != null) {
			String imgUrl = thematicType == 1 ? "http://wap.learnsite.example/image/common/choiceness.png"
					: "http://wap.learnsite.example/image/common/vote.png";
			String url;
			// The three branches differ only in app_name: abroad, ieltsezj, or toefl for any other
			// variant; the path and id follow the type.
			if (AppVariant.isAbroadApp()) {
				url = "http://wap.learnsite.example"
						+ (thematicType == 1 ? "/thematic/choiceness" : "/thematic/votes")
						+ "?thematic_id="
						+ (thematicType == 1 ? siftData.getThematic_id() : voteData.getThematic_id())
						+ "&app_name=abroad";
			} else if (AppVariant.isIeltsApp()) {
				url = "http://wap.learnsite.example"
						+ (thematicType == 1 ? "/thematic/choiceness" : "/thematic/votes")
						+ "?thematic_id="
						+ (thematicType == 1 ? siftData.getThematic_id() : voteData.getThematic_id())
						+ "&app_name=ieltsezj";
			} else {
				url = "http://wap.learnsite.example"
						+ (thematicType == 1 ? "/thematic/choiceness" : "/thematic/votes")
						+ "?thematic_id="
						+ (thematicType == 1 ? siftData.getThematic_id() : voteData.getThematic_id())
						+ "&app_name=toefl";
			}
			ShareModel shareModel = new ShareModel();
			shareModel.setImageUrl(imgUrl);
			String text = Html.fromHtml(
					thematicType == 1 ? siftData.getSynopsis() : voteData.getSynopsis()).toString();
			// Html.fromHtml strips the markup first; longer text keeps 137 characters plus "...",
			// so a 200-character synopsis becomes exactly 140 characters.
			if (text.length() > 140) {
				text = text.substring(0, 137) + "...";
			}
			shareModel.setText(text);
			// The bracketed prefix marks the page as curated or vote.
			shareModel.setTitle(thematicType == 1 ? "【精选】" + siftData.getTitle()
					: "【投票】" + voteData.getTitle());
			shareModel.setUrl(url);
			setShareModel(shareModel);
			sharePopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies the model into a new ShareParams; a null model leaves the previous shareParams in
	 * place.
	 */
	public void setShareModel(ShareModel shareModel) {
		if (shareModel != null) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareModel.getTitle());
			sp.setText(shareModel.getText());
			sp.setUrl(shareModel.getUrl());
			sp.setImageUrl(shareModel.getImageUrl());
			shareParams = sp;
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Each of the three callbacks posts a message with what 2, arg1 as outcome (1 complete, 2
		// error, 3 cancel) and arg2 as the platform action code, sent through UIHandler to
		// handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		arg2.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = arg1;
		// On error, obj carries the Throwable instead of the platform.
		msg.obj = arg2;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every outcome first closes the share popup if it is still showing.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		// Picks the toast by the outcome code set in onComplete, onError or onCancel; any other
		// code only dismisses the popup.
		switch (msg.arg1) {
		case 1: {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_success, Toast.LENGTH_SHORT)
						.show();
			}
		}

			break;
		case 2: {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_fail, Toast.LENGTH_SHORT).show();
			}
		}

			break;
		case 3: {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), CommunityStrings.gre_exp_share_cancel, Toast.LENGTH_SHORT)
						.show();
			}
		}
		}
		return false;
	}

	// -----------------------------------------------提交投票结果信息-----------------------------------
	/**
	 * 投票提交
	 */
	private void submitVotes() {
		// Form fields are thematic_id and the comma-joined ids of the adapter's selected votes.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("thematic_id", thematicId);
		StringBuilder votesBuilder = new StringBuilder();
		// Joins without a trailing comma: ids a, b, c give "a,b,c", one selection gives "a", and
		// none gives an empty value.
		for (int i = 0; i < voteAdapter.getSelectedVotes().size(); i++) {
			if (voteAdapter.getSelectedVotes().size() > 0
					&& i == voteAdapter.getSelectedVotes().size() - 1) {
				votesBuilder.append(voteAdapter.getSelectedVotes().get(i).getThematic_vote_id());
			} else {
				votesBuilder.append(voteAdapter.getSelectedVotes().get(i).getThematic_vote_id() + ",");
			}
		}
		map.put("thematic_vote_id", votesBuilder.toString());

		LogUtil.logDebugWithTag("robin", votesBuilder.toString());

		StringBuilder url = new StringBuilder(ServerConfig.communityUrl)
				.append("/thematic/votes");
		ResponseListener responseListener = new ResponseListener(listener, getActivity(),
				"/thematic/votes", false);
		// Passes 1 and the parameter map, where the loads pass 0 and null.
		ApiStringRequest request = new ApiStringRequest(getActivity(), 1, url.toString(), map,
				responseListener);
		request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	/**
	 * Handles the response to the vote submission; built with this fragment.
	 */
	public RequestCallback listener = new ThematicSiftVoteCallback(this);


	/**
	 * Estimates how far the list has scrolled from the first visible child's position, height and
	 * top offset, treating positions 0 and 1 alike.
	 */
	public int getHeaderScrollY() {
		View firstChild = listView.getChildAt(0);
		int scrollY = 0;

		if (null != firstChild) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = firstChild.getTop();

			// 超过头部后加上标题栏高度，第二项视为紧接头部
			if (firstVisiblePosition >= 2) {
				scrollY = getResources().getDimensionPixelSize(DimenResources.title_height);
			} else if (firstVisiblePosition == 1) {
				firstVisiblePosition = 0;
			}
			// E.g. position 3, child height 200, top -50 and title height 48 give 48 + 600 + 50 =
			// 698; at position 0 or 1 with top -120 it gives 120.
			scrollY += firstVisiblePosition * firstChild.getHeight() + (-top);
		}
		return scrollY;
	}

	/**
	 * Keeps the button's enabled state, its opacity and voteEnabled in step: full opacity when
	 * enabled, half when disabled.
	 */
	@Override
	public void setVoteButtonEnabled(boolean enabled) {
		voteStatusView.setEnabled(enabled);
		voteEnabled = enabled;
		if (enabled) {
			voteStatusView.setAlpha(1f);
		} else {
			voteStatusView.setAlpha(0.5f);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads by type; any type other than 1 reloads votes.
		if (1 == thematicType) {
			loadSiftData();
		} else {
			loadVoteData();
		}
	}

	@Override
	public void onLoadMore() {
	}

	// 处理返回键事件
	public void handleBack() {
		// While voteEnabled is true it shows a confirmation dialog instead of finishing; the exit
		// and cancel listeners receive the dialog.
		if (getActivity() != null) {
			if (voteEnabled) {
				View view = LayoutInflater.from(getActivity()).inflate(
						LayoutRes.layout_rob_warn_dialog, null);
				Dialog builder = new Dialog(getActivity(), StyleRes.customDialog);
				// Touching outside the dialog does not close it.
				builder.setCanceledOnTouchOutside(false);
				builder.setContentView(view);
				builder.show();
				// dialog文字提示
				TextView content = (TextView) view.findViewById(IdRes.tv_content);
				content.setText(CommunityStrings.vote_tv_is_back);
				// ---------------------显示弹出窗口------------------
				LinearLayout layout1 = (LinearLayout) view.findViewById(IdRes.ll_layout1);
				LinearLayout layout2 = (LinearLayout) view.findViewById(IdRes.ll_layout2);
				// Only the first of the layout's two sections is shown here.
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				Button btnExit = (Button) view.findViewById(IdRes.btn_yes);
				Button btnCancel = (Button) view.findViewById(IdRes.btn_no);
				btnCancel.setOnClickListener(new ThematicSiftDialogCancelListener(this, builder));
				btnExit.setOnClickListener(new ThematicSiftDialogExitListener(this, builder));
			} else {
				getActivity().finish();
			}
		}
	}
}
