/*
 * Records the wheel position for NextPersonalInfoActivity. pickerType 0 stores it in stageIndex, 1
 * stores it in pickerIndex, and any other type is ignored. The OK button case in
 * NextInfoClickListener then reads the matching index.
 */
package com.velvora.abroad.activity;

import com.velvora.abroad.wheelpicker.WheelPicker;
import com.velvora.abroad.wheelpicker.WheelPickerListener;

class WheelPickerChangeListener implements WheelPickerListener {
    final NextPersonalInfoActivity activity;

    WheelPickerChangeListener(NextPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if(this.activity.pickerType == 0) {
            this.activity.stageIndex = position;
        } else if(this.activity.pickerType == 1) {
            this.activity.pickerIndex = position;
        }

    }
}
