/*
 * Shows a paged post list in an XListView, with a header of hot-tag labels, loading from the
 * server when the network is up and from cached JSON in PrefsHelper when it is not. onCreateView
 * builds the views, which starts the tag load, and then loads page 1 of the news. Requests go
 * through NetworkManager with callback objects built around this fragment, and parseNews,
 * parseHotTags and parseVoteResponse read the JSON. The fields page, totalPage and loadingMore are
 * shared across the load path: onRefresh and loadNews reset page to 1, while onLoadMore asks for
 * page + 1 and parseNews advances page only when loadingMore is set. PostInfoEvent from EventBus
 * patches or removes the post at currentPosition.
 */
package com.velvora.community;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.NewsListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.util.PrefsHelper;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.model.CommunityNewsListData;
import com.velvora.community.model.CommunityNewsResponse;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.model.HotTagsData;
import com.velvora.community.model.HotTagsResponse;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;
import com.velvora.community.widget.FlowLayout;
import com.velvora.easyofflinelib.service.EventTracker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FindFragment extends Fragment implements AbsListView.OnScrollListener,
		XListView.IXListViewListener {

	/**
	 * Passed through NetworkManager.buildKey as the tag on every request this fragment sends
	 * (news, hot tags and votes), so all three share one tag.
	 */
	private static final String TAG = FindFragment.class.getSimpleName();

	public static Fragment newInstance() {
		FindFragment fragment = new FindFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	private NewsListAdapter adapter;

	private XListView listView;

	ProgressDialog progressDialog;

	/**
	 * Set to 0 by loadNews, 2 by onRefresh and 1 by onLoadMore, just before each news request.
	 */
	int loadMode;

	/**
	 * Index into newsList of the post that a PostInfoEvent may update; it is checked against the
	 * list size before use.
	 */
	int currentPosition;

	private LinearLayout headerLabelLayout;

	private Button refreshButton;

	/**
	 * Replaced with the server list when parseNews handles a page that is not a load-more;
	 * load-more pages are handed to the adapter's appendNews.
	 */
	List<CommunityNewsBean> newsList;

	/**
	 * Total page count from the last "200" news response; it stays 0 until one arrives, so
	 * onLoadMore only shows the no-data toast until then.
	 */
	private int totalPage;

	/**
	 * Post whose is_vote and vote_num updateVoteState changes; vote reads it, so it must be set
	 * before vote is called.
	 */
	CommunityNewsBean currentNews;

	private List<HashTagBean> hashTags = new ArrayList<HashTagBean>();

	private RequestCallback voteCallback = new FindDataCallback(this);

	/**
	 * Pages are 1-based. onRefresh resets this to 1, and parseNews moves it up when a load-more page
	 * is shown.
	 */
	int page = 1;

	/**
	 * Set by onLoadMore and cleared by stopLoading; while it is true, parseNews appends results
	 * and moves page forward by one.
	 */
	boolean loadingMore;

	boolean firstLoad = true;

	LinearLayout noNetworkLayout;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		progressDialog = DialogUtil.createProgressDialog(getActivity());
		newsList = new ArrayList<CommunityNewsBean>();
		
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("social_discover");
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("social_discover");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_find_post, container, false);
		initViews(root);
		// Runs after initViews so that noNetworkLayout, listView and adapter exist before any
		// parse.
		loadNews();
		return root;
	}

	private void initViews(View root) {
		noNetworkLayout = (LinearLayout) root.findViewById(R.id.no_network_layout);
		refreshButton = (Button) root.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new FindRefreshClickListener(this));
		listView = (XListView) root.findViewById(R.id.list_view);
		adapter = new NewsListAdapter(this.getActivity());
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The list stays hidden until parseNews accepts a "200" response.
		listView.setVisibility(View.GONE);
		headerLabelLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.layout_find_post_header_label, null);
		headerLabelLayout.findViewById(R.id.tv_more_label)
				.setOnClickListener(new FindTagChooseClickListener(this));
		// The header is added here, before parseNews attaches the adapter with setAdapter.
		listView.addHeaderView(headerLabelLayout);
		adapter.setListener(new FindPostAdapterListener(this));
		// 优先询问网络加载数据
		
		loadHotTags();
	}
	private void loadHotTags() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			requestHotTags();
		} else {
			// With no network, cached tag JSON is used. Bad JSON is logged in parseHotTags and
			// the tags stay as they were.
			String json = PrefsHelper.getInstance(getActivity()).get("community_find_tag_data");
			parseHotTags(json);
		}
	}
	/**
	 * With no network, cached JSON is parsed; if there is none, only the no-network layout is
	 * shown.
	 */
	private void loadNews() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			loadMode = 0;
			page = 1;
			requestNews("" + page);
		} else {
			String json = PrefsHelper.getInstance(getActivity()).get("community_find_data");
			if (TextUtils.isEmpty(json)) {
				noNetworkLayout.setVisibility(View.VISIBLE);
			} else {
				parseNews(json);
			}
		}
	}

	/**
	 * A vote value of "1" sends post_id in the query string with no body, while any other value
	 * sends it as a form parameter; the two cases also pass different request-method numbers. The
	 * local count changes before the server answers.
	 */
	final void vote(String postId, String vote) {
		if (postId == null || this.getActivity() == null) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtils.showErrorToast(getActivity(), R.string.no_network);
		} else {
			StringBuilder requestUrl = new StringBuilder(
					ServerConfig.communityUrl).append("/community/vote");
			if ("1".equals(vote)) {
				requestUrl.append("?post_id=").append(postId);
				EventTracker.trackEvent(getActivity(), "social_cardDetail_zanCancel");
			} else {
				EventTracker.trackEvent(getActivity(), "social_cardDetail_zanAdd");
			}
			// The direction comes from currentNews's own is_vote, not from the vote argument: "1"
			// becomes an un-vote, anything else becomes a vote.
			if ("1".equals(currentNews.getIs_vote())) {
				updateVoteState(false);
			} else {
				updateVoteState(true);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("post_id", postId);
			ApiStringRequest voteRequest = new ApiStringRequest(getActivity(),
					"1".equals(vote) ? 3 : 1, requestUrl.toString(),
					"1".equals(vote) ? null : params, new ResponseListener(
							voteCallback, getActivity(), "/community/vote",
							true));
			voteRequest.addHeader("Cookie", UserInfo
					.getInstance(getActivity()).requestCookieKey());
			// Every request built in this fragment sets force update and a zero cache expiry in
			// the same way.
			voteRequest.setTag(NetworkManager.buildKey(TAG));
			voteRequest.setForceUpdate(true);
			voteRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(voteRequest);
		}
	}

	final void parseVoteResponse(String response) {
		ZanResponse zanResponse = JSON.parseObject(response, ZanResponse.class);
		if (zanResponse != null) {
			ZanData data = zanResponse.getData();
			if (data != null) {
				if ("1".equals(data.getState())) {
				}
			}
		}
	}

	/**
	 * Voting on "5" gives "6". Un-voting on "0" computes -1, which is clamped back to "0". A
	 * non-numeric count is left as it is, and only is_vote changes.
	 */
	private void updateVoteState(boolean vote) {
		if (vote) {
			currentNews.setIs_vote("1");
			if (DataUtil.isNumeric(currentNews.getVote_num())) {
				int voteNum = Integer.parseInt(currentNews.getVote_num());
				voteNum++;
				currentNews.setVote_num(voteNum + "");
			}
		} else {
			currentNews.setIs_vote("0");
			if (DataUtil.isNumeric(currentNews.getVote_num())) {
				int voteNum = Integer.parseInt(currentNews.getVote_num());
				voteNum--;
				if (voteNum < 0) {
					voteNum = 0;
				}
				if (voteNum == 0) {
					currentNews.setVote_num("0");
				} else {
					currentNews.setVote_num(voteNum + "");
				}
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void requestNews(String page) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtils.showErrorToast(this.getActivity(), R.string.no_network);
			// Offline, the pull header and footer are stopped here, because no response will
			// arrive to end them.
			stopLoading();
		} else {
			StringBuilder requestUrl = new StringBuilder(
					ServerConfig.communityUrl).append("/community/found")
					.append("?page=").append(page);
			ApiStringRequest newsRequest = new ApiStringRequest(getActivity(), 0,
					requestUrl.toString(), null, new ResponseListener(
							newsCallback, getActivity(), "/community/found", false));
			newsRequest.addHeader("Cookie", UserInfo
					.getInstance(getActivity()).requestCookieKey());
			newsRequest.setTag(NetworkManager.buildKey(TAG));
			newsRequest.setForceUpdate(true);
			newsRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(newsRequest);
		}
	}

	private RequestCallback newsCallback = new FindLoadCallback(this);

	private RequestCallback hotTagsCallback = new FindTagDataCallback(this);;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always goes back to page 1, so the next parse replaces the list instead
		// of appending to it.
		page = 1;
		loadMode = 2;
		requestNews("" + page);
		// 更新最新标签
		requestHotTags();
	}

	@Override
	public void onLoadMore() {
		// With page 2 and totalPage 3, page "3" is requested. With page 3 of 3, the no-data toast
		// shows and the spinners stop.
		if (page < totalPage) {
			LogUtil.logDebugWithTag("devuser", "加载更多了" + (page + 1));
			loadingMore = true;
			loadMode = 1;
			requestNews("" + (page + 1));
		} else {
			ToastUtils.showErrorToast(getActivity(), R.string.nodata_respond);
			stopLoading();
		}
	}

	/**
	 * Tags are replaced only on status "200" while attached. Any exception is logged and keeps
	 * the old tags.
	 */
	final void parseHotTags(String response) {
		try {
			HotTagsResponse hotTagsResponse = JSON.parseObject(response,
					HotTagsResponse.class);
			if (hotTagsResponse != null) {
				HotTagsData data = hotTagsResponse.getData();
				if (data != null && this.getActivity() != null) {
					if ("200".equals(hotTagsResponse
							.getStatus_code())) {
						hashTags = data.getList();
						renderHotTags();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	/**
	 * A response is used only when it parses, has data, has status "200" and the fragment is
	 * attached; any exception is logged and leaves the list unchanged.
	 */
	final void parseNews(String newsResponse) {
		try {
			CommunityNewsResponse newsListResponse = JSON.parseObject(
					newsResponse, CommunityNewsResponse.class);
			if (newsListResponse != null) {
				CommunityNewsListData data = newsListResponse.getData();
				if (data != null && this.getActivity() != null) {
					if ("200".equals(newsListResponse
							.getStatus_code())) {
						noNetworkLayout.setVisibility(View.GONE);
						if (firstLoad) {
							// 第一次加载
							firstLoad = false;
						}
						listView.setVisibility(View.VISIBLE);
						// parseInt on a missing or non-numeric total_page throws, and the catch
						// below ends the parse, leaving page unchanged.
						totalPage = Integer.parseInt(data.getTotal_page());
						if (loadingMore) {
							// Page moves forward only after a successful load-more parse; for
							// example, page 1 becomes 2 when page 2 arrives.
							page++;
						}
						// Twelve items on page 3 of 3 turn off pull-to-load-more. Any other case
						// turns it back on. Both branches fill the adapter in the same way.
						if (data.getList().size() <= 20
								&& page == totalPage) {
							if (loadingMore) {
								adapter.appendNews(data.getList());
							} else {
								newsList = data.getList();
								adapter.setNewsList(data.getList());
								listView.setAdapter(adapter);
							}
							listView.setPullLoadEnable(false);
						} else {
							if (loadingMore) {
								adapter.appendNews(data.getList());
							} else {
								newsList = data.getList();
								adapter.setNewsList(data.getList());
								listView.setAdapter(adapter);
							}
							listView.setPullLoadEnable(true);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logDebug("json数据异常");
			LogUtil.logException(e);
		}
	}

	/**
	 * Ends both the refresh and load-more animations and clears loadingMore, so the next parse is
	 * treated as a non-append load.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingMore = false;
	}
	
	/**
	 * Acts only when the post at currentPosition has the event's post id. A delete removes that
	 * post; otherwise its comment count, vote count and vote flag are copied from the event. The
	 * adapter is then refreshed from newsList.
	 */
	public void onEventMainThread(PostInfoEvent event) {
		if (this.getActivity() != null) {
		    if (event == null) { return; }
			if (event != null) {
				String comment_num = event.getComment_num();
				String vote_num = event.getVote_num();
				String postId = event.getPost_id();
				boolean isDeleted = event.isDelete();
				if (newsList != null && currentPosition < newsList.size()) {
					CommunityNewsBean currentObj = newsList.get(currentPosition);
					if (currentObj.getPost_id().equals(postId) && adapter != null) {
						if (isDeleted) {
							newsList.remove(currentPosition);
						} else {
							currentObj.setComment_num(comment_num);
							currentObj.setVote_num(vote_num);
							currentObj.setIs_vote(event.getIs_vote());
						}
					    adapter.setNewsList(newsList);
					    adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Offline, this only shows a toast and leaves the current tags in place.
	 */
	final void requestHotTags() {
		if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
			ToastUtils.showErrorToast(this.getActivity(), R.string.no_network);
		} else {
			StringBuilder requestUrl = new StringBuilder(
					ServerConfig.communityUrl).append("/community/hottags");
			ApiStringRequest voteRequest = new ApiStringRequest(getActivity(),
					0, requestUrl.toString(), null,
					new ResponseListener(hotTagsCallback, getActivity(),
							"/community/hottags", false));
			voteRequest.addHeader("Cookie", UserInfo
					.getInstance(getActivity()).requestCookieKey());
			voteRequest.setTag(NetworkManager.buildKey(TAG));
			voteRequest.setForceUpdate(true);
			voteRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(voteRequest);
		}
	}

	/**
	 * Clears the flow layout, then adds one yellow label per tag, limited to two display lines.
	 * Each label has 5dp top, right and bottom margins, and a tap on it goes to
	 * HotTagClickListener with that tag.
	 */
	private void renderHotTags() {
		FlowLayout flowLayout = (FlowLayout) headerLabelLayout
				.findViewById(R.id.flow_layout_hot_label);
		flowLayout.setDisplayLines(2);
		flowLayout.removeAllViews();
		for (int i = 0; i < hashTags.size(); i++) {
			HashTagBean tag = hashTags.get(i);
			TextView tagView = (TextView) LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_label_textview_item, null);
			tagView.setBackgroundResource(R.drawable.label_yellow_bg);
			ViewGroup.MarginLayoutParams labelMargin = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			labelMargin.setMargins(0, DensityUtil.dpToPx(getActivity(), 5.0F),
					DensityUtil.dpToPx(getActivity(), 5.0F),
					DensityUtil.dpToPx(getActivity(), 5.0F));
			tagView.setLayoutParams(labelMargin);
			tagView.setTextColor(getActivity().getResources().getColor(
					R.color.main_theme_color));
			tagView.setText(tag.getTag_name());
			tagView.setOnClickListener(new HotTagClickListener(this, tag));
			flowLayout.addView(tagView);
		}
	}

}
