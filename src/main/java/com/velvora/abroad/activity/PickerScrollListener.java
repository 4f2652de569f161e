/*
 * Implements WheelScrollListener with empty start, change and end callbacks, so scroll events
 * cause no change; picked positions are recorded by PickerSelectListener.
 */
package com.velvora.abroad.activity;

import com.velvora.abroad.wheelpicker.WheelScrollListener;

class PickerScrollListener implements WheelScrollListener {

  final MyPersonalInfoActivity activity;

  PickerScrollListener(MyPersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStart(int scrollIndex) {
  }

  @Override
  public void onScrollChanged(int scrollIndex) {
  }

  @Override
  public void onScrollEnd(int scrollIndex) {
  }

}
