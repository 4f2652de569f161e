/*
 * Callback receiving a clicked ad, its position and the clicked view.
 */
package com.velvora.community.adapter;

import android.view.View;

import com.velvora.adlib.model.AdInfo;

/**
 * Description: 广告点击回调
 */
public interface AdItemListener {

    void onAdClick(AdInfo adInfo, int adPosition, View v);
}
