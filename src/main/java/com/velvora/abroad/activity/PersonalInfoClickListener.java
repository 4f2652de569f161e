/*
 * Handles clicks on the personal-info screen: opening a picker for country, intake, degree or
 * major, confirming or cancelling the picker, and moving on to the next step. Each picker case
 * stores a selectedIndex from 0 to 3, which the confirm case and PickerSelectListener read to know
 * which field is being edited. Confirm takes the MyInfos entry at the indices PickerSelectListener
 * last recorded and copies it into the selected id and the text view.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.easyofflinelib.service.EventTracker;

class PersonalInfoClickListener implements View.OnClickListener {

  final MyPersonalInfoActivity activity;

  PersonalInfoClickListener(MyPersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back_info:
      activity.finish();
      break;
    case R.id.fl_country:
      activity.showPickerDialog(true, activity.countryList, null, activity
          .getResources().getString(R.string.choose_country));
      activity.selectedIndex = 0;
      break;
    case R.id.fl_study_time:
      activity.selectedIndex = 1;
      activity.showPickerDialog(true, activity.studyTimeList, null, activity
          .getResources().getString(R.string.choose_time));
      break;
    case R.id.fl_apply:
      activity.selectedIndex = 2;
      activity.showPickerDialog(true, activity.applyList, null, activity
          .getResources().getString(R.string.choose_hope_apply));
      break;
    case R.id.fl_intent:
      // The major picker is the only two-column one, with course names in the first column and the
      // current course's majors in the second. Index 3 is set before it opens so that
      // PickerSelectListener refills the second column.
      activity.selectedIndex = 3;
      activity.showPickerDialog(false, activity.intentList,
          activity.majorList,
          activity.getResources().getString(R.string.choose_major));
      break;
    case R.id.tv_py_no:
      activity.pickerPopup.dismiss();
      break;
    case R.id.tv_go_mybg:
      // An empty country or intake opens a prompt dialog, and the click stops at the first missing
      // field.
      if (activity.countryText.getText().toString().equals("")) {
        activity.showInfoDialog(activity.getResources().getString(R.string.write_country));
        break;
      }
      if (activity.studyTimeText.getText().toString()
          .equals("")) {
        activity.showInfoDialog(activity.getResources().getString(R.string.write_time));
        break;
      }
      if (activity.applyText.getText().equals("")) {
        activity.showInfoDialog(activity.getResources().getString(R.string.write_degree));
        break;
      }
      Intent intent = new Intent(activity,
          NextPersonalInfoActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("myInfos", activity.myInfos);
      bundle.putSerializable("personalData",
          activity.personalData);
      // The ids go in as plain extras and the two response objects as Serializable values in a
      // bundle, so the next screen gets both the choices and the option data.
      intent.putExtra("user_country_id", activity.selectedCountry);
      intent.putExtra("user_intake", activity.selectedStudyTime);
      intent.putExtra("user_apply_for_id", activity.selectedApply);
      intent.putExtra("user_apply_for_name", activity.selectedApplyName);
      intent.putExtra("user_major", activity.selectedMajor);
      intent.putExtra("country_name", activity.countryText.getText()
          .toString());
      intent.putExtras(bundle);
      // The next screen opens only when the country, intake and degree ids are all non-null and
      // non-empty; otherwise the click ends with no message. selectedMajor is passed along but not
      // checked.
      if (activity.selectedCountry != null && activity.selectedStudyTime != null
          && activity.selectedApply != null) {
        if (activity.selectedCountry.equals("")
            || activity.selectedStudyTime.equals("")
            || activity.selectedApply.equals("")) {
          return;
        } else {
          EventTracker.track(activity.context, "personCenter_information_continue");
          activity.startActivity(intent);
        }
      }
      break;
    case R.id.tv_py_ok:
      // Example: selectedIndex 3 with firstPickerIndex 1 and secondPickerIndex 2 sets
      // selectedMajor to the third major of the second course group and shows that major's name.
      switch (activity.selectedIndex) {
      // 国家
      case 0:
        activity.selectedCountry = activity.myInfos.data.country
            .get(activity.firstPickerIndex).country_id;
        activity.countryText
            
            .setText(activity.myInfos.data.country.get(
                activity.firstPickerIndex).name);
        break;
      // 人学时间
      case 1:
        activity.selectedStudyTime = activity.myInfos.data.intake
            .get(activity.firstPickerIndex);
        activity.studyTimeText.setText(activity.myInfos.data.intake
            .get(activity.firstPickerIndex));
        break;
      // 意向学位
      case 2:
        activity.selectedApply = activity.myInfos.data.apply_for
            .get(activity.firstPickerIndex).apply_for_id;
        activity.selectedApplyName = activity.myInfos.data.apply_for.
            get(activity.firstPickerIndex).apply_for_name;
        activity.applyText.setText(activity.myInfos.data.apply_for
            .get(activity.firstPickerIndex).apply_for_name);
        break;
      // 专业
      case 3:
        activity.selectedMajor = activity.myInfos.data.
            postgraduate_major.get(activity.firstPickerIndex).major.get(
                activity.secondPickerIndex).major_id;
        activity.intentText.setText(activity.myInfos.data.
            postgraduate_major.get(activity.firstPickerIndex).major.get(
                activity.secondPickerIndex).major_name);
        break;
      }
      activity.pickerPopup.dismiss();
      break;
    }
  }

}
