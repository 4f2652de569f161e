/*
 * Single callback that hands over the picker, the chosen item's data and its position.
 */
package com.velvora.abroad.wheelpicker;

/**
 * 滚轮选中某一项后回调
 */
public interface WheelPickerListener {

    void onItemSelected(WheelPicker picker, Object data, int position);
}
