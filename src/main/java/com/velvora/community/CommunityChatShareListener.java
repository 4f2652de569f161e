/*
 * Handles the chat screen's share popup. Each button tracks an event, dismisses the popup, and
 * either shares the fragment's shareParams through a ShareSDK platform or delegates to the
 * fragment's shareToQQ or shareToQZone. The fragment is registered as the platform action
 * listener, so share results go back to it.
 */
package com.velvora.community;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvora.community.widget.CommunitySharePopupWindow;
import com.velvora.easyofflinelib.service.EventTracker;

class CommunityChatShareListener implements
		CommunitySharePopupWindow.onBtnClickListener {

	final CommunityChatFragment fragment;

	CommunityChatShareListener(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelClick() {
		EventTracker.trackEvent(fragment.getActivity(), "theme_share_cancel");
		fragment.sharePopupWindow.dismiss();
		fragment.emptyView2.setVisibility(View.GONE);
	}

	@Override
	public void onBlankClick() {
		EventTracker.trackEvent(fragment.getActivity(), "theme_share_cancel");
		fragment.sharePopupWindow.dismiss();
		fragment.emptyView2.setVisibility(View.GONE);
	}

	@Override
	public void onShareClick(int type) {
		fragment.sharePopupWindow.dismiss();
		// An unknown type only dismisses the popup. shareParams is one shared object, so text set
		// by case 0 or case 3 stays for a later case 1 share unless it is changed.
		switch (type) {
		case 0:
			EventTracker.trackEvent(fragment.getActivity(), "theme_share_moment");
			fragment.shareParams.setText("");
			fragment.shareParams.setUrl(fragment.shareParams.getUrl());
			Platform mmPlatform = ShareSDK.getPlatform(fragment.getActivity(),
					WechatMoments.NAME);
			fragment.shareParams.setShareType(4);
			mmPlatform.setPlatformActionListener(fragment);
			mmPlatform.share(fragment.shareParams);
			break;
		case 1:
			EventTracker.trackEvent(fragment.getActivity(), "theme_share_wechat");
			Platform wechatPlatform = ShareSDK.getPlatform(
					fragment.getActivity(), Wechat.NAME);
			fragment.shareParams.setShareType(4);
			fragment.shareParams.setUrl(fragment.shareParams.getUrl());
			wechatPlatform.setPlatformActionListener(fragment);
			wechatPlatform.share(fragment.shareParams);
			break;
		case 2:
			EventTracker.trackEvent(fragment.getActivity(), "theme_share_qq");
			fragment.shareToQQ();
			break;
		case 3:
			EventTracker.trackEvent(fragment.getActivity(), "theme_share_weibo");
			fragment.shareParams.setUrl(fragment.shareParams.getUrl());
			// The post text is the fixed prefix, the share title, a full stop and a newline, then
			// the URL.
			fragment.shareParams.setText("@示例账号"
					+ fragment.shareParams.getTitle()
					+ "。\n"
					+ fragment.shareParams.getUrl());
			Platform weiboPlatform = ShareSDK.getPlatform(fragment.getActivity(),
					"SinaWeibo");
			// SSOSetting(true) is applied on this platform before sharing; the two other direct
			// shares do not set it.
			weiboPlatform.SSOSetting(true);
			weiboPlatform.setPlatformActionListener(fragment);
			weiboPlatform.share(fragment.shareParams);
			break;
		case 4:
			EventTracker.trackEvent(fragment.getActivity(), "theme_share_qzone");
			fragment.shareToQZone();
			break;
		}
	}

}
