/*
 * Shows a paged list of community recommendations under a header carousel of ad images. Pages come
 * from the server, or from a cached JSON string in preferences when the device is offline.
 * onCreateView builds the views and starts the first load, and requestNewsList sends page
 * requests. parseNewsResponse either replaces or appends the list, depending on loadingMore. page,
 * totalPages and loadingMore are shared by onRefresh, onLoadMore, requestNewsList and
 * finishRefresh. Voting changes currentNews in place before the server answers, and EventBus
 * events patch the entry at currentPosition. A scheduler started in onStart and shut down in
 * onStop drives the carousel's auto-scroll task.
 */
package com.velvora.community;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.velvora.adlib.model.AdInfo;
import com.velvora.adlib.service.AdClickListener;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.baselib.widget.xlist.XListView.IXListViewListener;
import com.velvora.community.adapter.AdItemListener;
import com.velvora.community.adapter.MyViewPagerAdapter;
import com.velvora.community.adapter.NewsListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.model.CommunityNewsListData;
import com.velvora.community.model.CommunityNewsResponse;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;
import com.velvora.community.util.PrefsHelper;
import com.velvora.community.util.TextHelper;
import com.velvora.community.widget.MViewPaper;
import com.velvora.easyofflinelib.service.EventTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewsFragment extends Fragment implements OnScrollListener,IXListViewListener{

	private static final String TAG = NewsFragment.class.getSimpleName();
	
	/**
	 * Static, so every instance shares it. initDefaultImage sets it before showAds hands it to the
	 * image loader.
	 */
	private static  DisplayImageOptions displayOptions;

	private Button refreshButton;
	LinearLayout noNetworkLayout;
	
	private XListView listView;
	private NewsListAdapter adapter;

	
	MViewPaper viewPager;
	LinearLayout indicatorLayout;
	
	/**
	 * Holds one dot per ad in adList, which is not always one per carousel page; with two ads
	 * there are four pages.
	 */
	ImageView[] indicatorViews;
	/**
	 * Parsed from the server's total_page. It stays 0 until a response succeeds, so onLoadMore
	 * then only shows the no-data toast.
	 */
	private int totalPages;

	ProgressDialog progressDialog;
	
	private ScheduledExecutorService scheduler;
	int currentIndex;
	/**
	 * Read by onEventMainThread as the index in newsList of the post that an incoming event refers
	 * to.
	 */
	int currentPosition;
	List<CommunityNewsBean> newsList;
	
	List<AdInfo> adList = new ArrayList<AdInfo>();
	private ArrayList<ImageView> adViews = new ArrayList<ImageView>();
	int autoScrollIndex = 0;
	/**
	 * Set false by showAds when there is a single ad, and true when there are two or more.
	 */
	boolean scrollable = true;
	
	AdClickListener adService;
	
	Handler handler = new NewsHandler(this);
	
	private AdItemListener adClickListener = new NewsAdClickListener(this);
	
	/**
	 * The post that requestVote and updateVoteState change. It must be set before requestVote
	 * runs, because it is dereferenced there without a check.
	 */
	CommunityNewsBean currentNews;
	/**
	 * The 1-based page last requested. onLoadMore increments it, and requestNewsList rolls it back
	 * if the device turns out to be offline.
	 */
	int page = 1;
	boolean loadingMore;
	/**
	 * True only between onLoadMore and finishRefresh, and selects append instead of replace in
	 * parseNewsResponse.
	 */
	boolean firstLoad = true;
	
	private RequestCallback recommendCallback = new NewsLoadCallback(this);
	private RequestCallback voteCallback = new NewsJsonCallback(this);
	
	public static Fragment newInstance() {
		NewsFragment fragment = new NewsFragment();
		final Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = DialogUtil.createProgressDialog(getActivity());
		
		newsList = new ArrayList<CommunityNewsBean>();
		
		// Registered here and unregistered in onDestroy, so onEventMainThread receives
		// PostInfoEvent for the whole fragment lifetime.
		EventBus.getDefault().register(this);
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("social_recommend");
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("social_recommend");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.layout_news_list, container, false);
		initViews(view);
		
		// Runs on every view creation, so recreating the view reloads page 1 or the cached data.
		loadData();
	
		return view;
	}

	private void initViews(View view) {
		// initDefaultImage must run before showAds at the end of this method, because showAds
		// passes displayOptions to the image loader.
		adList = EasyPageService.getSocialAds();
		initDefaultImage();
		
		noNetworkLayout = (LinearLayout) view.findViewById(IdRes.no_network_layout);
		refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(new NewsRefreshClickListener(this));
		
		listView = (XListView) view.findViewById(IdRes.news_list);
		adapter = new NewsListAdapter(getActivity());
		
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Stays hidden until parseNewsResponse accepts a status "200" response.
		listView.setVisibility(View.GONE);
		
		
		final View reduceHeader = LayoutInflater.from(getActivity()).inflate(LayoutRes.viewpager_header2, null);
		viewPager = (MViewPaper) reduceHeader.findViewById(IdRes.guidePages);
		indicatorLayout = (LinearLayout) reduceHeader.findViewById(IdRes.viewGroup);
		
		// The header is added here, before parseNewsResponse calls setAdapter, as older Android
		// list views require for header views.
		listView.addHeaderView(reduceHeader);
		
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
		
		adapter.setListener(new NewsAdapterHandler(this));
		showAds(adList);
	}
	
	private void loadData(){
		if (NetworkUtil.isConnected(getActivity())){
			page = 1;
			requestNewsList(page+"");
		}else{
			// Offline path: the key "community_news_data" is read as raw JSON. If it is empty,
			// only the no-network layout is shown and the list stays hidden.
			String cacheData = PrefsHelper.getInstance(getActivity()).get("community_news_data");	
			if (TextUtils.isEmpty(cacheData)){
				noNetworkLayout.setVisibility(View.VISIBLE);
			}else{
				parseNewsResponse(cacheData);
			}
		}
	}
	
	/**
	 * Rebuilds the carousel pages and the indicator dots from adList. Three ads give 3 pages and 3
	 * dots, two ads give 4 pages and 2 dots, and no ads give one placeholder page and no dots. A
	 * null list clears both containers but leaves the previous pager adapter in place.
	 */
	public void showAds(List<AdInfo> adList){

		adViews.clear();
		indicatorLayout.removeAllViews();
		if (adList != null){
			
			final int adSize = adList.size();
			
			if (adList != null && adList.size() > 0) {
				
				if (adList.size() > 1)
				{
					indicatorLayout.setVisibility(View.VISIBLE);
					viewPager.setDisableScroll(false);
					scrollable = true;
				}
				else
				{
					indicatorLayout.setVisibility(View.GONE);
					viewPager.setDisableScroll(true);
					scrollable = false;
				}
				
				// One ad, or three or more, gets exactly one page view per ad.
				if(adSize != 2)
				{
					for (int i = 0; i < adSize; i++) 
					{
						if (getActivity() != null)
						{		
							ImageView iv = new ImageView(getActivity());
							iv.setLayoutParams(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT));
							com.nostra13.universalimageloader.core.ImageLoader
							.getInstance().displayImage(adList.get(i).image_url,
									iv, displayOptions);
							iv.setScaleType(ScaleType.CENTER_CROP);
							adViews.add(iv);
						}
					}					
				}
				else
				{
					// With exactly two ads, the page views are added twice
					for (int i = 0; i < adSize; i++) 
					{
						if (getActivity() != null){		
							ImageView iv = new ImageView(getActivity());
							iv.setLayoutParams(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT));
							com.nostra13.universalimageloader.core.ImageLoader
							.getInstance().displayImage(adList.get(i).image_url,
									iv, displayOptions);
							iv.setScaleType(ScaleType.CENTER_CROP);
							adViews.add(iv);
						}
					}		
					
					for (int i = 0; i < adSize; i++) 
					{
						if (getActivity() != null){
							ImageView iv = new ImageView(getActivity());
							iv.setLayoutParams(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT));
							com.nostra13.universalimageloader.core.ImageLoader
							.getInstance().displayImage(adList.get(i).image_url,
									iv, displayOptions);
							iv.setScaleType(ScaleType.CENTER_CROP);
							adViews.add(iv);
						}
						
					}
				}
				
				
				// The same adList goes to the adapter even when adViews holds two copies, so the
				// adapter sees four views for two ads.
				viewPager.setAdapter(new MyViewPagerAdapter(adViews,adClickListener,adList));				
				
			} else {
				
				if (getActivity() != null)
				{
					ImageView iv = new ImageView(getActivity());
					iv.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
					iv.setImageResource(DrawableRes.community_ad_nomal);
					iv.setScaleType(ScaleType.CENTER_CROP);
					adViews.add(iv);
				}
										
				indicatorLayout.setVisibility(View.GONE);
				
				viewPager.setDisableScroll(true);
				// The placeholder page gets no click listener, so tapping it does nothing here.
				viewPager.setAdapter(new MyViewPagerAdapter(adViews, null,adList));
				
			}
			
			
			indicatorViews = new ImageView[adList.size()];
			for (int i = 0; i < adSize; i++) {
				ImageView indicatorView = new ImageView(getActivity());
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				indicatorView.setLayoutParams(lp);
				indicatorView.setPadding(8, 0, 8, 12);
				indicatorViews[i] = indicatorView;
				// The first dot starts with a different drawable from the others.
				if (i == 0) {
					indicatorViews[i].setImageDrawable(getResources().getDrawable(DrawableRes.page_indicator_unfocused));
				} else {
					indicatorViews[i].setImageDrawable(getResources().getDrawable(DrawableRes.page_indicator_focused));
				}
				indicatorLayout.addView(indicatorViews[i]);
			}
		}
	}
	
	@Override
	public void onStart() {
		// A fresh executor is needed on each start, because the one shut down in onStop cannot be
		// reused. The first tick comes after 1 s, then one every 5 s.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		 scheduler.scheduleAtFixedRate(new NewsAutoScrollTask(this), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}
	
	@Override
	public void onStop() {
		scheduler.shutdown();
		super.onStop();
	}
	
	/**
	 * When offline, it shows a toast, rolls back a load-more page increment, and stops both list
	 * indicators. For example, page 3 requested by onLoadMore falls back to 2, so the next pull
	 * retries page 3.
	 */
	final void requestNewsList(String page)
	{
		if (!NetworkUtil.isConnected(getActivity())){
			ToastUtils.showToast(getActivity(),CommunityStrings.no_network);
			if (loadingMore){
				this.page--;
			}
			finishRefresh();
			return;
		}
		
		StringBuilder builder = new StringBuilder(ServerConfig.communityUrl);
		// For page "2" this yields communityUrl + "/community/recommend?page=2".
		builder.append("/community/recommend")
		.append("?page=").append(page);
		
		ApiStringRequest request = new ApiStringRequest(getActivity(),
				0,
				builder.toString(), 
				null,
				new ResponseListener(recommendCallback,getActivity(),"/community/recommend", false)
				);
		
		request.addHeader("Cookie",UserInfo.getInstance(getActivity()).requestCookieKey());
		request.setTag(NetworkManager.buildKey(TAG));
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}
	
	 /**
	  * Only a response with status "200", non-null data and an attached activity changes the UI.
	  * Anything else, including a parse failure or a non-numeric total_page, is logged or ignored.
	  * Pull-to-load stays enabled while more than 20 items arrive or page is not totalPages. With
	  * total_page "3", page 1 keeps it on; page 3 with 15 items turns it off.
	  */
	 final void parseNewsResponse(String result)
	{
		try {
			CommunityNewsResponse response =  JSON.parseObject(result, CommunityNewsResponse.class);
			if (response != null){
				CommunityNewsListData data = response.getData();
				if (data != null && getActivity() != null){
					if ("200".equals(response.getStatus_code())){
						noNetworkLayout.setVisibility(View.GONE);
						if (firstLoad){
							firstLoad = false;
						}
						listView.setVisibility(View.VISIBLE);
						totalPages = Integer.parseInt(data.getTotal_page());
						if (data.getList().size() > 20 || page != totalPages){
							if (loadingMore){
								// When appending, only the adapter grows; newsList keeps the list
								// from the last full load.
								adapter.appendNews(data.getList());
							}else{
								newsList = data.getList();
								adapter.setNewsList(data.getList());
								listView.setAdapter(adapter);
							}
							listView.setPullLoadEnable(true);
						}else{
							if (loadingMore){
								adapter.appendNews(data.getList());
							}else{
								newsList = data.getList();
								adapter.setNewsList(data.getList());
								listView.setAdapter(adapter);
							}
							listView.setPullLoadEnable(false);
						}
					}
				}
				
			}
		} catch (Exception e) {
			LogUtil.logDebug("json数据异常");
			LogUtil.logException(e);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1, and parseNewsResponse then replaces the list
		// unless loadingMore is still set.
		page = 1;
		requestNewsList(page+"");
	}

	@Override
	public void onLoadMore() {
		// Example: page 2 of totalPages 3 requests page 3, but page 3 of 3 only shows a toast and
		// stops the footer.
		if (page < totalPages){
			page++;
			LogUtil.logDebugWithTag("summer", "加载更多了" + page);
			loadingMore = true;
			requestNewsList(page+"");
		}else{
			ToastUtils.showToast(getActivity(), CommunityStrings.nodata_respond);
			finishRefresh();
		}
		
		
	}
	
	/**
	 * Stops both the pull-to-refresh and the load-more indicators, so it suits either path.
	 * Clearing loadingMore makes the next parse replace the list, not append to it.
	 */
	final void finishRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingMore = false;
	}
	
	private void initDefaultImage(){
		displayOptions = ImageOptionsUtil.getDisplayOptions(
				DrawableRes.ad_default);
	}
	
	/**
	 * EventBus delivers PostInfoEvent here on the main thread. It acts only if the entry at
	 * currentPosition has the event's post id, and then removes it or copies the comment count,
	 * vote count and vote flag. The adapter is then reset to newsList.
	 */
	public void onEventMainThread(PostInfoEvent event) {
		
		if (getActivity() != null){
			
			if (event == null){
				return;
			}
			String commentNum = event.getComment_num();
			String voteNum = event.getVote_num();
			String postId = event.getPost_id();
			
			if (newsList != null && currentPosition < newsList.size()){
				if (newsList.get(currentPosition).getPost_id().equals(postId)){
					if (event.isDelete()){
						newsList.remove(currentPosition);
					}else{
						CommunityNewsBean bean = newsList.get(currentPosition);
						bean.setComment_num(commentNum);
						bean.setVote_num(voteNum);
						bean.setIs_vote(event.getIs_vote());
					}
					
					if (adapter != null){
						adapter.setNewsList(newsList);
						adapter.notifyDataSetChanged();
					}
					
				}
			}
			
		}
	}
	
	/**
	 * A voteState of "1" means already voted: a cancel request is sent with post_id in the query
	 * and no body. Otherwise post_id goes in a parameter map. The local toggle follows
	 * currentNews.getIs_vote(), not voteState, and happens before any response.
	 */
	final void requestVote(String postId, String voteState){
		if (postId == null || getActivity() == null){
			return;
		}
		if (!NetworkUtil.isConnected(getActivity())){
			ToastUtils.showToast(getActivity(),CommunityStrings.no_network);
			return;
		}
		
		StringBuilder builder = new StringBuilder(ServerConfig.communityUrl);
		builder.append("/community/vote");
		
		if ("1".equals(voteState)){
			builder.append("?post_id=")
			.append(postId);
			
			EventTracker.trackEvent(getActivity(),
			        "social_cardDetail_zanCancel");
			
		}else{
			EventTracker.trackEvent(getActivity(),
			        "social_cardDetail_zanAdd");
		}
		
		if ("1".equals(currentNews.getIs_vote())){
			updateVoteState(false);
		}else{
			updateVoteState(true);
		}
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("post_id", postId);
		// Cancelling a vote is a DELETE (3), adding one a POST (1)
		ApiStringRequest request = new ApiStringRequest(getActivity(),
				"1".equals(voteState) ? 3 : 1,
				builder.toString(), 
				"1".equals(voteState) ? null : paramMap,
				new ResponseListener(voteCallback,getActivity(),"/community/vote", true)
				);
		
		request.addHeader("Cookie",UserInfo.getInstance(getActivity()).requestCookieKey());
		request.setTag(NetworkManager.buildKey(TAG));
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}
	
	/**
	 * Parse errors are not caught here and propagate to the caller.
	 */
	final void parseVoteResponse(String result){
		ZanResponse response = JSON.parseObject(result, ZanResponse.class);
		if (response != null){
			final ZanData data = response.getData();
			if (data != null){
				if ("1".equals(data.getState())){
				}
			}
		}
	}

	/**
	 * Sets the vote flag and adjusts the count only when it is numeric. A decrement is floored at
	 * zero, so "0" becomes -1, is clamped, and is stored as "0". Voting on "5" gives "6". The
	 * adapter is then refreshed so the row redraws.
	 */
	private void updateVoteState(boolean state) {
		
		if (state){
			currentNews.setIs_vote("1");
			if (TextHelper.isNumeric(currentNews.getVote_num())){
				int vote_num = Integer.parseInt(currentNews.getVote_num());
				vote_num += 1;
				currentNews.setVote_num(vote_num + "");
			}
		}else{
			currentNews.setIs_vote("0");
			if (TextHelper.isNumeric(currentNews.getVote_num())){
				int vote_num = Integer.parseInt(currentNews.getVote_num());
				vote_num -= 1;
				if (vote_num < 0){
					vote_num = 0;
				}
				if (vote_num == 0){
					currentNews.setVote_num("0");
				}else{
					currentNews.setVote_num(vote_num + "");
				}
			}
		}
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	
}
