/*
 * Handles a successful save of the second personal-info step. It marks the user's info as set in
 * PrefsStore, flags SchoolMainFragment for a refresh, then closes both info screens. Failure,
 * finish and cancel do nothing, so a failed save leaves the user on the form.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.abroad.fragment.SchoolMainFragment;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;

class InfoSaveCallback implements RequestCallback {
    final NextInfoClickListener clickListener;

    InfoSaveCallback(NextInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        Log.i("onRequestSuccess", "NextPersonalInfoActivity:" + response);
        PrefsStore.getInstance().setMyInfo(true);
        // The shared flags are set before any finish call, so they are in place before either
        // screen closes.
        SchoolMainFragment.needsRefresh = true;
        // The first step is gone if it was destroyed before the save completed.
        if (MyPersonalInfoActivity.activityInstance != null) {
            MyPersonalInfoActivity.activityInstance.finish();
        }
        this.clickListener.activity.finish();
    }

    @Override
    public void onFailure(ApiResult error) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
