/*
 * Routes each click on the second personal-info screen by view id. Two fields open a wheel popup
 * for the stage or school list, and the popup's OK and cancel buttons apply or drop the wheel
 * choice. The confirm button validates the form and posts it, and the back view closes the screen.
 * pickerType is set when a popup opens and tells WheelPickerChangeListener whether to write the
 * wheel position to stageIndex or pickerIndex. The OK case reads that index back.
 */
package com.velvora.abroad.activity;

import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.easyofflinelib.service.EventTracker;

class NextInfoClickListener implements View.OnClickListener {
    final NextPersonalInfoActivity activity;

    NextInfoClickListener(NextPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fl_class:
                // Type 0 means the stage wheel, so WheelPickerChangeListener writes positions to
                // stageIndex.
                this.activity.pickerType = 0;
                this.activity.showWheelPopup(this.activity.stageNames, this.activity.getResources().getString( R.string.choose_class));
                break;
            case R.id.fl_school:
                this.activity.pickerType = 1;
                this.activity.showWheelPopup(this.activity.schoolNames, this.activity.getResources().getString( R.string.choose_school));
                break;
            case R.id.tv_ok:
                EventTracker.onEvent(this.activity.context, "personCenter_information_editConfirm");
                // A class field still showing the placeholder text means no stage was chosen. The
                // same text is put back on the school field when a stage change clears the school.
                if(this.activity.classText.getText().toString().equals("必填")) {
                    this.activity.showMessageDialog(this.activity.getResources().getString( R.string.myinfo_hint_class));
                } else if(this.activity.schoolText.getText().toString().equals("必填")) {
                    this.activity.showMessageDialog(this.activity.getResources().getString( R.string.myinfo_hint_school));
                } else {
                    // The checks run in order: class, school, average, IELTS or TOEFL, then SAT or
                    // ACT. The first one that fails shows its hint dialog, and nothing is sent.
                    if(this.activity.gpaEdit.getText().toString().equals("")) {
                        this.activity.showMessageDialog(this.activity.getResources().getString( R.string.myinfo_hint_average));
                        return;
                    }

                    if(this.activity.ieltsEdit.getText().toString().equals("") && this.activity.toeflEdit.getText().toString().equals("")) {
                        this.activity.showMessageDialog(this.activity.getResources().getString( R.string.myinfo_hint_ielts_or_toefl));
                        return;
                    }
                   // If both are empty and the country is any other, the form is saved through
                   // InfoSaveCallback. If either is filled, it goes through
                   // InfoSaveFallbackCallback, whose shown steps match.
                   if (this.activity.satEdit.getText().toString().equals("")
							&& this.activity.actEdit.getText().toString().equals("")) {
                        // SAT or ACT is required only for the United States
                        if(this.activity.countryName.equals("美国")) {
                            this.activity.showMessageDialog(this.activity.getResources().getString( R.string.myinfo_hint_sat_or_act));
                            return;
                        }

                        // buildParams fills activity.params, which postUser reads next, so it must
                        // run first.
                        this.activity.buildParams();
                        AbroadRequest.postUser(this.activity.context, this.activity.params, NextPersonalInfoActivity.class.getName(), new InfoSaveCallback(this));
                    }else {
                        this.activity.buildParams();
                        AbroadRequest.postUser(this.activity.context, this.activity.params, NextPersonalInfoActivity.class.getName(), new InfoSaveFallbackCallback(this));
                    }
                }
                break;
            case R.id.tv_py_no:
                this.activity.popupWindow.dismiss();
                break;
            case R.id.tv_py_ok:
                // stages after index 2 use the university school list
                if(this.activity.stageIndex > 2) {
                    this.activity.flag = false;
                } else {
                    this.activity.flag = true;
                }

                if(this.activity.pickerType == 0) {
                    this.activity.classText.setText(this.activity.myInfos.data.stage.get(this.activity.stageIndex).stage_name);
                    // Appending to an empty string stores the numeric stage_id as text.
                    this.activity.stageId = this.activity.myInfos.data.stage.get(this.activity.stageIndex).stage_id + "";
                    this.activity.loadSchools(this.activity.stageIndex);
                    // Example: moving from stageIndex 1 to stageIndex 3 turns flag false. If
                    // isMiddleSchool was true, the school is reset to the placeholder, so the
                    // previously picked school is dropped.
                    if(this.activity.flag != this.activity.isMiddleSchool) {
                        this.activity.isMiddleSchool = this.activity.flag;
                        this.activity.schoolName = "";
                        this.activity.schoolText.setText("必填");
                    }
                } else if(this.activity.pickerType == 1 && this.activity.pickerIndex < this.activity.schoolNames.size()) {
                    // pickerIndex indexes schoolNames, the list the wheel showed (stageIndex may
                    // belong to a stage picker that was cancelled).
                    this.activity.schoolName = this.activity.schoolNames.get(this.activity.pickerIndex);
                    this.activity.schoolText.setText(this.activity.schoolName);
                }

                this.activity.popupWindow.dismiss();
                break;
            case R.id.back_info:
                // This is the last case, so no break is needed.
                this.activity.finish();
        }

    }
}
