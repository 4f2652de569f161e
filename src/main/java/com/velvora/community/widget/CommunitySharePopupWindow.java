/*
 * Shows a full-screen share chooser and reports each tap to one listener. The constructor only
 * keeps the context. initPopupWindow inflates the layout, sets the window options and wires every
 * tappable view, so it has to run before the popup is shown. The five share views pass a fixed
 * index to onShareClick, the blank area goes to onBlankClick and the cancel text goes to
 * onCancelClick. Each handler reads the listener field at tap time.
 */
package com.velvora.community.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.StyleRes;

public class CommunitySharePopupWindow extends PopupWindow {
	private Context context;
	onBtnClickListener onclickListener;
	
	public CommunitySharePopupWindow(Context context){
		this.context = context;
	}

	public void initPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(LayoutRes.community_choose_share, null);
		setContentView(contentView);
		// Both sizes are MATCH_PARENT, so the popup covers the whole window and the blank view in
		// the layout stands for the area around the choice box.
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		// Focusable lets the popup take key input, including the back key that dismisses it.
		setFocusable(true);
		setAnimationStyle(StyleRes.exitStyle);

		// 设置选择框之外的区域点击退出
		contentView.findViewById(IdRes.blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onBlankClick();
				}
				// The blank area always dismisses the popup, after first notifying a listener if
				// one is set.
				dismiss();
			}
		});

		// 取消按钮
		TextView btnCancel = (TextView) contentView.findViewById(IdRes.tv_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onCancelClick();
					dismiss();
				}
			}
		});
		//朋友圈
		LinearLayout wechat_circle = (LinearLayout) contentView.findViewById(IdRes.ll_wechatCircle);
		wechat_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					// Each share view sends a fixed index, from 0 here up to 4 for the last view
					// wired below.
					onclickListener.onShareClick(0);
					dismiss();
				}
			}
		});
		//微信
		LinearLayout wechat = (LinearLayout) contentView.findViewById(IdRes.ll_wechat);
		wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onShareClick(1);
					dismiss();
				}
			}
		});
		//QQ
		LinearLayout qq = (LinearLayout) contentView.findViewById(IdRes.ll_qq);
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onShareClick(2);
					dismiss();
				}
			}
		});
		//weibo
		LinearLayout sina = (LinearLayout) contentView.findViewById(IdRes.ll_weibo);
		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onShareClick(3);
					dismiss();
				}
			}
		});
		//Qzone
		LinearLayout qzone = (LinearLayout) contentView.findViewById(IdRes.ll_qzone);
		qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onShareClick(4);
					dismiss();
				}
			}
		});
	}

	/**
	 * The click handlers read this field only when tapped, so the listener may be set before or
	 * after initPopupWindow.
	 */
	public void setOnBtnclickListener(onBtnClickListener onclickListener) {
		this.onclickListener = onclickListener;
	}

	/**
	 * Share targets: 0 Moments, 1 WeChat, 2 QQ, 3 Weibo, 4 QZone.
	 */
	public interface onBtnClickListener {
		void onShareClick(int type);

		void onBlankClick();

		void onCancelClick();
	}
}
