/*
 * Shows a two-page pager with two tab buttons whose selected state and underline views follow the
 * current page, whether it changes by a tap, a swipe or a returned post result. The launching
 * intent's "type" extra picks the first page. An "isHaveInfo" preference picks the info icon when
 * the view is built and on each resume, and a CommunityMessageEvent from EventBus can switch it in
 * between. The info and post icons open the login screen for logged-out users, or show a toast
 * when there is no network. After a post finishes with RESULT_OK, page 1 is shown and its
 * FindFragment reloads.
 */
package com.velvora.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.adapter.CommunityMainPagerAdapter;
import com.velvora.community.model.CommunityMessageEvent;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class CommunityMainFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private Button tpoButton;

	private Button oldButton;

	private ViewPager pager;

	private CommunityMainPagerAdapter pagerAdapter;

	private ImageView myInfoIcon;
	
	private ImageView sendInfoIcon;
	
	private View tpoLine;
	
	private View oldLine;

	/**
	 * Copy of the "isHaveInfo" preference, read again in initViews and in every onResume; opening
	 * my_info while logged in writes false back to the preference.
	 */
	private boolean hasInfo = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so events are delivered for the
		// fragment's whole lifetime, not only while it is visible.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("home_social");
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("home_social");
		MobclickAgent.onResume(getActivity());
		
		// Reading the flag again on resume picks up changes made while another screen was on top,
		// such as the reset done when my_info is opened.
		hasInfo = PreferenceUtil.getBoolean(getActivity(), "isHaveInfo", false);
		if (hasInfo) {
		  myInfoIcon.setImageResource(R.drawable.community_main_info);
		} else {
		  myInfoIcon.setImageResource(R.drawable.community_main_info_normal);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_community_main, container,
				false);
		initViews(root);
		return root;
	}
	
	/**
	 * Uses the same two drawables as hasInfo, so the event's night flag replaces the
	 * preference-based icon until the next onResume.
	 */
	public void onEventMainThread(CommunityMessageEvent event) {
		if (event.isNight()) {
			myInfoIcon.setImageResource(R.drawable.community_main_info);
		} else {
			myInfoIcon.setImageResource(R.drawable.community_main_info_normal);
		}
	}

	private void initViews(View root) {
		Intent intent = getActivity().getIntent();
		Bundle bundle = intent.getExtras();
		// A missing bundle or key leaves "0" and opens page 0; any other value, such as "2", opens
		// page 1.
		String type = "0";
		if (bundle != null) {
			type = bundle.getString("type", "0");
		}
		hasInfo = PreferenceUtil.getBoolean(getActivity(), "isHaveInfo", false);
		myInfoIcon = (ImageView) root.findViewById(R.id.my_info);
		if (hasInfo) {
		  myInfoIcon.setImageResource(R.drawable.community_main_info);
		} else {
		  myInfoIcon.setImageResource(R.drawable.community_main_info_normal);
		}
		myInfoIcon.setOnClickListener(this);
		
		sendInfoIcon = (ImageView) root.findViewById(R.id.send_info);
		sendInfoIcon.setOnClickListener(this);
		
		tpoButton = (Button) root.findViewById(R.id.btn_tpo);
		oldButton = (Button) root.findViewById(R.id.btn_old);
		
		tpoLine = root.findViewById(R.id.line_tpo);
		oldLine = root.findViewById(R.id.line_old);
		
		oldButton.setOnClickListener(this);
		tpoButton.setOnClickListener(this);
		// The page listener is attached before the first setCurrentItem, so any page change that
		// call reports reaches onPageSelected.
		tpoButton.setSelected(true);

		pager = (ViewPager) root.findViewById(R.id.pager);
		pagerAdapter = new CommunityMainPagerAdapter(getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		if (type.equals("0")) {
		    pager.setCurrentItem(0);
		} else {
			pager.setCurrentItem(1);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.navi_back_btn) {
			Activity activity = this.getActivity();
			if (activity != null) {
				activity.finish();
			}
		} else if (view.getId() == R.id.btn_tpo) {
			EventTracker.trackEvent(this.getActivity(), "social_recommendClick");
			updateTabs(true, false);
			pager.setCurrentItem(0);
		} else if (view.getId() == R.id.btn_old) {
			EventTracker.trackEvent(this.getActivity(), "social_discoverClick");
			updateTabs(false, true);
			pager.setCurrentItem(1);
		} else if (view.getId() == R.id.my_info) {
			EventTracker.trackEvent(this.getActivity(), "social_myNews");
			// Login gate: a logged-out user goes to LoginActivity if the network is up, otherwise
			// sees a toast. The send_info branch repeats the same gate.
			if (!UserInfo.getInstance(getActivity()).isLogin()) {
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					Intent intent = new Intent(this.getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					ToastUtils.showToast(getActivity(),
							R.string.login_nonetwork_tips);
				}
			} else {
				// The flag is cleared before the own-messages screen opens, so onResume shows the
				// normal icon when the user comes back.
				PreferenceUtil.putBoolean(getActivity(), "isHaveInfo", false);
				Intent intent = BaseFragmentActivity.createIntent(
						this.getActivity(), R.layout.fragment_mycommunity);
				startActivity(intent);
			}
		} else if (view.getId() == R.id.send_info) {
			EventTracker.trackEvent(this.getActivity(), "social_postClick");
			if (!UserInfo.getInstance(getActivity()).isLogin()) {
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					Intent intent = new Intent(this.getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					ToastUtils.showToast(getActivity(),
							R.string.login_nonetwork_tips);
				}
			} else {
				// Only the stored string "1" blocks posting; when the key is missing the default
				// "0" allows it.
				String banned = PreferenceUtil.getString(getActivity(), "is_community_banned",
	              "0");
				if ("1".equals(banned)) {
					ToastUtils.showToast(getActivity(), R.string.user_community_banned);
				} else {
					Intent intent = BaseFragmentActivity.createIntent(this.getActivity(),
							R.layout.fragment_postmessage);
				    intent.putExtra("tag", "");
					// Request code 1000 is the one onActivityResult checks to switch to page 1 and
					// refresh it.
					startActivityForResult(intent, 1000);
				}
			}
		}
	}

	/**
	 * isLeft selects tab 0 and isRight selects tab 1. If both are true, the right-hand state wins
	 * because it is applied last; if both are false, nothing changes.
	 */
	private void updateTabs(boolean isLeft, boolean isRight) {
		if (isLeft) {
			tpoButton.setSelected(true);
			oldButton.setSelected(false);
			tpoLine.setVisibility(View.VISIBLE);
			oldLine.setVisibility(View.INVISIBLE);
		}
		if (isRight) {
			oldButton.setSelected(true);
			tpoButton.setSelected(false);
			
			tpoLine.setVisibility(View.INVISIBLE);
			oldLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			updateTabs(false, true);
			pager.setCurrentItem(1);
			
			// The cast needs the adapter's page 1 to be a FindFragment; its onRefresh resets it to
			// page 1 and reloads news and hot tags.
			FindFragment findFragment = (FindFragment) pagerAdapter
					.getFragment(1);
			findFragment.onRefresh();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tabs in step with swipes; positions other than 0 and 1 leave them as they are.
		switch (position) {
		case 0:
			updateTabs(true, false);
		    break;
		case 1:
			updateTabs(false, true);
			break;
		default:
			break;
		}
	}
}
