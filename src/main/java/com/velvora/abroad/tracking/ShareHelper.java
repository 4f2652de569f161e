/*
 * Runs the share flow. show() builds share params from a model, opens the popup with
 * ShareButtonListener and shows the mask; ShareDismissListener hides the mask again. Button taps
 * fill in platform, channel and URL on this object and start the share with this object as
 * PlatformActionListener. Its callbacks post a Message through UIHandler whose arg1 (1 success, 2
 * failure, 3 cancel) drives handleMessage, which shows a message and, after a success when
 * fromPage is "HomePage", sends the ranking share event. setContent, setSourceFragment, shareUrl
 * and the ranking fields need to be set before the user taps a button.
 */
package com.velvora.abroad.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.community.model.ShareModel;
import com.velvora.community.widget.CommunitySharePopupWindow;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareHelper implements Handler.Callback, PlatformActionListener {
	// 上下文
	Context context;
	// 分享出来的内容
	Platform.ShareParams shareParams;
	/**
	 * pageCode, contentId and sourceFragment only feed the selected_detail_share event in
	 * ShareButtonListener.
	 */
	String pageCode;
	String contentId;
	String sourceFragment;
	// 当前分享的平台
	Platform platform;
	// 分享时的用户信息
	UserInfo userInfo;

	/**
	 * The ranking fields start as "" so the share event gets empty strings rather than nulls when
	 * they aren't set.
	 */
	public String rankingId = "";
	public String rankingClass = "";
	public String rankingArea = "";
	public String rankingYear = "";
	public String institutionId = "";
	public String shareChannel = "";
	/**
	 * Base for the per-tap share URL; share params are appended with "&", so an empty value yields
	 * a URL that starts with "&".
	 */
	public String shareUrl = "";
	/**
	 * "HomePage" makes a successful share send rankings_rankingDetail_share; unset sends nothing.
	 */
	public String fromPage;

	// 弹出对话框控件
	CommunitySharePopupWindow popupWindow;
	// 弹出对话框的锚定位置
	View anchorView;
	// 锚定位置后边的透明遮罩的位置
	View maskView;

	public ShareHelper(Context context,View anchorView, View maskView) {
		this.context = context;
		this.anchorView = anchorView;
		this.maskView = maskView;
		// ShareSDK is set up here, before any getPlatform call in the share paths.
		ShareSDK.initSDK(context);
	}

	public void setContent(String id, String code) {
		contentId = id;
		pageCode = code;
	}

	public void setSourceFragment(String sourceFragment) {
		this.sourceFragment = sourceFragment;
	}

	/** 分享到信息详情到QQ空间 */
	final void shareToQZone() {
		if (context != null) {
			Platform.ShareParams params = new Platform.ShareParams();
			// 信息标题
			params.setTitle(shareParams.getTitle());
			// 信息详情链接
			params.setTitleUrl(shareParams.getUrl());
			// 信息摘要
			params.setText(shareParams.getText());
			// 信息图片
			params.setImageUrl(shareParams.getImageUrl());
			// A fixed comment text is sent with every QZone share.
			params.setComment("我对此分享内容的评论");
			params.setSiteUrl(shareParams.getUrl());
			// A local platform is used, so the platform field keeps whatever the last WeChat or
			// Weibo tap set.
			Platform platform = ShareSDK.getPlatform(context, "QZone");
			// 添加结果监听对象
			platform.setPlatformActionListener(ShareHelper.this);
			// 执行分享
			platform.share(params);
		}
	}

	/** 分享信息到QQ */
	final void shareToQQ() {
		if (context != null) {
			// A fresh params object is built so the QQ-specific title URL doesn't change the
			// shared shareParams.
			Platform.ShareParams params = new Platform.ShareParams();
			// 标题内容
			params.setTitle(shareParams.getTitle());
			// 跳转网址
			params.setTitleUrl(shareParams.getUrl());// 信息详情链接
			// 摘要内容
			params.setText(shareParams.getText());
			// 图片url
			params.setImageUrl(shareParams.getImageUrl());
			Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
			platform.setPlatformActionListener(ShareHelper.this);
			// 执行分享
			platform.share(params);
		}
	}

	public void show(ShareModel model) {
		// Params must be built before a tap, since the button handlers write into shareParams.
		buildShareParams(model);

		// A new popup is made on each call, and the field points to the latest one, which
		// handleMessage dismisses.
		popupWindow = new CommunitySharePopupWindow(context);
		popupWindow.initPopupWindow();
		popupWindow.setOnBtnclickListener(new ShareButtonListener(this));

		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		// The mask stays visible until the popup is dismissed by any path.
		maskView.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new ShareDismissListener(this));

	}

	/**
	 * 构建分享的通用参数
	 * 
	 * @param model
	 */
	public void buildShareParams(ShareModel model) {
		// A null model leaves shareParams as it was, possibly still unset.
		if (model != null) {
			Platform.ShareParams params = new Platform.ShareParams();
			// 分享图文
			params.setTitle(model.getTitle());
			params.setText(model.getText());
			params.setUrl(model.getUrl());
			params.setImageUrl(model.getImageUrl());
			shareParams = params;

		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// arg1 carries the result code set by onComplete, onError or onCancel.
		switch (message.arg1) {
		case 1: // 成功
			MessageUtils.showMessage(context, "成功");
			// Only success closes the popup; after failure or cancel the user can pick another
			// channel.
			popupWindow.dismiss();
			// 发送统计事件
			if("HomePage".equals(fromPage)) {
				try {
					// Argument order matches the six positional params that buildEventProperties
					// reads for this event.
					SensorsTracker.trackEvent(context, "rankings_rankingDetail_share", rankingId , rankingClass, rankingArea, rankingYear, institutionId,shareChannel);
				} catch (Exception e) {
					LogUtil.logException(e);
				}
			}
			break;
		case 2: // 失败
			MessageUtils.showMessage(context, "失败");
			break;
		case 3: // 取消
			MessageUtils.showMessage(context, "取消");
			break;
		}
		
		// Returning false reports the message as unhandled to the Handler.Callback caller.
		return false;
	}

	/** 成功时执行的操作 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		// 通过handler来接受message
		Message msg = new Message();
		// 1 selects the success branch in handleMessage.
		msg.arg1 = 1;
		UIHandler.sendMessage(msg, this);
	}

	/** 失败时执行的操作 */
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		// 通过handler来接受message
		Message msg = new Message();
		// 2 selects the failure branch in handleMessage.
		msg.arg1 = 2;
		UIHandler.sendMessage(msg, this);
	}

	/** 取消时执行的操作 */
	@Override
	public void onCancel(Platform platform, int i) {
		// 通过handler来接受message
		Message msg = new Message();
		// 3 selects the cancel branch in handleMessage.
		msg.arg1 = 3;
		UIHandler.sendMessage(msg, this);
	}

}
