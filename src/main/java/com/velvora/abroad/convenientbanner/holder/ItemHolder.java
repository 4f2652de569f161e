package com.velvora.abroad.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Description:设置每个item的样式
 */
public interface ItemHolder<T>{

    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 动态的数据填充View
     * @param position 当前的位置，是在数据列表的位置，不是ViewPager的位置
     * @param data 当前位置的数据
     */
    void bindData(Context context, int position, T data);
}
