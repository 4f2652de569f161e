/*
 * Handles taps on the search screen's four controls. Two activity flags carry state between taps:
 * loading marks that search mode is open, and firstLoad decides whether the next school-filter tap
 * opens or closes the school panel. The search field and the school filter first check the network
 * and stop early if it is down. The back button either leaves search mode or closes the activity.
 */
package com.velvora.abroad.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velvora.abroad.R;
import com.velvora.abroad.application.Myapplication;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;

class FindReturnClickListener implements View.OnClickListener{

    final FindRturnActivity activity;

    FindReturnClickListener(FindRturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so this listener is shared by every clickable view it is
        // attached to; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.main_edittext:
                // If there is no network, a toast is shown and focus is cleared so the field does
                // not stay active, and no flags or views change.
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
                    activity.searchEditText.clearFocus();
                    return;
                }
                activity.setupSearch();
                // Entering search sets loading so that a later back tap restores the layout
                // instead of finishing the activity. Setting firstLoad to true makes the next
                // school-filter tap open the panel again.
                activity.loading = true;
                activity.firstLoad = true;
                activity.searchShowLayout.setVisibility(View.VISIBLE);
                activity.selectSchoolLayout.setVisibility(View.GONE);
                activity.schoolCheckBox.setChecked(false);
                activity.titleBackButton.setVisibility(View.VISIBLE);
                activity.leftMarginLayout.setVisibility(View.GONE);
                activity.schoolCheckBox.setVisibility(View.GONE);
                activity.rightMarginLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_school_query:
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    ToastUtils.showToast(activity.getApplicationContext(), "网络不可用！");
                    activity.searchEditText.clearFocus();
                    return;
                }

                // When firstLoad is true, the panel is opened: hot searches are loaded and the
                // panel slides from -longSide down to 0 over 500 ms. Setting firstLoad to false
                // means the next tap closes it.
                if (activity.firstLoad) {
                    activity.loadHotSearch();
                    activity.schoolCheckBox.setChecked(activity.firstLoad);
                    ObjectAnimator.ofFloat(activity.selectSchoolLayout, "translationY", -(int) Myapplication.longSide, 0)
                            .setDuration(500).start();
                    activity.selectSchoolLayout.setVisibility(View.VISIBLE);
                    activity.searchShowLayout.setVisibility(View.GONE);
                    activity.firstLoad = false;
                } else {
                    // Closing only slides the panel back up by longSide and leaves its visibility
                    // as it was. firstLoad returns to true, so the next tap takes the opening
                    // branch.
                    activity.schoolCheckBox.setChecked(activity.firstLoad);
                    ObjectAnimator.ofFloat(activity.selectSchoolLayout, "translationY", 0, -(int) Myapplication.longSide)
                            .setDuration(500).start();
                    activity.firstLoad = true;
                }
                break;
            case R.id.img_title_back:
                // While loading is true, back undoes the search layout and keeps the user on this
                // screen.
                if (activity.loading) {
                    /* 整理UI，恢复搜索之前的状态 */
                    activity.loading = false;
                    activity.firstLoad = true;
                    activity.searchShowLayout.setVisibility(View.GONE);
                    activity.selectSchoolLayout.setVisibility(View.GONE);
                    activity.schoolCheckBox.setChecked(false);
                    activity.titleBackButton.setVisibility(View.VISIBLE);
                    activity.leftMarginLayout.setVisibility(View.GONE);
                    activity.schoolCheckBox.setVisibility(View.VISIBLE);
                    activity.rightMarginLayout.setVisibility(View.GONE);

                    // The input method service is fetched and stored on the activity, then the
                    // keyboard for the search field is hidden.
                    activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
                } else {

                    // Outside search mode, back closes the screen.
                    activity.finish();
                }
                break;
            // Reload fetches the school list again, with no network check first.
            case R.id.tv_relode:
                activity.loadSchools();
                break;
        }
    };
}
