/*
 * Supplies banner pages to a looping pager by repeating the data list. When looping is on,
 * getCount reports the data size times 300, and each pager position is reduced to a data index by
 * toRealPosition before a holder builds and binds its view. Views come from the HolderCreator's
 * ItemHolder, which is stored on the view under a tag so a reused view can find its holder again.
 * setViewPager must be called before the first update, because finishUpdate reads the pager's
 * current item after every update.
 */
package com.velvora.abroad.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velvora.abroad.R;
import com.velvora.abroad.convenientbanner.holder.HolderCreator;
import com.velvora.abroad.convenientbanner.holder.ItemHolder;
import com.velvora.abroad.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * 内部使用的PageAdapter,用来携带每页的数据
 */
public class CBPageAdapter<T> extends PagerAdapter {

    protected List<T>       dataList;

    private boolean loopEnabled = true;
    /**
     * With looping on and 4 items, getCount is 4 * 300 = 1200.
     */
    private final int loopMultiplier = 300;//循环倍数
    private CBLoopViewPager viewPager;
    protected HolderCreator holderCreator;

    public CBPageAdapter(HolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.dataList = datas;
    }

    /**
     * Maps a pager position to a data index by remainder: 5 items and position 752 give 752 % 5 =
     * 2. An empty or null list returns 0, which avoids a division by zero.
     */
    public int toRealPosition(int position) {
        int realCount = getDataSize();
        if (realCount == 0) {
            return 0;
        } else {
            int realPosition = position % realCount;
            return realPosition;
        }
    }

    @Override
    public int getCount() {
        return loopEnabled ? getDataSize() * loopMultiplier : getDataSize();
    }

    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(toRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);// TODO 此处可以做缓存命中
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // After each update, a current item of 0 is replaced by the pager's getFristItem, and a
        // current item at the final position by getLastItem, without animation. An
        // IllegalStateException from that call is ignored.
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        try{
            viewPager.setCurrentItem(position,false);
        }catch (IllegalStateException e){
            // 忽略
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 设置是否需要循环显示
     */
    public void setLoopEnabled(boolean isLoopEnabled) {
        this.loopEnabled = isLoopEnabled;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 获取单个View
     */
    public View getItemView(int realPosition, View convertView, ViewGroup container) {
        ItemHolder holder = null;
        if (convertView == null) {
            // A new view gets a fresh holder from the creator, while a passed-in convertView must
            // already carry its holder under cb_item_tag. instantiateItem always passes null here.
            holder = (ItemHolder) holderCreator.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(R.id.cb_item_tag);
        }

        // With an empty or null list the view is returned unbound.
        if (dataList != null && !dataList.isEmpty()) {
            holder.bindData(container.getContext(), realPosition, dataList.get(realPosition));
        }
        return convertView;
    }

}
