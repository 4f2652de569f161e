/*
 * Shows the signed-in user's favorite community posts in a pull-to-refresh list, loads them page
 * by page from the myfavorites endpoint, and lets the user vote on them. onCreateView resets page
 * to 1 and calls loadPage, which queues a request whose response goes to favoritesCallback. vote
 * first changes selectedPost's vote flag and count in place through updateVoteState, then queues a
 * request answered through voteCallback. PostInfoEvent messages arrive on the main thread and
 * patch or remove the row at position when its post id matches. The page, loading and hasMore
 * fields carry paging state between these calls, and stopLoading ends both list spinners.
 */
package com.velvora.community;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.CollectionPostListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.PostBean;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.easyofflinelib.service.EventTracker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyCommunityCollectionFragment extends Fragment {

    /**
     * Passed to NetworkManager.buildKey, so every request this fragment queues carries the same
     * tag.
     */
    private final static String TAG = MyCommunityCollectionFragment.class
            .getSimpleName();

    private Context context;
    public XListView listView;
    ProgressDialog progressDialog;
    /**
     * Created once in onCreate and kept when the view is rebuilt; events and vote updates change
     * its entries in place.
     */
    List<PostBean> posts;
    CollectionPostListAdapter adapter;
    int totalPages;
    /**
     * Index into posts that onEventMainThread checks; an event is applied only to this one row.
     */
    int position;
    /**
     * Post whose vote flag and count updateVoteState changes; updateVoteState reads it without a
     * null check, so it must be set before vote is called.
     */
    PostBean selectedPost;

    /**
     * Last page asked for; while loading is true, the offline branch of loadPage steps it back by
     * one, so page 3 becomes 2.
     */
    int page = 1;
    boolean loading = false;
    boolean hasMore = true;

    /**
     * Both callbacks are built once with this fragment: one handles list pages, the other handles
     * vote responses.
     */
    private RequestCallback favoritesCallback = new MyCollectionCallback(this);
    private RequestCallback voteCallback = new MyCollectionErrorCallback(this);

    public static Fragment newInstance() {
        // The arguments are an empty Bundle, so the fragment carries no parameters.
        MyCommunityCollectionFragment fragment = new MyCommunityCollectionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the application context, which outlives the activity, while the
        // progress dialog needs the activity itself.
        context = getActivity().getApplicationContext();
        progressDialog = DialogUtil.createProgressDialog(getActivity());
        posts = new ArrayList<PostBean>();
        // Registered for the fragment's whole life and unregistered in onDestroy, so events still
        // arrive while only the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.mycommunity_list, container,
                false);
        initViews(view);
        // Runs each time the view is created and starts again from page 1, so the list is rebuilt
        // from its first page.
        page = 1;
        loadPage(page);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing that onPause ends under the same page name.
        MobclickAgent.onPageStart("mycommunity_collection_page");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mycommunity_collection_page");
        MobclickAgent.onPause(getActivity());
    }

    private void initViews(View view) {
        listView = (XListView) view
                .findViewById(IdRes.list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The list starts hidden; the empty view set below shows ll_noPost while the adapter has
        // no rows.
        listView.setVisibility(View.GONE);

        adapter = new CollectionPostListAdapter(context);
        // Row actions from the adapter are routed to a listener that holds this fragment.
        adapter.setItemActionListener(new CollectionPostAdapterListener(this));
        listView.setXListViewListener(new CollectionRefreshListener(this));

        // item点击
        listView.setOnItemClickListener(new CollectionItemClickListener(this));
        view.findViewById(IdRes.iv_nofavorite).setVisibility(
                View.VISIBLE);
        listView.setEmptyView(view
                .findViewById(IdRes.ll_noPost));

    }

    /**
     * Requests the given page of favorite posts.
     *
     * @param page page number
     */
    void loadPage(int page) {
        // Offline, a toast is shown and a load-more steps page back and clears the loading flag.
        // No request is queued, so no callback stops the list spinners.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(),
                    CommunityStrings.no_network);
            if (loading) {
                this.page--;
                loading = false;
            }
        } else {
            // For page 2, this builds communityUrl followed by "/community/myfavorites?page=2".
            StringBuilder urlBuilder = new StringBuilder(ServerConfig.communityUrl)
                    .append("/community/myfavorites").append("?page=")
                    .append(page);
            ApiStringRequest request = new ApiStringRequest(getActivity(),
                    0, urlBuilder.toString(), null,
                    new ResponseListener(favoritesCallback, getActivity(),
                            "/community/myfavorites", false));
            // The user's cookie key goes in the Cookie header, so the server answers for this
            // user.
            request.addHeader("Cookie", UserInfo.getInstance(getActivity())
                    .requestCookieKey());
            request.setTag(NetworkManager.buildKey(TAG));
            // Force update and a zero-second expiry ask NetworkManager for a fresh response
            // instead of a cached one.
            request.setForceUpdate(true);
            request.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(request);
        }
    }

    /**
     * Ends both the pull-refresh and the load-more spinner and clears loading, so another
     * load-more can begin.
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted PostInfoEvent. A delete removes the
     * row at position; any other event copies the comment count, vote count and vote flag into it.
     */
    public void onEventMainThread(PostInfoEvent event) {
        String comment_num = event.getComment_num();
        String vote_num = event.getVote_num();
        String post_id = event.getPost_id();
        boolean is_del = event.isDelete();

        // All three checks must hold: the list exists, position is in range, and that row has the
        // event's post id; otherwise the event is ignored.
        if (posts != null && position < posts.size()
                && posts.get(position).getPost_id().equals(post_id)) {
            if (is_del) {
                posts.remove(position);
                adapter.setPosts(posts);
            } else {
                PostBean post = posts.get(position);
                post.setComment_num(comment_num);

                post.setVote_num(vote_num);

                post.setIs_vote(event.getIs_vote());
                if (adapter != null) {
                    adapter.setPosts(posts);
                }
            }
        }
    }

    /**
     * is_vote is the post's current flag. "1" means already voted, so the call withdraws the vote;
     * any other value, null included, adds one. The call returns at once if post_id is null or the
     * fragment is detached.
     */
    final void vote(String post_id, String is_vote) {
        if (post_id == null || getActivity() == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
        } else {
            StringBuilder urlBuilder = new StringBuilder(ServerConfig.communityUrl).append("/community/vote");
            // When withdrawing, post_id travels in the query string, because no body is sent in
            // that case.
            if ("1".equals(is_vote)) {
                urlBuilder.append("?post_id=").append(post_id);
                EventTracker.onEvent(getActivity(), "social_cardDetail_zanCancel");
            } else {
                EventTracker.onEvent(getActivity(), "social_cardDetail_zanAdd");
            }
            // The local state flips before the request is queued, so the list shows the new vote
            // without waiting for the response.
            if ("1".equals(is_vote)) {
                updateVoteState(false);
            } else {
                updateVoteState(true);
            }
            // These params are sent as the body only when adding a vote.
            Map<String, String> params = new HashMap<String, String>();
            params.put("post_id", post_id);
            // method 3 withdraws an existing vote, method 1 adds one
            ApiStringRequest request = new ApiStringRequest(getActivity(),
                    "1".equals(is_vote) ? 3 : 1,
                    urlBuilder.toString(),
                    "1".equals(is_vote) ? null : params,
                    new ResponseListener(voteCallback
                            , getActivity(), "/community/vote", true));

            request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
            request.setTag(NetworkManager.buildKey(TAG));
            request.setForceUpdate(true);
            request.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(request);
        }
    }

    /**
     * With isVoted true, a count of "5" becomes "6". With false, "1" becomes "0" and "0" stays "0"
     * because of the clamp. A count that is not numeric keeps its text, and only the flag changes.
     */
    private void updateVoteState(boolean isVoted) {
        if (isVoted) {
            selectedPost.setIs_vote("1");
            if (DataUtil.isNumeric(selectedPost.getVote_num())) {
                int num = Integer.parseInt(selectedPost.getVote_num());
                num += 1;
                selectedPost.setVote_num(num + "");
            }
        } else {
            selectedPost.setIs_vote("0");
            if (DataUtil.isNumeric(selectedPost.getVote_num())) {
                int num = Integer.parseInt(selectedPost.getVote_num());
                num -= 1;
                if (num < 0) {
                    num = 0;
                }
                if (num == 0) {
                    selectedPost.setVote_num("0");
                } else {
                    selectedPost.setVote_num(num + "");
                }
            }
        }
        // notifyDataSetChanged redraws the rows from the same objects, since selectedPost was
        // changed in place.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
