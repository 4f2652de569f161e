/*
 * Hosts the three "my community" tabs (received, released and collection) in a ViewPager, with one
 * button and one underline per tab. initViews reads the starting tab from the activity intent's
 * "itemPosition" extra, wires the clicks and calls refreshContent. When the network is available,
 * refreshContent builds the pager adapter and selects that tab; otherwise it shows the no-network
 * layout. selectTab keeps the buttons, underlines and pager page in step, and onClick routes back,
 * tab and refresh taps.
 */
package com.velvora.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvora.baselib.util.NetworkUtil;
import com.velvora.community.adapter.MyCommunityAdapter;
import com.velvora.community.util.NotifyLoader;
import com.velvora.community.widget.TitleTextView;
import com.velvora.easyofflinelib.service.EventTracker;
import com.umeng.analytics.MobclickAgent;

public class MyCommunityFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private ImageView backButton;
    private TitleTextView titleText;
    private Button receivedButton, releaseButton, collectionButton;
    private View receivedLine, releaseLine, collectionLine;
    private LinearLayout topMenuLayout, noNetworkLayout;
    private FrameLayout contentLayout;
    private Button refreshButton;
    /**
     * Set only from the intent extra; selectTab does not store its argument, so a refresh returns
     * to the intent's tab and not to the last one tapped.
     */
    private int selectedTab;
    private ViewPager pager;
    private MyCommunityAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layout_mycommunity, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("mycommunity_page");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mycommunity_page");
        MobclickAgent.onPause(getActivity());
    }

    private void initViews(View view) {
        // Falls back to 0, the received tab, when the intent has no such extra.
        selectedTab = getActivity().getIntent().getIntExtra("itemPosition", 0);
        backButton = (ImageView) view.findViewById(IdRes.navi_back_btn);
        backButton.setOnClickListener(this);
        titleText = (TitleTextView) view.findViewById(IdRes.navi_title_text);
        titleText.setText(context.getResources().getString(CommunityStrings.mycommunity_title));

        receivedButton = (Button) view.findViewById(IdRes.btn_received);
        receivedButton.setOnClickListener(this);
        receivedLine = view.findViewById(IdRes.line_received);
        releaseButton = (Button) view.findViewById(IdRes.btn_release);
        releaseButton.setOnClickListener(this);
        releaseLine = view.findViewById(IdRes.line_release);
        collectionButton = (Button) view.findViewById(IdRes.btn_collection);
        collectionButton.setOnClickListener(this);
        collectionLine = view.findViewById(IdRes.line_collection);

        contentLayout = (FrameLayout) view.findViewById(IdRes.fl_content_layout);
        topMenuLayout = (LinearLayout) view.findViewById(IdRes.ll_top_menu_layout);
        noNetworkLayout = (LinearLayout) view.findViewById(IdRes.no_network_layout);
        refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
        refreshButton.setOnClickListener(this);

        pager = (ViewPager) view.findViewById(IdRes.pager);
        // With three pages and a limit of 2, all three child fragments stay created while the user
        // switches between tabs.
        pager.setOffscreenPageLimit(2);// 设置缓存2个Fragment
        pager.setOnPageChangeListener(new MyCommunityPageListener(this));
        // Runs on every view creation, before the content is loaded.
        NotifyLoader.markNotifyRead(getActivity());

        refreshContent();
    }

    /**
     * Runs at view creation and from the refresh button. Each call made while online creates and
     * sets a new adapter from the child fragment manager; offline, only visibility changes.
     */
    private void refreshContent() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            contentLayout.setVisibility(View.VISIBLE);
            topMenuLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            // 设置adapter
            pagerAdapter = new MyCommunityAdapter(getChildFragmentManager());
            pager.setAdapter(pagerAdapter);
            // after the adapter: a pager without one ignores the page asked for
            selectTab(selectedTab);
        } else {
            contentLayout.setVisibility(View.GONE);
            topMenuLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values other than 0, 1 and 2 match no case and leave the buttons, lines and pager unchanged.
     */
    void selectTab(int tab) {
        switch (tab) {
            case 0: // 我收到的
                receivedButton.setSelected(true);
                releaseButton.setSelected(false);
                collectionButton.setSelected(false);
                receivedLine.setVisibility(View.VISIBLE);
                releaseLine.setVisibility(View.GONE);
                collectionLine.setVisibility(View.GONE);
                pager.setCurrentItem(0);
                break;
            case 1: // 我发布的
                receivedButton.setSelected(false);
                releaseButton.setSelected(true);
                collectionButton.setSelected(false);
                receivedLine.setVisibility(View.GONE);
                releaseLine.setVisibility(View.VISIBLE);
                collectionLine.setVisibility(View.GONE);
                pager.setCurrentItem(1);
                break;
            case 2: // 我收藏的
                receivedButton.setSelected(false);
                releaseButton.setSelected(false);
                collectionButton.setSelected(true);
                receivedLine.setVisibility(View.GONE);
                releaseLine.setVisibility(View.GONE);
                collectionLine.setVisibility(View.VISIBLE);
                pager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Finishes the host activity only while attached, since getActivity returns null after
        // detach.
        if (v.getId() == IdRes.navi_back_btn) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == IdRes.btn_received) {
            // Each tab tap logs its own analytics event before switching pages.
            EventTracker.onEvent(getActivity(), "social_myNews_receive");
            selectTab(0);
        } else if (v.getId() == IdRes.btn_release) {
            EventTracker.onEvent(getActivity(), "social_myNews_post");
            selectTab(1);
        } else if (v.getId() == IdRes.btn_collection) {
            EventTracker.onEvent(getActivity(), "social_myNews_collection");
            selectTab(2);
        } else if (v.getId() == IdRes.btn_refresh) {
            // Checks the network again, so a retry succeeds once connectivity returns and the
            // content replaces the no-network layout.
            refreshContent();
        }
    }
}
