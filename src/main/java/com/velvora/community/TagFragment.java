/*
 * Shows community tags in two wrapping groups, hot tags and all other tags, each fetched from its
 * own community endpoint. onViewCreated binds the views and calls loadTags, which either shows the
 * no-network panel or starts both requests, and the refresh button repeats that check. The request
 * callbacks are built with this fragment. The package-visible lists hotTags and otherTags feed
 * renderHotTags and renderOtherTags, which rebuild their group from scratch. The back icon
 * finishes the host activity, and onResume and onPause report the page to MobclickAgent.
 */
package com.velvora.community;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.widget.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TagFragment extends Fragment implements View.OnClickListener {
	/**
	 * Simple class name, passed to NetworkManager.buildKey so that both tag requests carry the
	 * same request tag.
	 */
	private static final String logTag = TagFragment.class.getSimpleName();

	ScrollView scrollView;
	private FlowLayout hotTagLayout, otherTagLayout;
	LinearLayout noNetworkLayout;
	ProgressDialog progressDialog;
	private Button refreshButton;

	/**
	 * Read by renderHotTags; nothing in this class writes to it, and it is rendered in list order.
	 */
	List<HashTagBean> hotTags = new ArrayList<HashTagBean>();
	List<HashTagBean> otherTags = new ArrayList<HashTagBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contrainer, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.layout_label, contrainer, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(IdRes.iv_label_top_left).setOnClickListener(this);
		// 热门标签布局
		hotTagLayout = (FlowLayout) view.findViewById(IdRes.flow_layout_hot_label);
		// 其它标签布局
		otherTagLayout = (FlowLayout) view.findViewById(IdRes.flow_layout_other_label);
		progressDialog = DialogUtil.createProgressDialog(getActivity());
		refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(this);
		noNetworkLayout = (LinearLayout) view.findViewById(IdRes.no_network_layout);
		scrollView = (ScrollView) view.findViewById(IdRes.sv_label_layout);
		// Loading starts as soon as the views exist, so every view looked up above must be set
		// before this call.
		loadTags();
	}

	/**
	 * Swaps between the no-network panel and the tag scroll view; when online it fires both
	 * requests back to back without waiting for either one.
	 */
	private void loadTags() {
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			noNetworkLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			loadHotTags();
			loadOtherTags();
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The getActivity check covers a click that arrives after the fragment is detached from
		// its activity.
		if (v.getId() == IdRes.iv_label_top_left) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else if (v.getId() == IdRes.btn_refresh) {
			loadTags();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the "social_tag" page that onResume starts; the name must match on both sides for
		// the page to pair up.
		MobclickAgent.onPageEnd("social_tag");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("social_tag");
		MobclickAgent.onResume(getActivity());
	}

	// ---------------------------获取标签信息------------------------------
	/**
	 * 获取热门标签
	 */
	private void loadHotTags() {
		// Rechecks connectivity even though loadTags already did, so a direct call still toasts
		// instead of sending a request while offline.
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			return;
		}
		StringBuilder url = new StringBuilder(ServerConfig.communityUrl).append("/community/hottags");
		ResponseListener responseListener = new ResponseListener(hotTagsListener, getActivity(),
				"/community/recommend", false);
		ApiStringRequest request = new ApiStringRequest(getActivity(), 0, url.toString(), null,
				responseListener);
		// Sends the current user's cookie value from UserInfo with the request.
		request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
		request.setTag(NetworkManager.buildKey(logTag));
		// Asks for a forced update with a zero-second cache expiry, so each load is meant to reach
		// the server rather than reuse an earlier response.
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	/**
	 * Callback for the hot-tag response, handed to ResponseListener in loadHotTags and built with
	 * this fragment.
	 */
	private RequestCallback hotTagsListener = new TagFragmentHotTagsCallback(this);

	/**
	 * 获取除热门标签外的其它标签
	 */
	private void loadOtherTags() {
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			return;
		}
		StringBuilder url = new StringBuilder(ServerConfig.communityUrl).append("/community/tags");
		ResponseListener responseListener = new ResponseListener(otherTagsListener, getActivity(),
				"/community/recommend", false);
		ApiStringRequest request = new ApiStringRequest(getActivity(), 0, url.toString(), null,
				responseListener);
		request.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
		request.setTag(NetworkManager.buildKey(logTag));
		request.setForceUpdate(true);
		request.setCacheExpireTime(TimeUnit.SECONDS, 0);
		NetworkManager.addRequest(request);
	}

	/**
	 * Callback for the other-tag response, built with this fragment the same way as
	 * hotTagsListener.
	 */
	private RequestCallback otherTagsListener = new TagFragmentTagListCallback(this);

	/**
	 * 加载热门标签
	 */
	final void renderHotTags() {
		// One TextView per tag, in list order, in place of those of the last load.
		hotTagLayout.removeAllViews();
		for (int i = 0; i < hotTags.size(); i++) {
			final HashTagBean tagItem = hotTags.get(i);
			// Inflated with a null parent, which drops any layout params from the XML, so
			// MarginLayoutParams are built and set below.
			TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(
					LayoutRes.layout_label_textview_item, null);
			textView.setBackgroundResource(DrawableRes.label_yellow_bg);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are left 0 and top, right and bottom 5dp each, converted to pixels by
			// DensityUtil for the current screen.
			layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 5.0F), DensityUtil.dip2px(getActivity(), 5.0F),
					DensityUtil.dip2px(getActivity(), 5.0F));
			textView.setLayoutParams(layoutParams);
			textView.setTextColor(getActivity().getResources().getColor(ColorResources.main_theme_color));
			textView.setText(tagItem.getTag_name());
			// Each view gets its own listener holding its tag bean, so a tap knows which tag it
			// came from.
			textView.setOnClickListener(new TagFragmentTagClickListener(this, tagItem));
			hotTagLayout.addView(textView);
		}
	}

	/**
	 * 加载其它标签
	 */
	final void renderOtherTags() {
		// Clears views from any earlier load so a refresh does not duplicate tags; an empty list
		// leaves the group blank.
		otherTagLayout.removeAllViews();
		for (int i = 0; i < otherTags.size(); i++) {
			final HashTagBean tagItme = otherTags.get(i);
			TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(
					LayoutRes.layout_label_textview_item, null);
			// Gray background with the default text color, unlike the yellow background and
			// theme-colored text of hot tags.
			textView.setBackgroundResource(DrawableRes.label_gray_bg);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 5.0F), DensityUtil.dip2px(getActivity(), 5.0F),
					DensityUtil.dip2px(getActivity(), 5.0F));
			textView.setLayoutParams(layoutParams);
			textView.setText(tagItme.getTag_name());
			textView.setOnClickListener(new TagFragmentTagItemClickListener(this, tagItme));
			otherTagLayout.addView(textView);
		}
	}
}
