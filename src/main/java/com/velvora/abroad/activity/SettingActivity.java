/*
 * Settings screen that sends taps on the back, feedback, update, community rules, clear-cache and
 * logout rows through one onClick switch, and logs an EventTracker event before every action
 * except back. initLayout, initViews and initData fill the context, views, UserDao and progress
 * dialog that the click and dialog code reads later. Clear-cache and logout each open the same
 * warning dialog layout with their own text, and their Yes and No buttons go to separate listener
 * classes built with this activity and the dialog. Logout ends by opening LoginActivity for a
 * result, and onActivityResult decides whether MainActivity is reopened.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.tracking.CacheManager;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.update.UpdateManager;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;
import com.velvora.login.dao.UserDao;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SettingActivity.class.getSimpleName();
	// 直接返回部件
	private ImageView backIcon;
	// 意见反馈部件
	private LinearLayout feedbackLayout;
	// 更新部件
	private LinearLayout updateLayout;
	// 社区公约部件
	private LinearLayout communityLayout;
	// 清除缓存部件
	private LinearLayout clearCacheLayout;
	// 注销按钮部件
	private TextView logoutButton;
	DataManager dataManager;
	Context context;
	ProgressDialog progressDialog;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_tool_info);
		// The field context holds this activity and is used for event logging, UpdateManager, the
		// progress dialog and the logout dialog.
		context = SettingActivity.this;
	}

	@Override
	public void initViews() {
		// Kept for performLogout(), which clears the saved user through it.
		loginService = new UserDao(SettingActivity.this);

		backIcon = (ImageView) super.findViewById(R.id.iv_back_setting);
		feedbackLayout = (LinearLayout) super
				.findViewById(R.id.feedback_layout);
		updateLayout = (LinearLayout) super.findViewById(R.id.ll_update_easy);
		communityLayout = (LinearLayout) super
				.findViewById(R.id.community_layout);
		clearCacheLayout = (LinearLayout) super
				.findViewById(R.id.clear_cache_layout);
		logoutButton = (TextView) super.findViewById(R.id.logout_button);

		backIcon.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		dataManager = DataManager.getInstance();
		// The progress dialog is built once here and reused by clearCache, which shows it only
		// when it is not already showing.
		progressDialog = DialogUtil.createProgressDialog(context);
	}

	@Override
	public void onClick(View view) {
		// Ids not listed fall to default and do nothing.
		switch (view.getId()) {
		// 返回?
		case R.id.iv_back_setting:
			finish();
			break;
		// 意见反馈
		case R.id.feedback_layout:
			EventTracker.onEvent(context,"personCenter_set_feedBack");

			startActivity(new Intent(SettingActivity.this,
					OpinionBackActivity.class));
			break;
		// APP 更新
		case R.id.ll_update_easy:
			EventTracker.onEvent(context,"personCenter_set_upgrade");
			UpdateManager updateManager = new UpdateManager(context, 1);
			updateManager.checkUpdate();
			break;
		// 社区公约
		case R.id.community_layout:
			EventTracker.onEvent(context,"personCenter_set_socialrules");
			startActivity(new Intent(SettingActivity.this,CommunitynormActivity.class));

			break;
		// 清除缓冲
		case R.id.clear_cache_layout:
			EventTracker.onEvent(context,"personCenter_set_clearCache");
			showClearCacheDialog();
			break;
		// 注销?
		case R.id.logout_button:
			EventTracker.onEvent(context,"personCenter_set_logout");
			showLogoutDialog();
			break;
		default:
			break;
		}

	}

	private void showClearCacheDialog() {
		View view = LayoutInflater.from(SettingActivity.this).inflate(
				R.layout.layout_rob_warn_dialog, null);
		final Dialog dialog = new Dialog(SettingActivity.this,
				R.style.customDialog);
		// Outside touches do not close the dialog, so it closes through its buttons or the back
		// key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
		// This local TextView is named context and hides the activity field of that name for the
		// rest of the method; it shows the clear-cache question.
		TextView context = (TextView) view.findViewById(R.id.tv_content);
		Button yes = (Button) view.findViewById(R.id.btn_yes);
		Button no = (Button) view.findViewById(R.id.btn_no);
		context.setText(getResources().getString(
				R.string.set_is_clear_cache));
		LinearLayout ll_layout1 = (LinearLayout) view.findViewById(R.id.ll_layout1);
		LinearLayout ll_layout2 = (LinearLayout) view.findViewById(R.id.ll_layout2);
		// The shared dialog layout has two sections; both dialogs show the first and hide the
		// second.
		ll_layout1.setVisibility(View.VISIBLE);
		ll_layout2.setVisibility(View.GONE);

		// Yes goes to SettingLogoutConfirmListener and No to DialogCancelListener, each given this
		// activity and the open dialog.
		yes.setOnClickListener(new SettingLogoutConfirmListener(this,dialog));
		no.setOnClickListener(new DialogCancelListener(this,dialog));
	}

	private void showLogoutDialog() {
		// The view and the dialog are built from the activity field context, before the TextView
		// local declared below hides that name.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_rob_warn_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.customDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
		TextView context = (TextView) view.findViewById(R.id.tv_content);
		context.setText(getResources().getString(
				R.string.set_is_logout));
		LinearLayout ll_layout1 = (LinearLayout) view.findViewById(R.id.ll_layout1);
		LinearLayout ll_layout2 = (LinearLayout) view.findViewById(R.id.ll_layout2);
		ll_layout1.setVisibility(View.VISIBLE);
		ll_layout2.setVisibility(View.GONE);
		((Button) view.findViewById(R.id.btn_yes)).setOnClickListener(
				new LogoutYesListener(this,dialog));
		((Button) view.findViewById(R.id.btn_no)).setOnClickListener(
				new LogoutNoListener(this,dialog));

	}
	private UserDao loginService;

	final void requestLogout() {
		// Passes null as the second argument and gives the reply to a ClearCacheCallback bound to
		// this activity.
		AbroadRequest.logout(context,null,new ClearCacheCallback(this));
	};
	/**
	 * Clears the stored token, user id and saved user, then opens LoginActivity with request code
	 * 100. It then finishes MainActivity, if it is still there, and broadcasts the logout action.
	 */
	final void performLogout(){
		// The success toast appears before any stored state is cleared.
		Toast.makeText(SettingActivity.this,
				getResources().getString(R.string.set_logout_success),
				Toast.LENGTH_SHORT).show();
		AppInfo.getInstance().setToken("");
		AppInfo.getInstance().setUserId("");
		loginService.clearUsers();

		UserInfo.getInstance(context).logout();


		// The fromLogout extra is true, and request code 100 is the value onActivityResult checks
		// for.
		Intent loginIntent = new Intent(context,LoginActivity.class).putExtra("fromLogout", true);
		this.startActivityForResult(loginIntent, 100);
		// MainActivity.instance is a static reference that may be null, so MainActivity is
		// finished only when it is set.
		if (MainActivity.instance != null) {
			MainActivity.instance.finish();
		}
		sendBroadcast(new Intent("com.velvora.toelfzj.LOGOUT_ACTION"));
		AppInfo.getInstance().setToken("");
		AppInfo.getInstance().setUserId("");
		loginService.clearUsers();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the request-100 login screen reopens MainActivity; any other result,
		// including a cancel, still finishes this screen.
		if(requestCode == 100 && resultCode == RESULT_OK){
			Intent intent = new Intent(context,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	Handler handler = new ClearCacheHandler(this);

	final void clearCache(){
		// The dialog is shown and the cache cleared only when both context and dialog exist and
		// the dialog is not already up, so a repeat call while it shows skips CacheManager.
		if (context != null && progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
			CacheManager.clearCache(context);
		}
		// ClearCacheThread starts on every call, even when the check above skipped the dialog and
		// the cache clear.
		new ClearCacheThread(this).start();
	}

}
