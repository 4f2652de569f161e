/*
 * Loads the user's saved profile into MyPersonalInfoActivity and chains the request for the picker
 * options only when data is present. Failures, cancels and parse errors end the chain silently, so
 * the option lists stay empty and MyInfosCallback never makes the next-step button clickable.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.bean.PersonalData;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class PersonalInfoCallback implements RequestCallback {

  final MyPersonalInfoActivity activity;

  PersonalInfoCallback(MyPersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() { }

  @Override
  public void onSuccess(String response) {
    Log.i("onRequestSuccess", "MyPersonalInfoActivity:" + response);
    try {
      activity.personalData = JSON.parseObject(response, PersonalData.class);
    } catch (Exception e) {
      LogUtil.logException(e);
      return;
    }
    if (activity.dataManager.hasData(activity.personalData.data)) {
      // The four text views are filled before the options request is sent, because MyInfosCallback
      // matches each option against this text to recover the selected ids.
      activity.countryText
          .setText(activity.personalData.data.country_name);
      activity.studyTimeText.setText(activity.personalData.data.user_intake);
      activity.applyText
          .setText(activity.personalData.data.apply_for_name);
      activity.intentText.setText(activity.personalData.data.major_name);
      AbroadRequest.requestRegister(activity.context, "", MyPersonalInfoActivity.class.getName(), new MyInfosCallback(this));
    }
  }

  @Override
  public void onFailure(ApiResult apiResult) { }

  @Override
  public void onFinish() { }

  @Override
  public void onCancel() { }

}
