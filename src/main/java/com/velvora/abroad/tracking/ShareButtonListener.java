/*
 * Handles taps in the share popup that ShareHelper.show opens. A share tap first sends a
 * selected_detail_share event, but only for the two selected-detail page codes. It then picks a
 * platform by button position, sets the channel code and rebuilds the share URL with the user id,
 * app name and channel. Last, it shares directly or hands off to the helper's QQ or QZone method,
 * with the helper registered as the result listener. Blank and cancel taps just dismiss the popup.
 * All state is read from and written to the shared ShareHelper.
 */
package com.velvora.abroad.tracking;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvora.baselib.model.UserInfo;
import com.velvora.community.widget.CommunitySharePopupWindow;

/**
 * 精选和精选详情对话框的 按钮点击事件对象
 * 
 */
class ShareButtonListener implements CommunitySharePopupWindow.onBtnClickListener {
	
	/**
	 * State shared with ShareHelper; this listener writes platform, shareChannel, userInfo and the
	 * share URL into it.
	 */
	final ShareHelper helper;
	
	ShareButtonListener(ShareHelper shareHelper) {
		this.helper = shareHelper;
	}

	@Override
	public void onShareClick(int position) {
		// Other page codes share without sending this event.
		if ("selected_detailColleges".equals(helper.pageCode)){
			// channel here is the button position ("0".."4"), not shareChannel, e.g. a QQ tap
			// sends channel "2" while shareChannel becomes "3".
			SensorsTracker.trackEvent(helper.context, "selected_detail_share" , helper.contentId,"" + position,
					"selected_detailColleges", "selected_detailCover");
		}else if("selected_detailCover".equals(helper.pageCode)){
			// last_page_code depends on where the cover was opened: the main school fragment maps
			// to home_home, anything else to selected_list.
			SensorsTracker.trackEvent(helper.context, "selected_detail_share" , helper.contentId,""+ position,
					"selected_detailCover", "SchoolMainFragment".equals(helper.sourceFragment) ? "home_home" : "selected_list");
		}
		// User info is fetched again on each tap so share_id reflects the current user.
		helper.userInfo = UserInfo.getInstance(helper.context);
		switch (position) {
		case 0:// 朋友圈
			helper.platform = ShareSDK.getPlatform(helper.context, WechatMoments.NAME);
			// Type 4 sends the content as a web page link.
			helper.shareParams.setShareType(4);// 网页分享
			helper.platform.setPlatformActionListener(helper);
			helper.shareChannel = "2";
			// The URL is rebuilt from shareUrl each time, not from the previous URL, so repeated
			// taps don't stack params; for user 42 the tail is
			// &share_id=42&app_name=abroad&channel=2.
			helper.shareParams.setUrl(helper.shareUrl + "&" + "share_id" + "=" + helper.userInfo.userId + "&" + "app_name" + "="+ "abroad"+ "&" + "channel" +"="+helper.shareChannel);
			helper.platform.share(helper.shareParams);
			break;
		case 1: // 微信好友
			helper.platform = ShareSDK.getPlatform(helper.context, Wechat.NAME);
			helper.shareParams.setShareType(4);// 网页分享
			helper.shareChannel = "1";
			helper.shareParams.setUrl(helper.shareUrl + "&" + "share_id" + "=" + helper.userInfo.userId + "&" + "app_name" + "="+ "abroad"+ "&" + "channel" +"="+helper.shareChannel);
			helper.platform.setPlatformActionListener(helper);
			helper.platform.share(helper.shareParams);
			break;
		case 2: // QQ
			helper.shareChannel = "3";
			// The URL is set before shareToQQ because that method copies it from shareParams into
			// its own params.
			helper.shareParams.setUrl(helper.shareUrl + "&" + "share_id" + "=" + helper.userInfo.userId + "&" + "app_name" + "="+ "abroad"+ "&" + "channel" +"="+helper.shareChannel);
			helper.shareToQQ();
			break;
		case 3: // 微博
			helper.platform = ShareSDK.getPlatform(helper.context, SinaWeibo.NAME);
			helper.shareChannel = "4";
			helper.shareParams.setUrl(helper.shareUrl + "&" + "share_id" + "=" + helper.userInfo.userId + "&" + "app_name" + "="+ "abroad"+ "&" + "channel" +"="+helper.shareChannel);
			helper.platform.setPlatformActionListener(helper);
			helper.platform.share(helper.shareParams);
			break;
		case 4://QZone
			helper.shareChannel = "5";
			// Set before shareToQZone, which copies this URL into both the title URL and the site
			// URL.
			helper.shareParams.setUrl(helper.shareUrl + "&" + "share_id" + "=" + helper.userInfo.userId + "&" + "app_name" + "="+ "abroad"+ "&" + "channel" +"="+helper.shareChannel);
			helper.shareToQZone();
			break;
		// Unknown positions do nothing; the popup stays open.
		default:
			break;
		}
		
	}

	@Override
	public void onBlankClick() {
		// 点击以外的区域
		helper.popupWindow.dismiss();
		
	}

	@Override
	public void onCancelClick() {
		// 点击取消按钮
		helper.popupWindow.dismiss();
		
	}

}
