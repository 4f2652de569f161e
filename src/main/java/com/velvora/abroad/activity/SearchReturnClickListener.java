/*
 * Routes clicks on the search screen by view id. The flags loadEnabled and firstLoad act as a
 * small state machine. loadEnabled false means the suggestion panel is open, so back closes the
 * panel instead of the screen. firstLoad decides whether the next school-filter tap slides the
 * filter panel in or out. The filter confirm button saves the filter state, reports
 * ConditionFilter's saved ids and replaces this screen with FindRturnActivity.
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
import com.velvora.easyofflinelib.service.EventTracker;

class SearchReturnClickListener implements View.OnClickListener{

    final SearchReturnActivity activity;
    SearchReturnClickListener(SearchReturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                // Back with results showing (loadEnabled true) finishes the activity. Otherwise it
                // leaves suggestion mode, hides the filter panel and resets firstLoad, so the next
                // filter tap opens the panel.
                if (activity.loadEnabled) {
                    activity.finish();
                } else {
                    activity.loadEnabled = true;
                    activity.searchShowLayout.setVisibility(View.GONE);

                    activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
                    activity.selectSchoolLayout.setVisibility(View.GONE);
                    activity.schoolCheckBox.setVisibility(View.VISIBLE);
                    activity.schoolCheckBox.setChecked(false);
                    activity.firstLoad = true;
                }
                break;
            case R.id.main_edittext:
                // Without a network connection, tapping the box only shows a toast and drops
                // focus, so the suggestion panel never opens offline.
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
                    activity.searchEdit.clearFocus();
                } else {
                    activity.searchShowLayout.setVisibility(View.VISIBLE);

                    activity.selectSchoolLayout.setVisibility(View.GONE);
                    activity.schoolCheckBox.setVisibility(View.GONE);
                    activity.firstLoad = true;
                    // loadEnabled false marks suggestion mode for the back button; reopenSearch
                    // runs after both flags are set.
                    activity.loadEnabled = false;

                    activity.reopenSearch();
                }
                break;
            case R.id.ll_school_query:
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
                    activity.searchEdit.clearFocus();
                } else {

                    // When firstLoad is true, the checkbox is checked, gotoMain runs, and the
                    // panel slides down from one long screen side above (translationY -longSide to
                    // 0 over 500 ms). When it is false, the checkbox is unchecked and the panel
                    // slides back up, staying VISIBLE but off screen. The flag flips on each tap.
                    if (activity.firstLoad) {

                        activity.schoolCheckBox.setChecked(activity.firstLoad);
                        activity.gotoMain();
                        activity.selectSchoolLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.selectSchoolLayout, "translationY",
                                -(int) Myapplication.longSide, 0).setDuration(500);

                        animator.start();

                        activity.searchShowLayout.setVisibility(View.GONE);
                        activity.firstLoad = false;

                    } else {

                        activity.schoolCheckBox.setChecked(activity.firstLoad);
                        ObjectAnimator.ofFloat(activity.selectSchoolLayout, "translationY", 0,
                                -(int) Myapplication.longSide).setDuration(500).start();
                        activity.firstLoad = true;
                    }
                }

                break;

            //网络连接失败，加载刷新
            case R.id.tv_relode:
                // Retry reloads the current page, not page 1.
                activity.loadSearchResults(activity.page);
                break;


            case R.id.return_findschool1:
                EventTracker.onEvent(activity.context, "universities_home_filterConfirm");
                Intent intent = new Intent(activity, FindRturnActivity.class);
                activity.startActivity(intent);
                // State is saved only when dataManager is non-null. The event then reports
                // ConditionFilter's static saved ids, with an empty final argument.
                if (activity.dataManager != null) {
                    activity.dataManager.saveState();
                }
                try {
                    SensorsTracker.trackEvent(activity.context,"home_filter_confirm",
                            ConditionFilter.savedCountryId,ConditionFilter.savedToeflId,
                            ConditionFilter.savedIeltsId,ConditionFilter.savedTypeId,
                            ConditionFilter.savedStationId,ConditionFilter.savedSizeId,"");
                    }catch (Exception e) {
                        LogUtil.logException(e);
                    }
                // Finishing after starting FindRturnActivity removes this screen from the back
                // stack.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
