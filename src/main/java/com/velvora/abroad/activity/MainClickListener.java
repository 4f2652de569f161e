/*
 * Handles clicks on the main screen by view id, and ids not listed do nothing. Tab cases set all
 * three tab icons, store currentTab and pass it to showTab, so the icons and the page change
 * together. The search box, the filter panel toggle and the back arrow share view state and the
 * isSchoolPanelHidden flag, and the back arrow undoes what the other two set. The filter, search
 * and panel cases first check the network and stop with a toast when it is down.
 */
package com.velvora.abroad.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.application.Myapplication;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.util.NotifyLoader;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;
import com.velvora.login.dao.UserDao;

class MainClickListener implements View.OnClickListener {

  final MainActivity activity;

  MainClickListener(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.iv_home:
      activity.titleLayout.setVisibility(View.VISIBLE);
      activity.homeTab.setImageResource(R.mipmap.home_ed);
      // getTalkIcon takes 1 when isNight is set and 0 otherwise; the community case uses 3 and 2
      // for the same flag.
      if (activity.isNight) {
        activity.communityTab.setImageResource(activity.getTalkIcon(1));
      } else {
        activity.communityTab.setImageResource(activity.getTalkIcon(0));
      }
      activity.hasUnreadMessage = false;
      activity.myInfoTab.setImageResource(R.mipmap.me);
      activity.currentTab = 0;
      activity.showTab(activity.currentTab);
      break;
    case R.id.iv_community:
      EventTracker.track(MainActivity.contextRef, "social_home_social");
      activity.titleLayout.setVisibility(View.GONE);
      activity.homeTab.setImageResource(R.mipmap.home);
      if (activity.isNight) {
        activity.communityTab.setImageResource(activity.getTalkIcon(3));
      } else {
        activity.communityTab.setImageResource(activity.getTalkIcon(2));
      }
      activity.hasUnreadMessage = true;
      activity.myInfoTab.setImageResource(R.mipmap.me);
      activity.currentTab = 1;
      activity.showTab(activity.currentTab);
      // isNight is cleared only after the community icon has been picked with it, so a later home
      // or my-info click uses icon 0.
      activity.isNight = false;
      NotifyLoader.loadNotify(MainActivity.contextRef);
      break;
    case R.id.iv_myinfos:
      activity.loginManager = new UserDao(activity);
      if (activity.loginManager != null) {
        activity.userDetail = activity.loginManager.getLoginUser();
        // With no stored user, or with islogin other than 1, LoginActivity is started for result
        // with request code 100 and the tabs are left unchanged; only a logged-in user reaches tab
        // 2.
        if (activity.userDetail == null || activity.userDetail.islogin != 1) {
          activity.startActivityForResult(new Intent(MainActivity.contextRef, LoginActivity.class), 100);
        } else {
          EventTracker.track(MainActivity.contextRef, "home_personCenter");
          activity.titleLayout.setVisibility(View.GONE);
          activity.homeTab.setImageResource(R.mipmap.home);
          if (activity.isNight) {
            activity.communityTab.setImageResource(activity.getTalkIcon(1));
          } else {
            activity.communityTab.setImageResource(activity.getTalkIcon(0));
          }
          activity.hasUnreadMessage = false;
          activity.myInfoTab.setImageResource(R.mipmap.me_ed);
          activity.currentTab = 2;
          activity.showTab(activity.currentTab);
        }
      }
      break;
    case R.id.return_findschool1:
      
      // Offline, nothing is saved, opened or tracked.
      if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
        ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
        return;
      }
      
      // A null sessionManager just skips the save, and the filter screen still opens.
      if (null != activity.sessionManager) {
        activity.sessionManager.saveState();
      }
      Intent intent = new Intent(activity, FindRturnActivity.class);
      activity.startActivity(intent);
      
      // Tracking reports the filter ids saved in ConditionFilter. Any exception it throws is only
      // logged, after the filter activity has already been started.
      try {
		SensorsTracker.trackEvent(MainActivity.contextRef, "home_filter_confirm", ConditionFilter.savedCountryId, ConditionFilter.savedToeflId, ConditionFilter.savedIeltsId,
				ConditionFilter.savedTypeId, ConditionFilter.savedStationId, ConditionFilter.savedSizeId,"home_home");
	} catch (Exception e) {
		LogUtil.logException(e);
	}
      break;
    case R.id.main_edittext:
      if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
        ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
        activity.searchEdit.clearFocus();
        return;
      }
        // Enters search mode: the box gets touch focus and a cursor, the search layout and back
        // arrow appear, and the left margin, filter box and filter panel are hidden.
        activity.searchEdit.setFocusableInTouchMode(true);
        activity.searchEdit.setCursorVisible(true);
        activity.configureSearch();
        activity.searchShowLayout.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.leftMarginLayout.setVisibility(View.GONE);
        activity.schoolBox.setVisibility(View.GONE);
        //隐藏主界面查询面板 
        activity.selectSchoolLayout.setVisibility(View.GONE);
      break;
    //仅显示隐藏大学搜索筛选面板
    case R.id.ll_school_query:
      
      if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
        ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
        return;
      }
      
      // The box is set from the old flag before the flag flips, so opening checks it and closing
      // unchecks it. Example: with the flag true, a tap checks the box, loads hot words, slides
      // the panel from -longSide to 0 in 500 ms and sets the flag false; the next tap unchecks the
      // box, slides the panel back up and sets the flag true.
      if (activity.isSchoolPanelHidden) {
        activity.schoolBox.setChecked(activity.isSchoolPanelHidden);
        EventTracker.track(MainActivity.contextRef, "universities_home_filter");
        try {
          activity.loadHotWords();
        } catch (Exception e) {
          LogUtil.logException(e);
        }
        ObjectAnimator openAnimator = ObjectAnimator.ofFloat(activity.selectSchoolLayout, "translationY", -(int) Myapplication.longSide, 0);
        openAnimator.setDuration(500L).start();
        activity.selectSchoolLayout.setVisibility(View.VISIBLE);
        activity.isSchoolPanelHidden = false;
      } else {
        activity.schoolBox.setChecked(activity.isSchoolPanelHidden);
        // Closing only moves the panel up by longSide pixels, and its visibility stays VISIBLE.
        ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(activity.selectSchoolLayout, "translationY", 0, -(int) Myapplication.longSide);
        closeAnimator.setDuration(500L).start();
        activity.isSchoolPanelHidden = true;
      }
      break;
    case R.id.img_title_back:
      // Leaves search mode by reversing each change made by the main_edittext case. It also resets
      // the panel flag to hidden with the box unchecked, hides the keyboard through the box's
      // window token and clears the typed text.
      activity.searchEdit.setFocusableInTouchMode(false);
      activity.searchEdit.setCursorVisible(false);
      activity.schoolBox.setVisibility(View.VISIBLE);
      activity.backButton.setVisibility(View.GONE);
      activity.leftMarginLayout.setVisibility(View.VISIBLE);
      activity.searchShowLayout.setVisibility(View.GONE);
      activity.schoolBox.setChecked(false);
      activity.isSchoolPanelHidden = true;
      activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
      activity.searchEdit.setText("");
      break;
    }
  }

}
