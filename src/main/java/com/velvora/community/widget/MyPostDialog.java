/*
 * Shows a non-cancelable dialog after a post, letting the user pick one social platform to sync it
 * to. Checking a box unchecks the other four and refreshes the confirm button, so at most one
 * target is live. Confirm passes that target's SHARE_* key to OnPostClick. The close views log an
 * event, set a result on the host activity and finish it. The class also receives ShareSDK
 * platform outcomes and forwards them through UIHandler to handleMessage, which dismisses the
 * progress dialog and shows a toast.
 */
package com.velvora.community.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.community.ColorResources;
import com.velvora.community.CommunityStrings;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.StyleRes;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class MyPostDialog extends Dialog implements Handler.Callback,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, PlatformActionListener {
	private TextView tvCancel;
	private Button confirm;
	private CheckBox weibo, qzone, wechat, wechat_circle, qq;
	private ImageView cancel;
	private OnPostClick click;
	/**
	 * Key of the checked target, set on confirm from the SHARE_* constants and passed to
	 * OnPostClick.
	 */
	private String DOING;
	private Context mContext;
	private String post_id, tags_id;
	private String is_sendMap;
	private ProgressDialog progressDialog;
	
	private static final String WX_PACKAGE = "com.tencent.mm";
	
	/**
	 * The what code for messages from the platform callbacks. arg1 carries the outcome: 1
	 * complete, 2 error, 3 cancel.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	public static final String SHARE_WECHAT_CIRCLE = "wechat_circle";
	public static final String SHARE_WECHAT = "wechat";
	public static final String SHARE_QQ = "qq";
	public static final String SHARE_QZONE = "qzone";
	public static final String SHARE_WEIBO = "weibo";

	/**
	 * mContext must be an Activity, since the close path casts it to one to set a result and
	 * finish.
	 */
	public MyPostDialog(Context context, OnPostClick click,
			final String post_id, final String tags_id, final String is_sendMap) {
		super(context, StyleRes.customDialog);
		setContentView(LayoutRes.dialog_post_view);

		// The back key and outside touches are ignored, so the close views are the only way out,
		// and they also end the host activity.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		this.mContext = context;
		this.click = click;
		this.post_id = post_id;
		this.tags_id = tags_id;
		this.is_sendMap = is_sendMap;
		
		// ShareSDK is started with the dialog and stopped again in onStop.
		ShareSDK.initSDK(mContext);
		progressDialog = DialogUtil.createProgressDialog(mContext);

		// Night style is read once here, so the colours below stay fixed for the life of the
		// dialog.
		boolean nightStyle = PreferenceUtil.getBoolean(mContext,
				"night_style", false);
		
		
		TextView tv_synch = (TextView) findViewById(IdRes.tv_synch);
		LinearLayout mainLayout = (LinearLayout) findViewById(IdRes.post_dialog_mainlayout);
		if (nightStyle) {

			mainLayout.setBackgroundResource(DrawableRes.dialog_post_bg_night);
			tv_synch.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
		} else {
			mainLayout
					.setBackgroundResource(DrawableRes.dialog_post_bg);
			tv_synch.setTextColor(context.getResources().getColor(ColorResources.color_666666));
		}
		
		cancel = (ImageView) findViewById(IdRes.post_cancel);
		cancel.setOnClickListener(this);

		tvCancel = (TextView) findViewById(IdRes.tv_post_cancel);
		tvCancel.setOnClickListener(this);

		confirm = (Button) findViewById(IdRes.post_confirm);
		confirm.setOnClickListener(this);

		// All five boxes share onCheckedChanged, which keeps at most one of them checked.
		wechat_circle = (CheckBox) findViewById(IdRes.cb_wechat_circle);
		wechat_circle.setOnCheckedChangeListener(this);

		wechat = (CheckBox) findViewById(IdRes.cb_wechat);
		wechat.setOnCheckedChangeListener(this);

		this.qq = (CheckBox) findViewById(IdRes.cb_qq);
		this.qq.setOnCheckedChangeListener(this);

		this.weibo = (CheckBox) findViewById(IdRes.cb_weibo);
		this.weibo.setOnCheckedChangeListener(this);

		this.qzone = (CheckBox) findViewById(IdRes.cb_qzone);
		this.qzone.setOnCheckedChangeListener(this);

	}

	// 退出时停止 ShareSDK
	@Override
	protected void onStop() {
		super.onStop();
		if (mContext != null) {
			ShareSDK.stopSDK(mContext);
		}
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map;
		// Both the close image and the cancel text take this path.
		if (v.getId() == IdRes.tv_post_cancel || v.getId() == IdRes.post_cancel) {
			map = SocialPostEvents.SOCAIL_POST_CLOSE.buildParams(post_id, tags_id);
			EventTracker.trackEvent(mContext, "social_cardPost_closeClick", map);

			// The abroad build also returns is_sendMap and a type of "send" in the result intent.
			// The other build sets RESULT_OK with no data.
			if (AppVariant.isAbroadApp()) {

				Intent intent = new Intent();
				intent.putExtra("is_sendMap", is_sendMap);
				intent.putExtra("type", "send");
				((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			} else {

				((Activity) mContext).setResult(Activity.RESULT_OK);
			}
			((Activity) mContext).finish();
			dismiss();
		} else if (v.getId() == IdRes.post_confirm) {
			EventTracker.trackEvent(mContext, "social_cardPost_confirmClick");

			// At most one box can be checked, so this chain only finds it. Confirm is disabled
			// while none is checked, so this branch runs with one chosen.
			if (qq.isChecked()) {
				DOING = SHARE_QQ;
			} else if (qzone.isChecked()) {
				DOING = SHARE_QZONE;
			} else if (wechat.isChecked()) {
				DOING = SHARE_WECHAT;
			} else if (wechat_circle.isChecked()) {
				DOING = SHARE_WECHAT_CIRCLE;
			} else if (weibo.isChecked()) {
				DOING = SHARE_WEIBO;
			}

			click.share(DOING);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each branch acts only when its box becomes checked: it logs an event, restyles confirm
		// and unchecks the other four. Those setChecked(false) calls re-enter this method with
		// isChecked false, which skips the branches and only reruns the confirm update at the end.
		if (buttonView.getId() == IdRes.cb_qq) {
			if (isChecked) {
				EventTracker.trackEvent(mContext, "social_cardPost_sync_QQ");
				confirm
						.setBackgroundResource(DrawableRes.dra_check_question_selector);
				qzone.setChecked(false);
				wechat.setChecked(false);
				wechat_circle.setChecked(false);
				weibo.setChecked(false);
			}
		} else if (buttonView.getId() == IdRes.cb_qzone) {
			if (isChecked) {
				EventTracker.trackEvent(mContext, "social_cardPost_sync_QQZone");
				confirm
						.setBackgroundResource(DrawableRes.dra_check_question_selector);
				qq.setChecked(false);
				wechat.setChecked(false);
				wechat_circle.setChecked(false);
				weibo.setChecked(false);
			
			}
		} else if (buttonView.getId() == IdRes.cb_wechat) {
			if (isChecked) {
				EventTracker.trackEvent(mContext, "social_cardPost_sync_weChat");
				// The two WeChat targets first check that WX_PACKAGE is installed. If it is not,
				// the box is unchecked again and a toast is shown.
				boolean wechat = isApkInstalled(mContext, WX_PACKAGE);
				if (!wechat) {
					this.wechat.setChecked(false);
					Toast.makeText(mContext, CommunityStrings.anthorize_nowechat, Toast.LENGTH_SHORT).show();
					// Returning skips the confirm update below, but the nested setChecked(false)
					// call above has already run it with this box unchecked.
					return;
				} else {
					confirm
							.setBackgroundResource(DrawableRes.dra_check_question_selector);
					qzone.setChecked(false);
					qq.setChecked(false);
					wechat_circle.setChecked(false);
					weibo.setChecked(false);
				}
			}
		} else if (buttonView.getId() == IdRes.cb_wechat_circle) {
			if (isChecked) {
				EventTracker.trackEvent(mContext, "social_cardPost_sync_friendCircle");
				boolean wechat = isApkInstalled(mContext, WX_PACKAGE);
				if (!wechat) {
					this.wechat_circle.setChecked(false);
					Toast.makeText(mContext, CommunityStrings.anthorize_nowechat, Toast.LENGTH_SHORT).show();
					return;
				} else {
					confirm
							.setBackgroundResource(DrawableRes.dra_check_question_selector);
					qzone.setChecked(false);
					qq.setChecked(false);
					this.wechat.setChecked(false);
					weibo.setChecked(false);
				}
			}
		} else if (buttonView.getId() == IdRes.cb_weibo) {
			if (isChecked) {
				EventTracker.trackEvent(mContext, "social_cardPost_sync_sina");
				confirm
						.setBackgroundResource(DrawableRes.dra_check_question_selector);
				qzone.setChecked(false);
				qq.setChecked(false);
				wechat.setChecked(false);
				wechat_circle.setChecked(false);
			}
		}
		// Confirm is enabled and drawn in the checked text colour only while some box is checked.
		// Otherwise it is disabled and drawn in the dimmed colour.
		if (wechat_circle.isChecked() || wechat.isChecked()
				|| qq.isChecked() || weibo.isChecked() || qzone.isChecked()) {
			confirm.setEnabled(true);
			confirm.setTextColor(mContext.getResources().getColor(ColorResources.post_share_checked_color));
		} else {
			confirm.setEnabled(false);
			confirm.setTextColor(mContext.getResources().getColor(ColorResources.color_7FFFFFFF));
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// The platform callbacks do no UI work. Each one packs its outcome code and the action
		// into a message and hands it to UIHandler with this dialog as the callback.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Errors carry the throwable as obj instead of the platform, and handleMessage reads only
		// arg1.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is dismissed for every outcome, before the matching toast is shown.
		progressDialog.dismiss();
		int text;
		switch (msg.arg1) {
		case 1: {
			text = CommunityStrings.authorize_successed;
			if(mContext != null) {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case 2: {
			text = CommunityStrings.authorize_fail;
			if(mContext != null) {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case 3: {
			text = CommunityStrings.authorize_cancel;
			if(mContext != null) {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		}
		}

		return false;
	}
	
	/**
	 * Looks the package up in the package manager. A found entry returns true and
	 * NameNotFoundException returns false. GET_UNINSTALLED_PACKAGES also matches packages that
	 * were uninstalled but kept their data.
	 */
	public static final boolean isApkInstalled(Context context, String packageNames) {
		boolean isInstalled = false;
		try {
			context.getPackageManager().getApplicationInfo(packageNames, PackageManager.GET_UNINSTALLED_PACKAGES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	/**
	 * Told the chosen target's key (SHARE_*) on confirm.
	 */
	public interface OnPostClick {
		void share(String type);
	}
}
