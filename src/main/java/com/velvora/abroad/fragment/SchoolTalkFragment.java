/*
 * Shows the discussion posts for the university held by ScoreActivity and loads them page by page
 * from the community server into an XListView. onCreateView binds the views and makes the first
 * load. onResume, pull-to-refresh and the retry view start again from page 1, and pull-up asks for
 * the next page. Replies go to the callback objects held in fields, and renderPosts turns a list
 * reply into a replaced or extended list or into the empty state. A vote updates the selected post
 * locally before its request is sent. PostInfoEvent messages from EventBus update or remove the
 * post at currentIndex.
 */
package com.velvora.abroad.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.R;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.bean.UniversityInfos;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.FindFragment;
import com.velvora.community.adapter.NewsListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.util.PrefsHelper;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.model.CommunityNewsListData;
import com.velvora.community.model.CommunityNewsResponse;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;
import com.velvora.easyofflinelib.service.EventTracker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SchoolTalkFragment extends Fragment implements AbsListView.OnScrollListener, XListView.IXListViewListener {
    /**
     * The tag is built from FindFragment's class name, not this class, and is passed through
     * NetworkManager.buildKey as the tag of every request sent here.
     */
    private static final String TAG = FindFragment.class.getSimpleName();
    private LinearLayout dataNullLayout;
    private TextView retryView;
    public TextView emptyText;
    public TextView emptySubText;
    private TextView tipView;
    public ImageView emptyImage;
    LinearLayout noNetworkLayout;
    LinearLayout bottomLayout;
    /**
     * Set by onLoadMore and cleared by stopLoading. While it is true, renderPosts appends the
     * reply and advances page.
     */
    boolean loadingMore;
    private List<HashTagBean> hashTags = new ArrayList<>();
    private NewsListAdapter adapter;
    ProgressDialog progressDialog;
    private RequestCallback voteCallback = new TalkVoteCallback(this);
    List<CommunityNewsBean> posts;
    /**
     * This is the post whose vote state updateVoteState edits. vote reads it without a null check,
     * so it must be assigned before vote runs.
     */
    CommunityNewsBean selectedPost;
    /**
     * Last page shown, starting at 1. onRefresh resets it to 1, and renderPosts increments it only
     * after rendering a load-more reply.
     */
    int page = 1;
    /**
     * Parsed from each accepted reply. It is 0 until the first parse, so onLoadMore refuses to
     * page before any reply has been rendered.
     */
    private int totalPage;
    private RequestCallback listCallback = new TalkFindCallback(this);
    private RequestCallback refreshCallback = new TalkTagCallback(this);
    private XListView listView;
    /**
     * Set by a cast in onAttach, so attaching to any other activity throws ClassCastException.
     * requestPosts and the tracking calls read the university through it.
     */
    ScoreActivity scoreActivity;
    boolean firstLoad = true;
    // 0 = initial load, 1 = load more, 2 = refresh
    int loadMode;
    private String universityId;
    public UniversityInfos universityInfos;
    /**
     * Index into posts that onEventMainThread checks against the event's post id before it updates
     * or removes that post.
     */
    int currentIndex;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        scoreActivity = (ScoreActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtil.createProgressDialog(getActivity());
        posts = new ArrayList<CommunityNewsBean>();
        // Registering in onCreate and unregistering in onDestroy keeps onEventMainThread receiving
        // events for the fragment's whole life, even while its view is recreated.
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
        // The page end and pause calls pair with the start and resume calls in onResume,
        // bracketing the time the social_discover page is visible for the analytics agent.
        MobclickAgent.onPageEnd("social_discover");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("social_discover");
        MobclickAgent.onResume(getActivity());
        // Every resume triggers a page-1 refresh. On first display this runs after the loadInitial
        // call made in onCreateView, so two page-1 requests can be sent back to back.
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_progresbar_tool, container, false);
        // The university is copied from ScoreActivity's static field before the views are bound;
        // requestPosts later needs its data.university_id.
        universityInfos = ScoreActivity.universityInfos;
        bindViews(view);
        loadInitial();
        return view;
    }

    private void bindViews(View view) {
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.no_network_layout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.liner_buttom);
        retryView = (TextView) view.findViewById(R.id.tv_relode);
        emptyImage = (ImageView) view.findViewById(R.id.iv_init_pic);
        emptyText = (TextView) view.findViewById(R.id.tv_init);
        emptySubText = (TextView) view.findViewById(R.id.tv_init2);
        dataNullLayout = (LinearLayout) view.findViewById(R.id.layout_data_null);
        tipView = (TextView) view.findViewById(R.id.tv_school_tishi);

        emptyText.setText("还没有关于这所院校的讨论呦！");
        emptySubText.setText("发起第一个讨论吧");
        emptySubText.setVisibility(View.VISIBLE);
        // The tip title is filled in only when a university is present; the name comes from the
        // same static field, read through the instance.
        if (ScoreActivity.universityInfos != null) {
            tipView.setText("关于" + scoreActivity.universityInfos.data.university_ch_name + "的最新讨论");
        }

        emptyImage.setImageResource(R.mipmap.talk_null);
        retryView.setOnClickListener(new TalkRefreshListener(this));
        bottomLayout.setOnClickListener(new PostQuestionClickListener(this));

        listView = (XListView) view.findViewById(R.id.list_view);
        adapter = new NewsListAdapter(getActivity());
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The list starts hidden, and the list's current count picks between the empty layout and
        // the tip. renderPosts sets both again once data has been rendered.
        listView.setVisibility(View.GONE);
        if (listView.getCount() == 0) {
            tipView.setVisibility(View.GONE);
            dataNullLayout.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            dataNullLayout.setVisibility(View.GONE);
        }

        adapter.setListener(new TalkPostActionListener(this));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1000 is handled, and super is called only for that code. The type
        // extra picks whether the post event or the cancel event is tracked, each with the
        // university id and the is_sendMap extra.
        if (1000 == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    new HashMap<>();
                    // A null data intent or missing university info throws inside this block; the
                    // exception is only logged, and the result is otherwise ignored.
                    try {
                        if ("send".equals(data.getStringExtra("type"))) {

                            SensorsTracker.trackEvent(getActivity(), "university_discussPost_post", scoreActivity.universityInfos.data.university_id, data.getStringExtra("is_sendMap"));
                        } else if ("cacel".equals(data.getStringExtra("type"))) {

                            SensorsTracker.trackEvent(getActivity(), "university_discussPost_cancel", scoreActivity.universityInfos.data.university_id, data.getStringExtra("is_sendMap"));
                        }
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);

        }
    }


    private void loadInitial() {
        // With a network, page 1 is requested in mode 0. Without one, the cached
        // community_find_data string is rendered if it is present. If it is empty, only the
        // no-network layout is left visible.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadMode = 0;
            requestPosts("" + page);
        } else {
            String res = PrefsHelper.getInstance(getActivity()).get("community_find_data");

            if (TextUtils.isEmpty(res)) {
                noNetworkLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                dataNullLayout.setVisibility(View.GONE);
            } else {
                renderPosts(res);
            }
        }
    }

    final void vote(String postId, String is_vote) {
        if (postId == null || getActivity() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.no_network);
        } else {
            StringBuilder url = new StringBuilder(ServerConfig.communityUrl).append("/community/vote");
            // When is_vote is "1", the post id goes in the query string and no body is sent.
            // Otherwise the URL has no query and post_id travels in params.
            if ("1".equals(is_vote))
                url.append("?post_id=").append(postId);
            if ("1".equals(is_vote)) {
                EventTracker.trackEvent(getActivity(),"social_cardDetail_zanCancel");
            }else{
                EventTracker.trackEvent(getActivity(),"social_cardDetail_zanAdd");
            }
            // The local post changes before the request goes out, and the choice is based on
            // selectedPost's own flag: a post marked "1" loses a vote, any other post gains one,
            // and the adapter redraws at once.
            if ("1".equals(selectedPost.getIs_vote())) {
                updateVoteState(false);
            } else {
                updateVoteState(true);
            }

            Map<String, String> params = new HashMap<>();
            params.put("post_id", postId);
            // method 3 withdraws an existing vote, method 1 posts a new one
            ApiStringRequest stringRequ = new ApiStringRequest(getActivity(), "1".equals(is_vote) ? 3 : 1,
                    url.toString(), "1".equals(is_vote) ? null : params, new ResponseListener(voteCallback,
                    getActivity(), "/community/vote", true));
            stringRequ.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
            stringRequ.setTag(NetworkManager.buildKey(TAG));
            stringRequ.setForceUpdate(true);
            stringRequ.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(stringRequ);


        }
    }

    // parses the vote response; the result is not acted upon
    void parseZanResponse(String jsonStr) {
        ZanResponse zanResponse = JSON.parseObject(jsonStr, ZanResponse.class);
        if (zanResponse != null) {
            ZanData data = zanResponse.getData();
            if (data != null && "1".equals(data.getState())) {
            }
        }
    }

    /**
     * Changes the flag and, only when vote_num is numeric, the count; a count that is not numeric
     * is left as it is. Example of adding: "4" becomes "5".
     */
    private void updateVoteState(boolean isPlus) {
        if (isPlus) {
            selectedPost.setIs_vote("1");
            if (DataUtil.isNumeric(selectedPost.getVote_num())) {
                int postNum = Integer.parseInt(selectedPost.getVote_num());
                selectedPost.setVote_num((postNum + 1) + "");
            }
        } else {
            selectedPost.setIs_vote("0");
            if (DataUtil.isNumeric(selectedPost.getVote_num())) {
                int vote_num = Integer.parseInt(selectedPost.getVote_num()) - 1;
                // Removing a vote never drives the count below zero: "1" becomes "0", and "0"
                // would give -1, which is clamped to "0".
                if (vote_num < 0) {
                    vote_num = 0;
                }
                if (vote_num == 0) {
                    selectedPost.setVote_num("0");
                } else {
                    selectedPost.setVote_num(vote_num + "");
                }

            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the university id from the host activity on each call, so
     * scoreActivity.universityInfos must be loaded before the call. Builds
     * /community/universityposts?university_id=..&page=.. and queues a request with method code 0
     * and no body, whose reply goes to listCallback. Without a network it shows a toast and
     * stopLoading ends any pull animation.
     */
    final void requestPosts(String page) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            universityId = scoreActivity.universityInfos.data.university_id;
			StringBuilder url = new StringBuilder(ServerConfig.communityUrl)
					.append("/community/universityposts").append("?university_id=").append(universityId)
					.append("&page=").append(page);

            ApiStringRequest stringRequ = new ApiStringRequest(getActivity(), 0, url.toString(),
                    null, new ResponseListener(listCallback, getActivity(),"/community/universityposts", false));
            stringRequ.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
            stringRequ.setTag(NetworkManager.buildKey(TAG));
            stringRequ.setForceUpdate(true);
            stringRequ.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(stringRequ);

        } else {
            ToastUtils.showToast(getActivity(), R.string.no_network);
            stopLoading();
        }
    }


    /**
     * Renders both server replies and the cached string from loadInitial. Nothing changes unless
     * the JSON parses, contains data, the fragment has an activity and status_code is "200". Any
     * exception, such as a total_page value that is not numeric, is caught and logged.
     */
    final void renderPosts(String jsonStr) {
        try {
            CommunityNewsResponse result = JSON.parseObject(jsonStr, CommunityNewsResponse.class);
            if (result == null) {
                return;
            }

            CommunityNewsListData data = result.getData();
            if (data == null || getActivity() == null) {
                return;
            }

            if (!"200".equals(result.getStatus_code())) {
                return;
            }

            noNetworkLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            if (firstLoad) {
                firstLoad = false;

            }
            {
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
            }
            totalPage = Integer.parseInt(data.getTotal_page());
            // page advances only when a load-more reply is rendered, so the page number tracks
            // what is actually shown rather than what was requested.
            if (loadingMore) {
                page++;
            }
            // Pull-up stays enabled when the batch has more than 20 items or page has not yet
            // reached totalPage. Example: page 1 of 3 keeps it on, while page 3 of 3 with 15 items
            // turns it off. A reply that is not a load-more replaces posts and sets the adapter
            // again; a load-more reply only passes the batch to adapter.appendNews.
            if (data.getList().size() > 20 || page != totalPage) {
				if (loadingMore) {
					adapter.appendNews(data.getList());
					listView.setPullLoadEnable(true);
				} else {
					posts = data.getList();
					adapter.setNewsList(data.getList());
					listView.setAdapter(adapter);
					listView.setPullLoadEnable(true);
				}



            } else {
				if (loadingMore) {
					adapter.appendNews(data.getList());
				} else {
					posts = data.getList();
					adapter.setNewsList(data.getList());
					listView.setAdapter(adapter);
				}
				listView.setPullLoadEnable(false);
			}

            // The list's reported count, compared with 2, decides between the empty layout and the
            // visible list with its tip: a count of 2 shows the empty layout and a count of 3
            // shows the list.
            if (listView.getCount() <= 2) {
                dataNullLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
            } else {
                dataNullLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onRefresh() {
        // Requests page 1 in mode 2 without changing loadingMore. While loadingMore is false,
        // renderPosts replaces the list rather than appending to it.
        page = 1;
        loadMode = 2;
        requestPosts("" + page);
    }

    @Override
    public void onLoadMore() {

        // Requests page+1 only while page is below totalPage, and leaves page itself for
        // renderPosts to advance. Example: page 2 of 3 requests "3", while page 3 of 3 shows the
        // no-data toast and stops the pull.
        if (page < totalPage) {
            LogUtil.logDebugWithTag("summer", "加载更多了" + (page + 1));
            loadingMore = true;
            loadMode = 1;
            requestPosts("" + (page + 1));
            // A tracking failure, such as missing university info, is only logged; the page
            // request has already been queued.
            try {
                SensorsTracker.trackEvent(getActivity(), "university_discuss_more", scoreActivity.universityInfos.data.university_id, "" + (page + 1), scoreActivity.pageName);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            ToastUtils.showToast(getActivity(), R.string.nodata_respond);
            stopLoading();
        }
    }

    /**
     * Ends both the refresh and the load-more animation and clears loadingMore, so the next render
     * replaces the list rather than appending to it.
     */
    final void stopLoading() {
        listView.stopRefresh();

        listView.stopLoadMore();
        loadingMore = false;
    }

    /**
     * EventBus calls this on the main thread. The post at currentIndex is touched only if its id
     * matches the event's post id. A deleted post is removed from posts; otherwise its comment
     * count, vote count and vote flag are copied from the event. The adapter is then given posts
     * again and redrawn.
     */
    public void onEventMainThread(PostInfoEvent event) {

        if (getActivity() == null || event == null || event == null) {
            return;
        }

        String commentNum = event.getComment_num();
        String voteNum = event.getVote_num();
        String postId = event.getPost_id();
        boolean isDeleted = event.isDelete();

        if (posts != null && currentIndex < posts.size() &&
                posts.get(currentIndex).getPost_id().equals(postId) && adapter != null) {

            if (isDeleted) {
                posts.remove(currentIndex);
            } else {
                CommunityNewsBean post = posts.get(currentIndex);
                post.setComment_num(commentNum);
                post.setVote_num(voteNum);
                post.setIs_vote(event.getIs_vote());
            }
            adapter.setNewsList(posts);
            adapter.notifyDataSetChanged();
        }
    }
}
