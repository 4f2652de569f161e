/*
 * Factory returning a new item holder for each page view the adapter builds.
 */
package com.velvora.abroad.convenientbanner.holder;

/**
 * Description:创建holder的接口
 */
public interface HolderCreator<Holder> {

    Holder createHolder();
}
