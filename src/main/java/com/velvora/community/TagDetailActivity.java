/*
 * Lists community posts for one tag. The tag id and title come from the launching intent, and
 * pages are fetched from /community/found into an XListView with pull-to-refresh and load-more.
 * The day or night theme is chosen from a stored preference before the layout is inflated. The
 * click listeners and the adapter listener are separate helper classes built with this activity.
 * Votes go through vote, which updates currentNews locally and sends the request. Changes made on
 * a post's detail screen arrive as PostInfoEvent over EventBus, which stays registered for the
 * activity's whole life, and are merged into newsList.
 */
package com.velvora.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.baselib.widget.xlist.XListView.IXListViewListener;
import com.velvora.community.adapter.NewsListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;
import com.velvora.community.util.TextHelper;
import com.velvora.easyofflinelib.service.EventTracker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TagDetailActivity extends Activity implements AbsListView.OnScrollListener, IXListViewListener {
	private static final String TAG = TagDetailActivity.class.getSimpleName();
	TextView titleView;
	String tagTitle;
	String tagId;
	XListView listView;
	NewsListAdapter adapter;

	ProgressDialog progressDialog;
	int selectedPosition;
	LinearLayout noNetworkLayout;
	private Button refreshButton;

	List<CommunityNewsBean> newsList;
	CommunityNewsBean currentNews;
	/**
	 * Highest page that onLoadMore may request; page is advanced only while it is below this
	 * value.
	 */
	int maxPage;
	boolean loadingMore; // 是否正在下拉加载中

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme must be set before setContentView, otherwise the inflated views would not use
		// it.
		if (PreferenceUtil.getBoolean(this, "night_style", false)) {
			setTheme(StyleRes.CommunityNightTheme);
		} else {
			setTheme(StyleRes.CommunityDayTheme);
		}
		setContentView(LayoutRes.layout_label_detail);
		progressDialog = DialogUtil.createProgressDialog(this);
		newsList = new ArrayList<CommunityNewsBean>();
		// Registered here and unregistered in onDestroy, so PostInfoEvent updates reach this
		// screen even while a detail screen covers it.
		EventBus.getDefault().register(this);
		tagTitle = getIntent().getStringExtra("tag_title");
		tagId = getIntent().getStringExtra("tag_id");
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("social_tagDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("social_tagDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so the getIntent call below reads the new tag id; the list then
		// reloads from page 1.
		setIntent(intent);
		tagTitle = intent.getStringExtra("tag_title");
		titleView.setText(tagTitle);
		tagId = getIntent().getStringExtra("tag_id");
		onRefresh();
	}

	private void initViews() {

		findViewById(IdRes.iv_label_top_left).setOnClickListener(new TagDetailBackClickListener(this));

		findViewById(IdRes.iv_label_top_right).setOnClickListener(new TagDetailPostClickListener(this));

		titleView = (TextView) findViewById(IdRes.tv_label_top_title);
		if (!TextUtils.isEmpty(tagTitle)) {
			titleView.setText(tagTitle);
		}
		noNetworkLayout = (LinearLayout) findViewById(IdRes.no_network_layout);
		refreshButton = (Button) findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(new TagDetailShareClickListener(this));

		listView = (XListView) findViewById(IdRes.list_view);
		adapter = new NewsListAdapter(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setVisibility(View.GONE);
		adapter.setListener(new TagDetailAdapterListener(this));
		// First load; page is already 1 here because field initialisers run before onCreate.
		loadNews("" + page);
	}

	final void vote(final String postId, String isVote) {
		// A null post id sends nothing and leaves the row unchanged.
		if (postId == null) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, CommunityStrings.no_network);
			return;
		}
		// is vote
		// 0 : no vote
		// 1 : voted
		StringBuilder builder = new StringBuilder(ServerConfig.communityUrl).append("/community/vote");
		// isVote, the caller's view of the state before the tap, picks the URL, request method and
		// parameter map: "1" cancels with the id in the query, anything else adds with the id in
		// the map.
		if ("1".equals(isVote)) {
			builder.append("?post_id=").append(postId);
			EventTracker.onEvent(this, "social_cardDetail_zanCancel");
		} else {
			EventTracker.onEvent(this, "social_cardDetail_zanAdd");
		}

		// The local flip reads currentNews instead, so currentNews must already point at the
		// tapped post when this is called.
		if ("1".equals(currentNews.getIs_vote())) {
			updateVoteState(false);
		} else {
			updateVoteState(true);
		}

		Map<String, String> map = null;
		if (!"1".equals(isVote)) {
			map = new HashMap<String, String>();
			map.put("post_id", postId);
		}

		@SuppressWarnings("unchecked")
		ApiStringRequest request = new ApiStringRequest(this, "1".equals(isVote) ? 3 : 1,
				builder.toString(), map, new ResponseListener(voteListener, this, "/community/vote", true));
		request.addHeader("Cookie", UserInfo.getInstance(this).requestCookieKey());
		request.setTag(NetworkManager.buildKey(TAG));
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 with RESULT_OK reloads the list from the first page.
		if (100 == requestCode) {
			if (RESULT_OK == resultCode) {
				onRefresh();
			}
		}
	}

	private RequestCallback voteListener = new TagDetailDataCallback(this);

	final void handleZanResponse(String json) {
		// Parses the vote reply with fastjson and reads its state only when both the response and
		// its data object are present.
		ZanResponse response = JSON.parseObject(json, ZanResponse.class);
		if (response != null) {
			ZanData data = response.getData();
			if (data != null) {
				String state = data.getState();
				if ("1".equals(state)) {

				} else {

				}
			}
		}
	}

	/**
	 * Changes currentNews in place and redraws. Adding turns "7" into "8". Removing turns "1" into
	 * "0", and "0" would give -1, which is clamped to "0". A non-numeric count is left unchanged,
	 * but the vote flag still flips.
	 */
	private void updateVoteState(boolean isVote) {
		if (isVote) {
			currentNews.setIs_vote("1");
			if (TextHelper.isNumeric(currentNews.getVote_num())) {
				int sum = Integer.parseInt(currentNews.getVote_num());
				sum += 1;
				currentNews.setVote_num("" + sum);
			}
		} else {
			currentNews.setIs_vote("0");
			if (TextHelper.isNumeric(currentNews.getVote_num())) {
				int sum = Integer.parseInt(currentNews.getVote_num());
				sum -= 1;
				if (sum < 0) {
					sum = 0;
				}
				if (sum == 0) {
					currentNews.setVote_num("0");
				} else {
					currentNews.setVote_num("" + sum);
				}
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void loadNews(String page) {
		// When offline this only shows the no-network layout; the list and its pull indicators are
		// left as they are.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			return;
		}
		StringBuilder builder = new StringBuilder(ServerConfig.communityUrl).append("/community/found");
		// For tag 12 on page 2 the URL ends with /community/found?tags_id=12&page=2.
		builder.append("?tags_id=").append(tagId).append("&page=").append(page);

		@SuppressWarnings("unchecked")
		ApiStringRequest request = new ApiStringRequest(this, 0, builder.toString(), null,
				new ResponseListener(listListener, this, "/community/found", false));
		request.addHeader("Cookie", UserInfo.getInstance(this).requestCookieKey());
		request.setTag(NetworkManager.buildKey(TAG));
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	private RequestCallback listListener = new TagDetailInfoCallback(this);

	int page = 1;
	boolean pullEnabled = true;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onRefresh() {
		// Resets to page 1; onNewIntent and a successful request-code-100 result also reload
		// through here.
		page = 1;
		loadNews("" + page);
	}

	@Override
	public void onLoadMore() {
		// With maxPage 3, pulls starting from page 1 load pages 2 and 3; the next pull shows the
		// no-data toast and stops the indicators instead.
		if (page < maxPage) {
			page++;
			LogUtil.logDebugWithTag("tester", "加载更多了" + page);
			loadNews("" + page);
			loadingMore = true;
		} else {
			ToastUtils.showToast(this, CommunityStrings.nodata_respond);
			finishLoading();
		}
	}

	/**
	 * Stops both the refresh and load-more indicators, since either gesture may be in progress,
	 * and clears loadingMore.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingMore = false;
	}

	/**
	 * EventBus calls this on the main thread for each posted PostInfoEvent, because of the
	 * onEventMainThread naming rule.
	 */
	public void onEventMainThread(PostInfoEvent postInfo) {
		if (postInfo != null) {
			String comment_num = postInfo.getComment_num();
			String vote_num = postInfo.getVote_num();
			String post_id = postInfo.getPost_id();
			boolean isDelete = postInfo.isDelete();
			// The event is applied only if the row at selectedPosition still holds the same post
			// id, so an update for another post cannot overwrite this row.
			if (newsList != null && selectedPosition < newsList.size() && newsList.get(selectedPosition).getPost_id().equals(post_id)) {
				if (adapter != null) {
					if (isDelete) {
						newsList.remove(selectedPosition);
					} else {
						CommunityNewsBean news = newsList.get(selectedPosition);
						news.setComment_num(comment_num);
						news.setVote_num(vote_num);
						news.setIs_vote(postInfo.getIs_vote());
					}
					// The list is handed back to the adapter before the notify, so a removed row
					// disappears as well.
					adapter.setNewsList(newsList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
