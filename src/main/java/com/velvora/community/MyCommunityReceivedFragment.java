/*
 * Lists the messages the user has received, paging through the mymessage endpoint into a
 * pull-to-refresh list. onCreateView resets page to 1 and calls loadPage, whose response is
 * handled by callback. stopLoading ends both spinners and clears the loading flag. A PostInfoEvent
 * marked as a delete removes the message at position when its post id matches; other
 * PostInfoEvents change nothing here.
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
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.MessageAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.MyMessageDetailData;
import com.velvora.community.model.PostInfoEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

public class MyCommunityReceivedFragment extends Fragment {

    /**
     * Passed to NetworkManager.buildKey, so all of this fragment's requests share one tag.
     */
    private final static String TAG = MyCommunityReceivedFragment.class
            .getSimpleName();

    private Context context;
    public XListView listView;
    ProgressDialog progressDialog;
    /**
     * Created once in onCreate and kept across view recreation; delete events remove entries from
     * it.
     */
    List<MyMessageDetailData> messages;
    MessageAdapter adapter;
    int totalPages;
    /**
     * Index of the one message that onEventMainThread compares against an incoming event.
     */
    int position;
    int page = 1;
    /**
     * While true, an offline loadPage steps page back by one, so a failed load-more of page 2
     * leaves page at 1.
     */
    boolean loading = false;
    boolean hasMore = true;
    /**
     * Built once with this fragment and handed to every mymessage request.
     */
    private RequestCallback callback = new ReceivedCallback(this);

    public static Fragment newInstance() {
        MyCommunityReceivedFragment fragment = new MyCommunityReceivedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is given to the adapter; the progress dialog is built on the
        // activity.
        context = getActivity().getApplicationContext();
        progressDialog = DialogUtil.createProgressDialog(getActivity());
        messages = new ArrayList<MyMessageDetailData>();
        // Paired with unregister in onDestroy, so events are received for the fragment's whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        MobclickAgent.onPageStart("mycommunity_received_page");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mycommunity_received_page");
        MobclickAgent.onPause(getActivity());
    }

    private void initViews(View view) {
        listView = (XListView) view.findViewById(IdRes.list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Hidden at first; the empty view below takes its place while the adapter is empty.
        listView.setVisibility(View.GONE);
        adapter = new MessageAdapter(context);
        listView.setXListViewListener(new ReceivedRefreshListener(this));
        // item点击
        listView.setOnItemClickListener(new ReceivedItemClickListener(this));
        view.findViewById(IdRes.iv_nomessage).setVisibility(
                View.VISIBLE);
        listView.setEmptyView(view
                .findViewById(IdRes.ll_noPost));
    }

    /**
     * Requests the given page of received messages.
     *
     * @param page page number
     */
    void loadPage(int page) {
        // Offline, a toast is shown and a load-more steps page back and clears the loading flag.
        // No request is queued, so the list spinners are left as they are.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
            if (loading) {
                this.page--;
                loading = false;
            }
        } else {
            // For page 3, this builds communityUrl followed by "/community/mymessage?page=3".
            StringBuilder urlBuilder = new StringBuilder(ServerConfig.communityUrl).append("/community/mymessage").append(
                    "?page=").append(page);
            ApiStringRequest request = new ApiStringRequest(getActivity(),
                    0, urlBuilder.toString(), null,
                    new ResponseListener(callback, getActivity(), "/community/mymessage", false));
            // The Cookie header carries the user's key, so the server returns this user's
            // messages.
            request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
            request.setTag(NetworkManager.buildKey(TAG));
            // Force update plus a zero-second expiry request a fresh response and not a cached
            // copy.
            request.setForceUpdate(true);
            request.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(request);
        }
    }

    /**
     * Stops both the pull-refresh and the load-more indicator and clears loading for the next
     * load-more.
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        loading = false;
    }

    /**
     * EventBus delivers this on the main thread. Only delete events have an effect, and only on
     * the row at position.
     */
    public void onEventMainThread(PostInfoEvent event) {

        String post_id = event.getPost_id();
        boolean is_del = event.isDelete();

        // The event is ignored unless position is in range and that message has the event's post
        // id.
        if (messages != null && position < messages.size()
                && messages.get(position).getPost_id().equals(post_id)) {
            if (is_del) {
                messages.remove(position);
                adapter.setMessages(messages);
            }
        }
    }
}
