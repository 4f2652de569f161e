/*
 * Records where the wheels stop: the first wheel's position goes to firstPickerIndex and the
 * second wheel's to secondPickerIndex, which the picker confirm click reads.
 */
package com.velvora.abroad.activity;

import com.velvora.abroad.bean.MyInfos.DataEntity.PostgraduateMajorEntity.MajorEntity;
import com.velvora.abroad.wheelpicker.WheelPicker;
import com.velvora.abroad.wheelpicker.WheelPickerListener;

class PickerSelectListener implements WheelPickerListener {

  final MyPersonalInfoActivity activity;

  PickerSelectListener(MyPersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(WheelPicker picker, Object data, int position) {
    if (picker == activity.firstPicker) {
      activity.firstPickerIndex = position;
      switch (activity.selectedIndex) {
      // In major mode, moving the first wheel rebuilds majorList from that course group and
      // reloads the second wheel at position 0. For example, position 2 shows the majors of
      // postgraduate_major[2].
      case 3:
        activity.majorList.clear();
        for (MajorEntity major : activity.myInfos.data.postgraduate_major
            .get(position).major) {
          activity.majorList.add(major.major_name);
        }
        activity.secondPicker.reset();
        activity.secondPicker.setData(activity.majorList);
        activity.secondPicker.setSelectedItemPosition(0);
        break;
      }
    }
    if (picker == activity.secondPicker) {
      activity.secondPickerIndex = position;
    }
  }

}
