/*
 * Separate hooks for the start of a scroll, each change during it, and its end.
 */
package com.velvora.abroad.wheelpicker;

/**
 * 滚轮滚动过程回调，参数为当前位于中间的项的位置
 */
public interface WheelScrollListener {

    void onScrollStart(int scrollIndex);

    void onScrollChanged(int scrollIndex);

    void onScrollEnd(int scrollIndex);
}
