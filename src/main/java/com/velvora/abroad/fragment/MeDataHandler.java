/*
 * Handles message code 1111 by showing the fragment's headBitmap in headImage and then starting
 * the avatar upload, but only when the network is available; other codes are ignored.
 */
package com.velvora.abroad.fragment;

import android.os.Handler;
import android.os.Message;

import com.velvora.baselib.util.NetworkUtil;

class MeDataHandler extends Handler {

    final MeDataFragment fragment;

    MeDataHandler(MeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1111) {

            fragment.headImage.setImageBitmap(fragment.headBitmap);
            if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                fragment.uploadHeader();
            }
        }
    }
}
