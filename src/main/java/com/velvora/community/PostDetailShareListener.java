/*
 * Reacts to the share panel. Cancel and blank clicks close it and hide emptyView. A platform
 * choice closes it, records a share event with the post id and a channel number, and shares the
 * fragment's shareParams. The two Wechat targets and SinaWeibo share through ShareSDK here with
 * the fragment as the result listener, while the two QQ targets go through the fragment's own
 * methods.
 */
package com.velvora.community;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvora.community.widget.CommunitySharePopupWindow;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;

import java.util.Map;

class PostDetailShareListener implements CommunitySharePopupWindow.onBtnClickListener {
    final PostDetailFragment fragment;

    PostDetailShareListener(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onCancelClick() {
        fragment.sharePopup.dismiss();
        fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onBlankClick() {
        fragment.sharePopup.dismiss();
        fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onShareClick(int type) {
        fragment.sharePopup.dismiss();
        // Types 0 to 4 track channels 2, 1, 3, 4 and 5, and the Wechat and SinaWeibo cases also
        // append that number to the share URL as a channel parameter.
        switch (type) {
        /** 朋友圈 */
            case 0: {
                Map<String, String> params = SocialPostEvents.SOCIAL_POSTDETAIL_SHARE.buildParams(fragment.postId, "2");
                EventTracker.trackEvent(fragment.getActivity(), "social_cardDetail_share_friendCircle", params);

                fragment.shareParams.setText("");
                fragment.shareParams.setUrl(fragment.shareParams.getUrl() + "&channel=2");
                Platform weixinFriend = ShareSDK.getPlatform(fragment.getActivity(), WechatMoments.NAME);
                // Both Wechat cases set share type 4 on the same shareParams before sharing.
                fragment.shareParams.setShareType(4);
                weixinFriend.setPlatformActionListener(fragment); // 设置分享事件回调

                weixinFriend.share(fragment.shareParams);
            }
            break;
            /** 微信 */
            case 1: {
                Map<String, String> params = SocialPostEvents.SOCIAL_POSTDETAIL_SHARE.buildParams(fragment.postId, "1");
                EventTracker.trackEvent(fragment.getActivity(), "social_cardDetail_share_weiChat", params);

                Platform weixinFriend = ShareSDK.getPlatform(fragment.getActivity(), Wechat.NAME);
                fragment.shareParams.setShareType(4);
                fragment.shareParams.setUrl(fragment.shareParams.getUrl() + "&channel=1");
                weixinFriend.setPlatformActionListener(fragment); // 设置分享事件回调

                weixinFriend.share(fragment.shareParams);
            }
            break;
            /** qq */
            case 2: {
                Map<String, String> params = SocialPostEvents.SOCIAL_POSTDETAIL_SHARE.buildParams(fragment.postId, "3");
                EventTracker.trackEvent(fragment.getActivity(), "social_cardDetail_share_QQ", params);

                // The QQ and QQ zone cases leave the URL and text unchanged here and hand off to
                // the fragment.
                fragment.shareToQQ();
            }
            break;
            /** 新浪 */
            case 3: {
                Map<String, String> params = SocialPostEvents.SOCIAL_POSTDETAIL_SHARE.buildParams(fragment.postId, "4");
                EventTracker.trackEvent(fragment.getActivity(), "social_cardDetail_share_sina", params);

                fragment.shareParams.setUrl(fragment.shareParams.getUrl() + "&channel=4");
                // The URL is set first, so the text carries it: title "Hi" and URL u give
                // "Hi。\nu&channel=4".
                fragment.shareParams.setText(fragment.shareParams.getTitle() + "。\n" + fragment.shareParams.getUrl());
                Platform sina = ShareSDK.getPlatform(fragment.getActivity(), "SinaWeibo");
                sina.SSOSetting(true);

                sina.setPlatformActionListener(fragment); // 设置分享事件回调
                sina.share(fragment.shareParams);
            }
            break;
            /** QQ空间 */
            case 4: {
                Map<String, String> params = SocialPostEvents.SOCIAL_POSTDETAIL_SHARE.buildParams(fragment.postId, "5");
                EventTracker.trackEvent(fragment.getActivity(), "social_cardDetail_share_QQZone", params);

                fragment.shareToQZone();
            }
            break;
        }
    }
}
