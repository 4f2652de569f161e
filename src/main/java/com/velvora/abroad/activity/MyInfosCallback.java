/*
 * Fills the personal-info picker lists from the MyInfos response and turns the values
 * PersonalInfoCallback already wrote into the text views back into ids. Each loop appends an
 * option and, where the option equals the shown text, records its id as the current selection, so
 * those text views must be set before this response arrives. The lists are appended to and never
 * cleared, so each successful call adds its options again.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.MyInfos;
import com.velvora.abroad.bean.MyInfos.DataEntity;
import com.velvora.abroad.bean.MyInfos.DataEntity.ApplyForEntity;
import com.velvora.abroad.bean.MyInfos.DataEntity.PostgraduateMajorEntity.MajorEntity;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class MyInfosCallback implements RequestCallback {
  
  final PersonalInfoCallback callback;
  
  MyInfosCallback(PersonalInfoCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(String response) {
    Log.i("onRequestSuccess", "MyPersonalInfoActivity:" + response);
    try {
      callback.activity.myInfos = JSON.parseObject(response, MyInfos.class);
      // The next-step button becomes clickable only once parsing succeeds; a parse exception is
      // logged and skips everything below.
      callback.activity.goMyBgText.setClickable(true);
    } catch (Exception e) {
      LogUtil.logException(e);
      return;
    }
    if (callback.activity.myInfos.data != null) {
      // 国家
      for (DataEntity.CountryEntity country : callback.activity.myInfos.data.country) {
        callback.activity.countryList.add(country.name);
        // If no name matches the shown country, selectedCountry keeps its earlier value; if
        // several names match, the last one wins.
        if (callback.activity.countryText.getText().toString().equals(country.name)) {
          callback.activity.selectedCountry = country.country_id;
        }
      }

      // 入读时间
      for (String intake : callback.activity.myInfos.data.intake) {
        callback.activity.studyTimeList.add(intake);
        if (callback.activity.studyTimeText.getText()
            .toString().equals(intake)) {
          callback.activity.selectedStudyTime = intake;
        }
      }

      // 申请学位
      for (ApplyForEntity applyFor : callback.activity.myInfos.data.apply_for) {
        if (callback.activity.applyText.getText().toString().equals(applyFor.apply_for_name)) {
          callback.activity.selectedApply = applyFor.apply_for_id;
          callback.activity.selectedApplyName = applyFor.apply_for_name;
        }

        callback.activity.applyList.add(applyFor.apply_for_name);
      }

      // 专业
      for (DataEntity.PostgraduateMajorEntity postgraduateMajor :
          callback.activity.myInfos.data.postgraduate_major) {
        callback.activity.intentList.add(postgraduateMajor.course_name);
        // The selected major is searched across every course group, while intentList receives only
        // the course names.
        for (MajorEntity major : postgraduateMajor.major) {
          if (major.major_name.equals(callback.activity.intentText.getText()
              .toString())) {
            callback.activity.selectedMajor = major.major_id;
          }
        }
      }
      // majorList starts with the majors of the first course group, which matches a first picker
      // at position 0. This needs postgraduate_major to hold at least one group.
      for (MajorEntity major : callback.activity.myInfos.data.postgraduate_major
          .get(0).major) {
        callback.activity.majorList.add(major.major_name);
      }
    }
  }

  @Override
  public void onFailure(ApiResult apiResult) {
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onCancel() {
  }

}
