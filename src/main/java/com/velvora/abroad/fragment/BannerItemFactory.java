/*
 * Supplies holders to the banner widget: each createHolder call goes through createItem and
 * returns a new BannerImageHolder, so no holder is shared between pages.
 */
package com.velvora.abroad.fragment;

import com.velvora.abroad.convenientbanner.holder.HolderCreator;
import com.velvora.abroad.tracking.BannerImageHolder;

class BannerItemFactory implements HolderCreator{

    final SchoolMainFragment fragment;

    BannerItemFactory(SchoolMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return createItem();
    }

    public BannerImageHolder createItem() {
        return new BannerImageHolder();
    }
}
