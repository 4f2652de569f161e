/*
 * Handles the sift screen's share popup. Every button tracks an event and dismisses sharePopup,
 * then shares the fragment's shareParams through a ShareSDK platform or calls the fragment's
 * shareToQQ or shareToQZone. The fragment is registered as the platform action listener, so
 * complete, error and cancel results go to it.
 */
package com.velvora.community;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvora.community.widget.CommunitySharePopupWindow;

// popup window click share icon to choose share thematic
class ThematicSiftShareListener implements CommunitySharePopupWindow.onBtnClickListener {

	final ThematicSiftFragment fragment;
	
	ThematicSiftShareListener(ThematicSiftFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancelClick() {
		com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), "theme_share_cancel");
		// Cancel and blank clicks also hide emptyView; share clicks only dismiss the popup.
		fragment.sharePopup.dismiss();
		fragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onBlankClick() {
		com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), "theme_share_cancel");
		fragment.sharePopup.dismiss();
		fragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onShareClick(int type) {
		fragment.sharePopup.dismiss();
		// Types 0 to 4 each have a branch; any other value only closes the popup.
		switch (type) {
			case 0:
				com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), 
						"theme_share_moment");
				// shareParams is shared across clicks, so the empty text set here carries into a
				// later case 1 share unless another case overwrites it.
				fragment.shareParams.setText("");
				fragment.shareParams.setUrl(fragment.shareParams.getUrl());
				Platform mmPlatform = ShareSDK.getPlatform(fragment.getActivity(), WechatMoments.NAME);
				fragment.shareParams.setShareType(4);
				mmPlatform.setPlatformActionListener(fragment);
				mmPlatform.share(fragment.shareParams);
				break;
			case 1:
				com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), "theme_share_wechat");
				Platform wechatPlatform = ShareSDK.getPlatform(fragment.getActivity(), Wechat.NAME);
				fragment.shareParams.setShareType(4);
				fragment.shareParams.setUrl(fragment.shareParams.getUrl());
				wechatPlatform.setPlatformActionListener(fragment);
				wechatPlatform.share(fragment.shareParams);
				break;
			case 2:
				com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), "theme_share_qq");
				fragment.shareToQQ();
				break;
			case 3:
				com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), "theme_share_weibo");
				fragment.shareParams.setUrl(fragment.shareParams.getUrl());
				// Builds the post text from the fixed prefix, the share title, a full stop and a
				// newline, then the URL.
				fragment.shareParams.setText("@示例账号"
								+ fragment.shareParams.getTitle()
								+ "。\n"
								+ fragment.shareParams.getUrl());
				Platform weiboPlatform = ShareSDK.getPlatform(fragment.getActivity(),
						"SinaWeibo");
				// Only this branch enables SSOSetting before sharing.
				weiboPlatform.SSOSetting(true);
				weiboPlatform.setPlatformActionListener(fragment);
				weiboPlatform.share(fragment.shareParams);
				break;
			case 4:
				com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), 
						"theme_share_qzone");
				fragment.shareToQZone();
				break;
		}
	}
	
}
