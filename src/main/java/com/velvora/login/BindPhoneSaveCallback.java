/*
 * Handles the reply to the request that binds a phone number. It turns each outcome into a message
 * code posted to the activity's timerHandler instead of touching views itself. Status 200 stores
 * the phone under contact_mobile in user_info_preferences_file and sends 333, and any other status
 * sends 444. A parse exception or a network failure sends 555.
 */
package com.velvora.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.PreferenceUtil;
import com.lidroid.xutils.exception.HttpException;

class BindPhoneSaveCallback extends RequestCallback {

    final ForceBundlePhoneActivity bindPhoneActivity;
    /**
     * The number that was submitted, written to preferences only after the server accepts it.
     */
    final String phone;

    BindPhoneSaveCallback(ForceBundlePhoneActivity activity, Context context, boolean showProgress, String phone) {
        super(context, showProgress);
        this.bindPhoneActivity = activity;
        this.phone = phone;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        LogUtil.logDebug(s);
        try {
            BaseResponse result = JSON.parseObject(s, BaseResponse.class);
            // A reply that parses to null posts no message, so the bind button is left as it was.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Stored before 333 is posted, so the contact number is saved before the
                    // screen starts its success animation and close.
                    PreferenceUtil.putString(bindPhoneActivity, "user_info_preferences_file", "contact_mobile", phone);
                    bindPhoneActivity.timerHandler.sendEmptyMessage(333);
                } else {
                    bindPhoneActivity.timerHandler.sendEmptyMessage(444);
                }

            }

        } catch (Exception e) {
            LogUtil.logException(e);
            bindPhoneActivity.timerHandler.sendEmptyMessage(555);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        MessageUtils.showToast(bindPhoneActivity, StringRes.load_net_data_failure);
        bindPhoneActivity.timerHandler.sendEmptyMessage(555);

    }
}
